package belrenex.blobwars.ai;

import android.graphics.Point;

import belrenex.blobwars.util.Constants;

/**
 * One game's board and players. It starts as BoardMaker does: the human's (yellow) blobs in the
 * corners of row 0, the computer's (blue) blobs in the corners of the last row.
 */
public class Game {

    private final Player human = new Player('Y');
    private final Player computer = new Player('B');
    private final Board board = new Board(human, computer);
    private final Strategy strategy = new Strategy();

    public Game() {
        int last = Constants.SPAN_COUNT - 1;
        board.putBlob(human, new Point(0, 0));
        board.putBlob(human, new Point(0, last));
        board.putBlob(computer, new Point(last, 0));
        board.putBlob(computer, new Point(last, last));
    }

    public Board getBoard() {
        return board;
    }

    public Player getHuman() {
        return human;
    }

    public Player getComputer() {
        return computer;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void humanMove(Movement movement) {
        board.move(movement, human);
    }

    public void move(Movement movement) {
        board.move(movement, computer);
    }

    /**
     * The player has won when the opponent has no blob left, or when no empty cell is left and
     * the player has more blobs.
     */
    public boolean hasWin(Player player) {
        int own = board.countTilesForPlayer(player);
        int other = board.countTilesForPlayer(board.opponentOf(player));
        return other == 0 || board.countTilesForPlayer(null) == 0 && own > other;
    }
}
