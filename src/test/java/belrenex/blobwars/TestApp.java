package belrenex.blobwars;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.fragment.BaseFragment;
import belrenex.blobwars.fragment.GameFragment;
import belrenex.blobwars.game.BoardType;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from the manifest's launcher and drives it as a user would, with the main looper
 * run on.
 */
public final class TestApp {

    public static BaseActivity start() {
        return launch().get();
    }

    /** Starts the app as start() does, keeping the controller that drives the activity's life. */
    @SuppressWarnings("unchecked")
    public static ActivityController<BaseActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            return (ActivityController<BaseActivity>) Robolectric.buildActivity(activity, launcher).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app and waits past the splash screen and the menu's entrance. */
    public static BaseActivity startToMenu() {
        BaseActivity activity = start();
        idle(2500);
        return activity;
    }

    /** Starts the app and opens a game on the board as the board selection does. */
    public static BaseActivity startGame(BoardType boardType) {
        return launchGame(boardType).get();
    }

    public static ActivityController<BaseActivity> launchGame(BoardType boardType) {
        ActivityController<BaseActivity> controller = launch();
        idle(2500);
        controller.get().addStackAndLoadFragment(GameFragment.newInstance(boardType), BaseFragment.KEY_GAME_FRAGMENT);
        idle(1000);
        return controller;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Fragment current(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the view and waits for the screen it leads to. */
    public static void click(BaseActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle(1000);
    }
}
