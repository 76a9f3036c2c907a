package belrenex.blobwars.ai;

/**
 * Time-bound iterative deepening alpha-beta: searches to depth 1, 2, 3, ... and returns the best
 * move of the deepest search that completed within the time bound (milliseconds).
 */
public class TBIDABPMinimax extends ABPMinimax {

    private final long timeBound;

    public TBIDABPMinimax(long timeBound, Strategy strategy, Board board, Player player, Player opponent) {
        super(1, strategy, board, player, opponent);
        this.timeBound = timeBound;
    }

    @Override
    public Movement getBestMove() {
        long deadline = System.currentTimeMillis() + timeBound;
        Movement best = search(1, Long.MAX_VALUE);
        try {
            for (int depth = 2; best != null; depth++) {
                best = search(depth, deadline);
            }
        } catch (TimeUp timeUp) {
            // the deepest completed search's move stands
        }
        return best;
    }
}
