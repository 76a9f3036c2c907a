/*
 * Robolectric tests of the app's side services: the daily reminder alarm and the notification its
 * broadcast posts, the required-update dialog driven by Firebase Remote Config values, and the
 * saved sound setting. Remote config values are supplied as defaults and are emptied after each
 * test, so later tests start with none.
 */
package belrenex.blobwars.util;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.HashMap;
import java.util.Map;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.fragment.MenuFragment;
import belrenex.blobwars.game.BoardType;

import static belrenex.blobwars.TestApp.click;
import static belrenex.blobwars.TestApp.idle;
import static belrenex.blobwars.TestApp.start;
import static belrenex.blobwars.TestApp.startGame;
import static belrenex.blobwars.TestApp.startToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(new HashMap<String, Object>());
    }

    /**
     * Fills the four keys MenuFragment reads. The game value is given as the string "4", and the
     * update test expects it stored in preferences as the number 4.
     */
    private static void setRemoteConfig(boolean updateRequired, String currentVersion) {
        Map<String, Object> values = new HashMap<>();
        values.put(MenuFragment.KEY_UPDATE_REQUIRED, updateRequired);
        values.put(MenuFragment.KEY_CURRENT_VERSION, currentVersion);
        values.put(MenuFragment.KEY_UPDATE_URL, "https://store.example/blobwars");
        values.put(MenuFragment.KEY_GAME_VALUE, "4");
        FirebaseRemoteConfig.getInstance().setDefaults(values);
    }

    @Test
    public void startSetsTheDailyAlarmWhoseBroadcastPostsANotificationOpeningTheGame() throws Exception {
        BaseActivity activity = start();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Starting the activity creates exactly one notification channel and schedules exactly one
        // repeating alarm with a one-day interval.
        assertEquals(1, notifications.getNotificationChannels().size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The manifest's receiver gets the alarm's broadcast.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // The receiver class is looked up from the manifest for the alarm's own intent,
        // instantiated by reflection and given that intent. The notification it posts opens
        // BaseActivity.
        ResolveInfo receiver = activity.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(activity, broadcast);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void requiredUpdateForAnotherVersionShowsADialogThatCannotBeCancelled() {
        // A required update names version 2.0, which differs from 1.0 in the next test, so the
        // menu shows a dialog the user cannot cancel.
        setRemoteConfig(true, "2.0");
        BaseActivity activity = startToMenu();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button opens the configured update URL, and the negative button then
        // finishes the activity.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("https://store.example/blobwars", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        // The game value from remote config is stored in preferences as well.
        assertEquals(4, activity.getPreferences().getGameValue());
    }

    @Test
    public void sameVersionOrFlagOffShowsNoUpdateDialog() {
        // Either condition alone shows nothing: the same version 1.0 with the flag on, or version
        // 2.0 with the flag off, leaves no dialog across both launches.
        setRemoteConfig(true, "1.0");
        startToMenu();
        setRemoteConfig(false, "2.0");
        startToMenu();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void soundToggleIsSavedAndSilencesTheGame() {
        // The static pool is nulled so the test can see whether a move creates it. With sound
        // turned off, the two taps of a copy move leave it null.
        SoundPlayer.soundPool = null;
        BaseActivity activity = startGame(BoardType.ONE);
        RecyclerView board = activity.findViewById(R.id.recyclerView);
        click(activity, R.id.cbSound);
        assertFalse(activity.getPreferences().isSoundOn(true));
        board.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(600);
        board.findViewHolderForAdapterPosition(9).itemView.performClick();
        idle(600);
        assertNull(SoundPlayer.soundPool);

        // Turning sound back on saves the setting, creates the pool and plays the click. The pop
        // is not played until the looper has advanced another 3000 ms.
        click(activity, R.id.cbSound);
        assertTrue(activity.getPreferences().isSoundOn(true));
        ShadowSoundPool sounds = shadowOf(SoundPlayer.soundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.radioclick));
        assertFalse(sounds.wasResourcePlayed(R.raw.pop));
        idle(3000);
        assertTrue(sounds.wasResourcePlayed(R.raw.pop));
    }
}
