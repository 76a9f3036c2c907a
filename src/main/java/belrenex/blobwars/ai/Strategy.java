package belrenex.blobwars.ai;

/**
 * The evaluation that the searches use: the searching player's blobs less the opponent's.
 */
public class Strategy {

    public int evaluate(Board board, Player player, Player opponent) {
        return board.countTilesForPlayer(player) - board.countTilesForPlayer(opponent);
    }
}
