/*
 * Unit tests of the blob game's rules and its computer players, run under Robolectric because the
 * board works with android.graphics.Point. They check copy and jump moves and the conversion of
 * neighbours, which moves are generated, how a win is decided, what the depth-limited ABPMinimax
 * and time-bounded TBIDABPMinimax searches choose, and which search LevelMaker builds for a given
 * win streak. The default game is 8x8, with human blobs at (0,0) and (0,7) and computer blobs at
 * (7,0) and (7,7). Constants.SPAN_COUNT is a shared static that one test shrinks before creating a
 * Game, so it is reset after every test.
 */
package belrenex.blobwars.ai;

import android.graphics.Point;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import belrenex.blobwars.game.LevelMaker;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.Constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AiTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh game and
     * board.
     */
    private final Game game = new Game();
    private final Board board = game.getBoard();
    private final Player human = game.getHuman();
    private final Player computer = game.getComputer();

    @After
    public void restoreBoardSize() {
        Constants.SPAN_COUNT = 8;
    }

    /**
     * Reads the owner array directly by point index. A null entry means the cell is empty.
     */
    private Player at(int x, int y) {
        return board.owner[board.pointToIndex(new Point(x, y))];
    }

    private static Movement move(int sourceX, int sourceY, int targetX, int targetY) {
        return new Movement(new Point(sourceX, sourceY), new Point(targetX, targetY));
    }

    @Test
    public void copyKeepsTheSourceJumpEmptiesItAndNeighboursConvert() {
        // The computer blob at (2,1) touches (1,1). Copying (0,0) to (1,1) keeps the source and
        // converts (2,1).
        board.putBlob(computer, new Point(2, 1));
        game.humanMove(move(0, 0, 1, 1));
        assertSame(human, at(0, 0));
        assertSame(human, at(1, 1));
        assertSame(human, at(2, 1));
        // A two-step move from (7,7) to (5,5) empties the source. The final counts are human
        // (0,0), (1,1), (2,1), (0,7) = 4 and computer (7,0), (5,5) = 2.
        game.move(move(7, 7, 5, 5));
        assertNull(at(7, 7));
        assertSame(computer, at(5, 5));
        assertEquals(4, board.countTilesForPlayer(human));
        assertEquals(2, board.countTilesForPlayer(computer));
    }

    @Test
    public void movesGoOnlyToEmptyPlayableCellsAtMostTwoStepsAway() {
        // The DisabledCell at (0,1) and the computer blob at (1,0) take two of the three
        // neighbours of (0,0), so the only copy from that corner goes to (1,1).
        board.putBlob(new DisabledCell(), new Point(0, 1));
        board.putBlob(computer, new Point(1, 0));
        List<Movement> moves = board.getMoves(human);
        // from (0,0): (1,1) by copy and five jumps; from (0,7): three copies and five jumps
        assertEquals(14, moves.size());
        for (Movement movement : moves) {
            assertNull(at(movement.target.x, movement.target.y));
            // Every generated move lands on an empty cell one or two steps from its source.
            assertTrue(movement.getDistance() >= 1 && movement.getDistance() <= 2);
        }
    }

    @Test
    public void winComesWithTheOpponentGoneOrAFullBoardWithMoreBlobs() {
        assertFalse(game.hasWin(human));
        // Emptying the computer's two starting cells gives the human a win on a board that is far
        // from full, and it leaves the computer with no moves.
        board.putBlob(null, new Point(7, 0));
        board.putBlob(null, new Point(7, 7));
        assertTrue(game.hasWin(human));
        assertFalse(board.hasAvailableMoves(computer));

        // The board is filled with human blobs and then one cell is given to the computer. On this
        // full board the side with more blobs wins, neither side can move, and the search returns
        // null when the side to move has no move.
        Arrays.fill(board.owner, human);
        board.putBlob(computer, new Point(7, 7));
        assertTrue(game.hasWin(human));
        assertFalse(game.hasWin(computer));
        assertFalse(board.hasAvailableMoves(human));
        assertNull(new ABPMinimax(2, game.getStrategy(), board, computer, human).getBestMove());
    }

    @Test
    public void depthOneTakesTheMoveThatConvertsTheMost() {
        // The three human blobs all touch (6,6), which the computer at (7,7) reaches by a copy
        // that converts all three. Comparing against the clone taken before shows that the search
        // leaves the board as it found it.
        board.putBlob(human, new Point(5, 5));
        board.putBlob(human, new Point(5, 6));
        board.putBlob(human, new Point(6, 5));
        Player[] before = board.owner.clone();
        Movement best = new ABPMinimax(1, game.getStrategy(), board, computer, human).getBestMove();
        assertEquals(new Point(6, 6), best.target);
        assertArrayEquals(before, board.owner);
    }

    @Test
    public void deeperSearchAvoidsAMoveThatLosesBlobsNextTurn() {
        // The 5x5 position is built by hand on an emptied board: one computer blob against three
        // human blobs.
        Constants.SPAN_COUNT = 5;
        Game small = new Game();
        Board position = small.getBoard();
        Arrays.fill(position.owner, null);
        position.putBlob(small.getComputer(), new Point(4, 2));
        position.putBlob(small.getHuman(), new Point(4, 0));
        position.putBlob(small.getHuman(), new Point(4, 4));
        position.putBlob(small.getHuman(), new Point(3, 3));
        // copying to (4,3) converts two, but (4,0) then jumps to (3,2) and takes three back
        Movement greedy = new ABPMinimax(1, small.getStrategy(), position, small.getComputer(), small.getHuman()).getBestMove();
        assertEquals(new Point(4, 3), greedy.target);
        // At depth 2 the search weighs the human's reply, so it moves away from the greedy target
        // (4,3) to (3,4).
        Movement deeper = new ABPMinimax(2, small.getStrategy(), position, small.getComputer(), small.getHuman()).getBestMove();
        assertEquals(new Point(3, 4), deeper.target);
    }

    @Test
    public void timedSearchReturnsALegalMoveWithinItsBound() {
        // The search gets a 250 ms budget, and the test allows up to 1000 ms of wall time. It
        // checks that the move is legal by finding the move's string form in the string of the
        // computer's generated moves.
        Minimax ai = new TBIDABPMinimax(250, game.getStrategy(), board, computer, human);
        long started = System.currentTimeMillis();
        Movement best = ai.getBestMove();
        assertTrue(System.currentTimeMillis() - started < 1000);
        assertTrue(board.getMoves(computer).toString().contains(best.toString()));
    }

    @Test
    public void levelsOneAndTwoSearchByDepthThreeAndUpByTime() {
        // LevelMaker reads the win streak from the default shared preferences that this object
        // writes. A streak of 0 or 1 gives the depth search, and a streak of 2 gives the timed
        // search.
        AppSharedPreferences preferences = new AppSharedPreferences(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        assertEquals(ABPMinimax.class, LevelMaker.createAI(RuntimeEnvironment.getApplication(), game).getClass());
        preferences.setConsecutiveWinCount(1);
        assertEquals(ABPMinimax.class, LevelMaker.createAI(RuntimeEnvironment.getApplication(), game).getClass());
        preferences.setConsecutiveWinCount(2);
        assertEquals(TBIDABPMinimax.class, LevelMaker.createAI(RuntimeEnvironment.getApplication(), game).getClass());
    }
}
