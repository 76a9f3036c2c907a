package belrenex.blobwars.ai;

/**
 * A search for the player's (the computer's) move. setBoard hands it the board as it stands; the
 * search works on copies, so that board is left as it was.
 */
public abstract class Minimax {

    protected final Strategy strategy;
    protected final Player player;
    protected final Player opponent;
    protected Board board;

    protected Minimax(Strategy strategy, Board board, Player player, Player opponent) {
        this.strategy = strategy;
        this.board = board;
        this.player = player;
        this.opponent = opponent;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    /**
     * The best move found, or null when the player has none.
     */
    public abstract Movement getBestMove();
}
