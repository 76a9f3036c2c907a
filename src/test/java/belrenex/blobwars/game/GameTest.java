/*
 * Robolectric tests that play whole games through the real game screen. They tap board cells,
 * advance the main looper so the computer can answer, and read the outcome from the cells'
 * drawables, the score texts, the score dialog and shared preferences. The board is a RecyclerView
 * whose positions run line by line, so on the 8-wide board cell 0's neighbours are 1, 8 and 9.
 * Several tests shrink Constants.SPAN_COUNT before starting a game so an ending comes within a
 * move or two, and the @After method sets it back to 8. The idle times are long enough to outlast
 * the board's tap lock and the computer's reply.
 */
package belrenex.blobwars.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.fragment.BaseFragment;
import belrenex.blobwars.fragment.GameFragment;
import belrenex.blobwars.fragment.MenuFragment;
import belrenex.blobwars.model.ScoreItemGameServices;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.Constants;

import static belrenex.blobwars.TestApp.current;
import static belrenex.blobwars.TestApp.idle;
import static belrenex.blobwars.TestApp.launchGame;
import static belrenex.blobwars.TestApp.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @After
    public void restoreBoardSize() {
        Constants.SPAN_COUNT = 8;
    }

    /**
     * Builds a fresh wrapper over the default shared preferences that the game reads, so a test
     * can seed streaks and counters before a game starts.
     */
    private static AppSharedPreferences preferences() {
        return new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so these
     * helpers work only for cells on screen.
     */
    private static ImageView cell(BaseActivity activity, int index) {
        RecyclerView board = activity.findViewById(R.id.recyclerView);
        return (ImageView) board.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Robolectric records the resource id each drawable was created from, so cells are compared by
     * resource id rather than by pixels.
     */
    private static int image(BaseActivity activity, int index) {
        return shadowOf(cell(activity, index).getDrawable()).getCreatedFromResId();
    }

    private static int background(BaseActivity activity, int index) {
        return shadowOf(cell(activity, index).getBackground()).getCreatedFromResId();
    }

    private static String text(BaseActivity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Taps the cell and waits out the board's 500 ms update lock. */
    private static void tap(BaseActivity activity, int index) {
        cell(activity, index).performClick();
        idle(600);
    }

    /** Plays the human's moves, given as source and target cells, each followed by the computer's answer. */
    private static void play(BaseActivity activity, int... moves) {
        // The arguments are read as source-then-target pairs, so the array must have an even
        // length. The 3000 ms after each pair gives the computer time to reply.
        for (int i = 0; i < moves.length; i += 2) {
            tap(activity, moves[i]);
            tap(activity, moves[i + 1]);
            idle(3000);
        }
    }

    /**
     * The score dialog lives in the platform fragment manager, not the support one, under
     * KEY_SCORE_DIALOG. The lookup returns null while no dialog is shown.
     */
    private static android.app.DialogFragment scoreDialog(BaseActivity activity) {
        return (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(BaseFragment.KEY_SCORE_DIALOG);
    }

    private static String dialogText(BaseActivity activity, int viewId) {
        return ((TextView) scoreDialog(activity).getView().findViewById(viewId)).getText().toString();
    }

    @Test
    public void tapHighlightsCellsCopiesAndTheComputerAnswers() {
        BaseActivity activity = startGame(BoardType.ONE);
        // Selecting corner 0 marks its three neighbours as copy targets and the five cells two
        // steps away as jump targets. Cell 3, three columns away, stays neutral.
        tap(activity, 0);
        assertEquals(R.drawable.yellow_selected, image(activity, 0));
        for (int index : new int[]{1, 8, 9}) {
            assertEquals(R.drawable.suitable_first, background(activity, index));
        }
        for (int index : new int[]{2, 10, 16, 17, 18}) {
            assertEquals(R.drawable.suitable_second, background(activity, index));
        }
        assertEquals(R.drawable.netralblob, background(activity, 3));

        // Copying to 9 keeps 0 yellow and clears the highlights. No blue blob is adjacent, so
        // yellow goes from 2 to 3 and blue stays at 2 until the computer's reply adds one.
        tap(activity, 9);
        assertEquals(R.drawable.blob_yellow, image(activity, 0));
        assertEquals(R.drawable.blob_yellow, image(activity, 9));
        assertEquals(R.drawable.netralblob, background(activity, 1));
        assertEquals("3", text(activity, R.id.textVYellowScore));
        assertEquals("2", text(activity, R.id.textVBlueScore));
        idle(2500);
        assertEquals("3", text(activity, R.id.textVBlueScore));
    }

    @Test
    public void rotationKeepsTheGameInProgressAndARestoredGameItsBoard() {
        ActivityController<BaseActivity> controller = launchGame(BoardType.ONE);
        tap(controller.get(), 0);
        tap(controller.get(), 9);
        idle(2500);
        // recreate() simulates a configuration change. The game in progress survives it: the
        // copied blob at 9 is still there and can be selected.
        controller.recreate();
        idle(1000);
        assertEquals(R.drawable.blob_yellow, image(controller.get(), 9));
        tap(controller.get(), 9);
        assertEquals(R.drawable.yellow_selected, image(controller.get(), 9));

        // The system makes the game screen again from its saved state after the process ended.
        controller = launchGame(BoardType.TWO);
        Bundle state = new Bundle();
        // The state is saved, the activity is destroyed, and a brand-new activity is built from
        // that bundle, as the system does after the process ends. Cell 1 staying transparent shows
        // that the restored game still uses board TWO.
        controller.pause().stop().saveInstanceState(state).destroy();
        BaseActivity restored = Robolectric.buildActivity(BaseActivity.class).setup(state).get();
        idle(1000);
        assertTrue(current(restored) instanceof GameFragment);
        tap(restored, 0);
        assertEquals(android.R.color.transparent, background(restored, 1));
    }

    @Test
    public void computerWithoutAMovePassesAndAFullBoardWithEqualCountsIsADraw() {
        // At this size board SIX leaves the twelve cells around its middle.
        Constants.SPAN_COUNT = 4;
        BaseActivity activity = startGame(BoardType.SIX);
        // Each list gives the human's source and target cells in pairs on the 4x4 board. After
        // these six moves blue has more blobs but no move left.
        play(activity, 0, 4, 0, 1, 0, 8, 4, 0, 1, 11, 11, 14);
        // Blue outnumbers yellow but has no move left: the human plays on.
        tap(activity, 14);
        assertEquals(R.drawable.yellow_selected, image(activity, 14));

        // The next two games fill the board with equal counts through different move orders, and
        // both end in a draw shown in the score dialog.
        activity = startGame(BoardType.SIX);
        play(activity, 3, 7, 0, 2, 7, 14, 3, 7, 3, 1, 11, 13, 2, 3);
        assertEquals("Draw", dialogText(activity, R.id.textVStatus));

        activity = startGame(BoardType.SIX);
        play(activity, 3, 7, 0, 2, 7, 14, 3, 7, 11, 13, 8, 0, 12, 8, 3, 7);
        assertEquals("Draw", dialogText(activity, R.id.textVStatus));
    }

    @Test
    public void jumpEmptiesTheSourceAndConvertsBlueNeighbours() {
        Constants.SPAN_COUNT = 4;
        // On the 4x4 board, moving 0 to 9 covers two steps, so it is a jump: cell 0 becomes empty
        // and blue's neighbour 12 turns yellow. Yellow goes from 2 to 3 and blue from 2 to 1.
        BaseActivity activity = startGame(BoardType.ONE);
        tap(activity, 0);
        tap(activity, 9);
        assertEquals(android.R.color.transparent, image(activity, 0));
        assertEquals(R.drawable.blob_yellow, image(activity, 9));
        assertEquals(R.drawable.blob_yellow, image(activity, 12));
        assertEquals("3", text(activity, R.id.textVYellowScore));
        assertEquals("1", text(activity, R.id.textVBlueScore));
    }

    @Test
    public void boardTwoTakesTheCellsBesideTheCornersOutOfPlay() {
        // Board TWO takes cells 1 and 8 out of play, so selecting 0 leaves them transparent while
        // 9 is still a copy target.
        BaseActivity activity = startGame(BoardType.TWO);
        tap(activity, 0);
        assertEquals(android.R.color.transparent, background(activity, 1));
        assertEquals(android.R.color.transparent, background(activity, 8));
        assertEquals(R.drawable.suitable_first, background(activity, 9));
    }

    @Test
    public void levelNameFollowsTheWinStreak() {
        // A stored streak of 2 makes the game screen show the level name Moderate.
        preferences().setConsecutiveWinCount(2);
        BaseActivity activity = startGame(BoardType.ONE);
        assertEquals("Moderate", text(activity, R.id.textVLevel));
    }

    @Test
    public void winOpensScoreDialogCountsTheStreakUnlocksAndSubmits() {
        // A Wi-Fi-only device, which has no mobile network at all.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network info is null while Wi-Fi is connected. The later leaderboard assertions
        // show that the game still treats the device as online.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // On the 3x3 board the centre cell 4 touches every other cell, so copying 0 to 4 converts
        // both blue blobs. Yellow reaches 5 and blue 0, and the human wins at once.
        Constants.SPAN_COUNT = 3;
        BaseActivity activity = startGame(BoardType.ONE);
        tap(activity, 0);
        tap(activity, 4);
        idle(1000);
        assertEquals("won", dialogText(activity, R.id.textVStatus));
        assertEquals("5", dialogText(activity, R.id.textVYellowScore));
        assertEquals("0", dialogText(activity, R.id.textVBlueScore));
        // The win raises the streak and the finished-games count to 1, unlocks the very-easy
        // achievement, and puts the local player's entry, with score 1, first in the dialog's
        // leaderboard.
        assertEquals(1, preferences().getConsecutiveWinCount());
        assertEquals(1, preferences().getGameCommentValue());
        assertTrue(GamesClient.getInstance(activity).isUnlocked(activity.getString(R.string.achievement_very_easy)));
        ListView leaderboard = scoreDialog(activity).getView().findViewById(R.id.listVLeaderBoard);
        assertEquals(View.VISIBLE, leaderboard.getVisibility());
        ScoreItemGameServices own = (ScoreItemGameServices) leaderboard.getAdapter().getItem(0);
        assertEquals(GamesClient.LOCAL_PLAYER_NAME, own.getName());
        assertEquals(1, own.getScore());

        GameFragment finished = (GameFragment) current(activity);
        // Next game swaps the finished fragment for a new GameFragment back at the starting
        // position, with 0 yellow and 4 empty.
        scoreDialog(activity).getView().findViewById(R.id.textVNextGame).performClick();
        idle(1000);
        assertNotSame(finished, current(activity));
        assertTrue(current(activity) instanceof GameFragment);
        assertEquals(R.drawable.blob_yellow, image(activity, 0));
        assertNull(cell(activity, 4).getDrawable());
    }

    @Test
    public void scoreDialogDueWhileTheAppIsAwayShowsOnReturnAndAgainAfterRotation() {
        Constants.SPAN_COUNT = 3;
        ActivityController<BaseActivity> controller = launchGame(BoardType.ONE);
        tap(controller.get(), 0);
        tap(controller.get(), 4);
        // The win is played and the activity is stopped before the dialog can show. No dialog
        // appears while the activity is stopped; it appears on resume and, below, survives a
        // recreate with its texts.
        controller.pause().stop().saveInstanceState(new Bundle());
        idle(1000);
        assertNull(scoreDialog(controller.get()));
        controller.start().resume();
        idle(1000);
        assertEquals("won", dialogText(controller.get(), R.id.textVStatus));

        controller.recreate();
        idle(1000);
        BaseActivity rotated = controller.get();
        assertEquals("won", dialogText(rotated, R.id.textVStatus));
        assertEquals("5", dialogText(rotated, R.id.textVYellowScore));
        // Next game pressed on the recreated dialog reaches the new activity's game: the dialog
        // goes away and the board resets.
        scoreDialog(rotated).getView().findViewById(R.id.textVNextGame).performClick();
        idle(1000);
        assertNull(scoreDialog(rotated));
        assertEquals(R.drawable.blob_yellow, image(rotated, 0));
        assertNull(cell(rotated, 4).getDrawable());
    }

    @Test
    public void secondLossInARowTakesAWinAndMainMenuReturns() {
        Constants.SPAN_COUNT = 3;
        // Both the win streak and the loss streak start at 1. The loss that follows zeroes both
        // counters, and Main menu then returns to MenuFragment.
        preferences().setConsecutiveWinCount(1);
        preferences().setConsecutiveLostCount(1);
        BaseActivity activity = startGame(BoardType.ONE);
        tap(activity, 2);
        tap(activity, 1);
        // The human's copy of corner 2 into cell 1 leaves the computer a reply within 3000 ms that
        // ends the game with a loss.
        idle(3000);
        assertEquals("lost", dialogText(activity, R.id.textVStatus));
        assertEquals(0, preferences().getConsecutiveWinCount());
        assertEquals(0, preferences().getConsecutiveLostCount());
        scoreDialog(activity).getView().findViewById(R.id.textVMainMenu).performClick();
        idle(1000);
        assertTrue(current(activity) instanceof MenuFragment);
    }

    @Test
    public void leaderboardListsTopThreeThenASeparatorAndThePlayer() {
        Constants.SPAN_COUNT = 3;
        BaseActivity activity = startGame(BoardType.ONE);
        Leaderboards leaderboards = GamesClient.getInstance(activity).getLeaderboards();
        ResultCallback<Leaderboards.SubmitScoreResult> ignored = new ResultCallback<Leaderboards.SubmitScoreResult>() {
            @Override
            public void onResult(Leaderboards.SubmitScoreResult result) {
            }
        };
        String board = activity.getString(R.string.leaderboard_best_players_of_board_1);
        String[] others = {"A", "B", "C", "D", "E"};
        for (int i = 0; i < others.length; i++) {
            // Five other players are submitted with scores 9 down to 5 before the game, so the
            // player's own result ranks sixth.
            leaderboards.submitScoreImmediate(board, others[i], 9 - i, ignored);
        }
        tap(activity, 0);
        tap(activity, 4);
        idle(1000);
        ListView list = scoreDialog(activity).getView().findViewById(R.id.listVLeaderBoard);
        // The six rows are the top three, a separator whose rank reads "...", one more row, and
        // the player's own row last, with rank 6 and its name in game yellow.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(((ScoreItemGameServices) list.getAdapter().getItem(3)).isSeparator());
        assertEquals("...", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.textVRank)).getText().toString());
        View own = list.getAdapter().getView(5, null, list);
        assertEquals("6", ((TextView) own.findViewById(R.id.textVRank)).getText().toString());
        assertEquals(activity.getColor(R.color.game_yellow), ((TextView) own.findViewById(R.id.textVName)).getCurrentTextColor());
    }

    @Test
    public void ratingPromptShowsWhenFinishedGamesEqualTheGameValue() {
        // The rating prompt appears when a game starts only if the finished-games count equals the
        // game value: 1 against 2 shows nothing, and 2 against 2 shows it.
        preferences().setGameValue(2);
        preferences().setGameCommentValue(1);
        startGame(BoardType.ONE);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null or an earlier dialog that is no longer showing, so either
        // case passes.
        assertTrue(prompt == null || !prompt.isShowing());

        preferences().setGameCommentValue(2);
        BaseActivity activity = startGame(BoardType.ONE);
        prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=belrenex.blobwars"));
    }
}
