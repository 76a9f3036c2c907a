/*
 * Hosts every screen of the game as a fragment in the activity's content view and connects the
 * screens to the preferences and the games service client. onCreate builds both before anything
 * else, so the other methods may use them; it signs in when auto-login is on and shows the splash
 * screen only on a fresh start. Screens opened through addStackAndLoadFragment go on the back
 * stack under a tag, so Back and returnMainMenu unwind them. The leaderboard methods pass their
 * results to callbacks that the caller supplies, and setRankAndCallScores starts only the load of
 * the player's own score.
 */
package belrenex.blobwars.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import belrenex.blobwars.fragment.BaseFragment;
import belrenex.blobwars.fragment.GameFragment;
import belrenex.blobwars.fragment.MenuFragment;
import belrenex.blobwars.fragment.SplashFragment;
import belrenex.blobwars.game.BoardType;
import belrenex.blobwars.util.AppSharedPreferences;

/**
 * The game's only activity. It hosts the screens (fragments) in its content view, keeps their
 * navigation, the preferences, and the games service (sign-in, leaderboards, achievements).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Fragments are placed straight into the root content view; onCreate sets no layout of its
     * own.
     */
    private static final int CONTAINER = android.R.id.content;
    /**
     * How many scores the score dialog lists from the top, and around the player.
     */
    private static final int SCORES_COUNT = 3;

    /**
     * Both fields are set in onCreate, and the other methods assume it has run.
     */
    private AppSharedPreferences preferences;
    private GamesClient gamesClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        gamesClient = GamesClient.getInstance(this);
        // Reconnects only if the stored auto-login flag is on, which signInClicked sets and
        // signOutClicked clears.
        if (preferences.isAutoLoginOpen()) {
            signIn();
        }
        // With a saved state the fragment manager restores the screens itself, and loading the
        // splash again would replace them.
        if (savedInstanceState == null) {
            loadFragment(new SplashFragment());
        }
    }

    /**
     * No back stack entry is made, so Back cannot return to the screen this replaces.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).commit();
    }

    /**
     * The tag names both the fragment and its back stack entry, so Back returns to the screen this
     * replaced.
     */
    public void addStackAndLoadFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment, tag).addToBackStack(tag).commit();
    }

    public void removeFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The pop is queued before the new transaction and runs first, so the current stacked screen
     * is replaced by the game rather than left beneath it.
     */
    public void newGame(BoardType boardType) {
        removeFragment();
        addStackAndLoadFragment(GameFragment.newInstance(boardType), BaseFragment.KEY_GAME_FRAGMENT);
    }

    /**
     * Pops every back stack entry, back to the screen last shown through loadFragment.
     */
    public void returnMainMenu() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onBackPressed() {
        // When the menu has a full-screen page open, Back closes that page instead of leaving the
        // menu.
        Fragment current = getSupportFragmentManager().findFragmentById(CONTAINER);
        if (current instanceof MenuFragment && ((MenuFragment) current).isFullScreenOpen()) {
            ((MenuFragment) current).closeMenuOtherPages();
        } else {
            super.onBackPressed();
        }
    }

    public AppSharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isConnected() {
        return gamesClient.isConnected();
    }

    /**
     * Only a menu that is currently shown is told; other screens learn the state later through
     * isConnected.
     */
    private void signIn() {
        gamesClient.connect();
        Fragment current = getSupportFragmentManager().findFragmentById(CONTAINER);
        if (current instanceof MenuFragment) {
            ((MenuFragment) current).onConnectedToApi();
        }
    }

    public void signInClicked() {
        preferences.setAutoLogin(true);
        signIn();
    }

    /**
     * Auto-login is turned off first, so a later onCreate will not reconnect.
     */
    public void signOutClicked() {
        preferences.setAutoLogin(false);
        gamesClient.disconnect();
    }

    public String getGoogleUserName() {
        return gamesClient.getPlayerName();
    }

    /**
     * While signed out the achievement is dropped, not queued; its id is the text of the string
     * resource.
     */
    public void unlockAchievement(int stringResId) {
        if (isConnected()) {
            gamesClient.unlockAchievement(getString(stringResId));
        }
    }

    public void submitScoreImmediate(String leaderboardId, ResultCallback<Leaderboards.SubmitScoreResult> callback, long score) {
        gamesClient.getLeaderboards().submitScoreImmediate(leaderboardId, getGoogleUserName(), score, callback);
    }

    /**
     * Status code 0 is the Google Play services success code; all three checks must pass before a
     * callback may read the score.
     */
    public static boolean hasScoreResult(Leaderboards.LoadPlayerScoreResult result) {
        return result != null && result.getStatus().getStatusCode() == 0 && result.getScore() != null;
    }

    /**
     * Loads the player's own score into personalCallback, which goes on to the top scores and the
     * scores around the player through the other two.
     */
    public void setRankAndCallScores(String leaderboardId, ResultCallback<Leaderboards.LoadPlayerScoreResult> personalCallback,
                                     ResultCallback<Leaderboards.LoadScoresResult> topCallback,
                                     ResultCallback<Leaderboards.LoadScoresResult> aroundCallback) {
        gamesClient.getLeaderboards().loadCurrentPlayerLeaderboardScore(leaderboardId, getGoogleUserName(), personalCallback);
    }

    /**
     * SCORES_COUNT limits both lists to three rows.
     */
    public void callTopScores(String leaderboardId, ResultCallback<Leaderboards.LoadScoresResult> callback) {
        gamesClient.getLeaderboards().loadTopScores(leaderboardId, SCORES_COUNT, callback);
    }

    public void callCurrentScores(String leaderboardId, ResultCallback<Leaderboards.LoadScoresResult> callback) {
        gamesClient.getLeaderboards().loadPlayerCenteredScores(leaderboardId, getGoogleUserName(), SCORES_COUNT, callback);
    }

    /**
     * When signed out, this turns auto-login on and signs in, then opens the leaderboards screen
     * at once without waiting for the connection.
     */
    public void onShowLeaderboardsRequested() {
        if (!isConnected()) {
            signInClicked();
        }
        startActivity(gamesClient.getLeaderboardsIntent());
    }

    public void onShowAchievementsRequested() {
        if (!isConnected()) {
            signInClicked();
        }
        startActivity(gamesClient.getAchievementsIntent());
    }
}
