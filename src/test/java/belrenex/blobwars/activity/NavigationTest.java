/*
 * Robolectric tests that launch the app through TestApp and move through its screens as a user
 * would, checking which fragment fills the content view after each tap or idle period. They cover
 * the timing from splash to menu, the menu's tap lock, the help, board selection, game and
 * game-services screens, sign-in state kept in preferences across restarts, and the other-apps
 * overlay with its back handling. Each test starts a fresh activity. Time moves only when idle()
 * advances the paused main looper, so the idle amounts decide what each assertion sees.
 */
package belrenex.blobwars.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belrenex.blobwars.R;
import belrenex.blobwars.fragment.BoardSelectionFragment;
import belrenex.blobwars.fragment.GameFragment;
import belrenex.blobwars.fragment.GameServiceFragment;
import belrenex.blobwars.fragment.InfoFragment;
import belrenex.blobwars.fragment.MenuFragment;
import belrenex.blobwars.fragment.SplashFragment;

import static belrenex.blobwars.TestApp.click;
import static belrenex.blobwars.TestApp.current;
import static belrenex.blobwars.TestApp.idle;
import static belrenex.blobwars.TestApp.launch;
import static belrenex.blobwars.TestApp.start;
import static belrenex.blobwars.TestApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void launcherShowsSplashThenMenuAfter1500ms() {
        // Right after setup the main looper has not been advanced, so the splash fragment is still
        // in place.
        BaseActivity activity = start();
        assertTrue(current(activity) instanceof SplashFragment);
        // Advancing 1400 ms and then 200 ms brackets the switch: splash is still shown at 1400 ms
        // and the menu is shown by 1600 ms.
        idle(1400);
        assertTrue(current(activity) instanceof SplashFragment);
        idle(200);
        assertTrue(current(activity) instanceof MenuFragment);
        // The other-apps entry starts invisible on the new menu and becomes visible only after
        // another 1000 ms of looper time.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textVMenuOtherApps).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textVMenuOtherApps).getVisibility());

        // Leaving during the splash screen takes its pending switch to the menu with it.
        launch().pause().stop().destroy();
        // No assertion follows, so this part passes only if advancing 2000 ms raises nothing after
        // the activity was destroyed with its splash delay still pending.
        idle(2000);
    }

    @Test
    public void menuLocksTapsWhileOneRunsAndBoardSelectionOpensAGame() {
        BaseActivity activity = startToMenu();
        // Start and help are tapped with no looper time between them, yet only board selection
        // appears, so the first tap locks the menu against the second until its transition has
        // run.
        activity.findViewById(R.id.textVMenuStart).performClick();
        activity.findViewById(R.id.textVMenuHelp).performClick();
        idle(1000);
        assertTrue(current(activity) instanceof BoardSelectionFragment);
        // On board selection, textVBack pops back to the menu.
        click(activity, R.id.textVBack);
        assertTrue(current(activity) instanceof MenuFragment);

        click(activity, R.id.textVMenuStart);
        // Picking the sixth board opens a game, and the game's back button returns to board
        // selection, not the menu, so the game was stacked on top of board selection.
        click(activity, R.id.imgVBoard6);
        assertTrue(current(activity) instanceof GameFragment);
        click(activity, R.id.imgBBack);
        assertTrue(current(activity) instanceof BoardSelectionFragment);
    }

    @Test
    public void helpScreenAndItsBackButton() {
        BaseActivity activity = startToMenu();
        // Help opens InfoFragment, and its image back button pops straight back to the menu.
        click(activity, R.id.textVMenuHelp);
        assertTrue(current(activity) instanceof InfoFragment);
        click(activity, R.id.imgBBack);
        assertTrue(current(activity) instanceof MenuFragment);
    }

    @Test
    public void gameServicesScreenOpensTheServiceScreensSigningInFirst() {
        BaseActivity activity = startToMenu();
        // Signing out first means the later isConnected check shows that tapping the leaderboard
        // entry signs the player in on demand.
        activity.signOutClicked();
        click(activity, R.id.textVMenuLeaderBoard);
        assertTrue(current(activity) instanceof GameServiceFragment);
        // The view at child index 1 of the service screen's root is the one expected to be
        // invisible here.
        View ad = ((ViewGroup) current(activity).getView()).getChildAt(1);
        assertEquals(View.INVISIBLE, ad.getVisibility());

        // Each service button starts the GamesClient intent for its screen. getNextStartedActivity
        // removes the intent it returns, so the second check sees only the achievements intent.
        click(activity, R.id.textVLeaderBoard);
        assertTrue(activity.isConnected());
        assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.textVAchievement);
        assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.textVBack);
        assertTrue(current(activity) instanceof MenuFragment);
    }

    @Test
    public void signInAndOutSwapTheButtonsAndKeepAutoLogin() {
        BaseActivity activity = startToMenu();
        // After startToMenu the player is signed in, so only the sign-out button is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.menu_sign_in_button).getVisibility());
        click(activity, R.id.menu_sign_out_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_sign_in_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_sign_out_button).getVisibility());
        // Signing out also clears the auto-login flag in preferences, and the next test step
        // depends on that stored value.
        assertFalse(activity.getPreferences().isAutoLoginOpen());

        // A second activity reads the stored flag: it stays signed out and offers sign-in. Signing
        // in there swaps the buttons back and sets the flag again.
        BaseActivity restarted = startToMenu();
        assertFalse(restarted.isConnected());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.menu_sign_in_button).getVisibility());
        click(restarted, R.id.menu_sign_in_button);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.menu_sign_out_button).getVisibility());
        assertTrue(restarted.getPreferences().isAutoLoginOpen());
    }

    @Test
    public void otherAppsOverlayListsAppsOpensStoreAndCloses() {
        BaseActivity activity = startToMenu();
        // The overlay lists two apps. Row 0 shows the first app's name, and clicking it starts an
        // ACTION_VIEW intent for that app's store page.
        click(activity, R.id.textVMenuOtherApps);
        ViewGroup overlay = activity.findViewById(R.id.menu_full_screen_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ListView apps = activity.findViewById(R.id.listVOurOtherApps);
        assertEquals(2, apps.getAdapter().getCount());
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Other App 1", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
        apps.performItemClick(row, 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=zenlanex.otherapp1", store.getDataString());

        // Closing the overlay both hides it and removes all of its children.
        click(activity, R.id.txtOtherAppsClose);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void backClosesTheOtherAppsOverlayFirst() {
        BaseActivity activity = startToMenu();
        click(activity, R.id.textVMenuOtherApps);
        // The first back press only closes the overlay and leaves the activity running. The second
        // press, with nothing left to close, finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_full_screen_layout).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
