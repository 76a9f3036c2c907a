/*
 * Compares values held by Firebase Remote Config with the installed app and reports the outcome to
 * optional listeners. check only reads the values the config currently holds and never fetches
 * them, so any fetch and activation must happen before it. An update is reported only when the
 * config marks it required and its version string differs from the app's version name. The game
 * value is parsed, saved to the default shared preferences and then passed on as text. Builder
 * gathers the listeners, and its check builds a checker and runs it at once.
 */
package belrenex.blobwars.forceUpdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import belrenex.blobwars.util.AppSharedPreferences;

import static belrenex.blobwars.fragment.MenuFragment.KEY_CURRENT_VERSION;
import static belrenex.blobwars.fragment.MenuFragment.KEY_GAME_VALUE;
import static belrenex.blobwars.fragment.MenuFragment.KEY_UPDATE_REQUIRED;
import static belrenex.blobwars.fragment.MenuFragment.KEY_UPDATE_URL;

/**
 * Reads remote config: reports a required update when the version there differs from the app's,
 * and stores the game value that the rating prompt compares the finished games with.
 */
public class ForceUpdateChecker {

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public interface OnGameCurrentValue {
        void onGameValue(String value);
    }

    private final Context context;
    private final OnUpdateNeededListener onUpdateNeededListener;
    private final OnGameCurrentValue onGameCurrentValue;

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener,
                              OnGameCurrentValue onGameCurrentValue) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
        this.onGameCurrentValue = onGameCurrentValue;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Any difference counts, not only an older app: config version "1.2" against app version
        // "1.3" also reports an update while one is required.
        if (onUpdateNeededListener != null && remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
                && !remoteConfig.getString(KEY_CURRENT_VERSION).equals(getAppVersion())) {
            onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
        }
        // Remote Config returns an empty string for a key with no value, and that skips both
        // saving and the listener.
        String gameValue = remoteConfig.getString(KEY_GAME_VALUE);
        if (onGameCurrentValue != null && !gameValue.isEmpty()) {
            // Saving happens only when a game-value listener is set. The text must be a decimal
            // integer: "12" is stored as 12, while "12a" makes parseInt throw
            // NumberFormatException out of check.
            new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context))
                    .setGameValue(Integer.parseInt(gameValue));
            onGameCurrentValue.onGameValue(gameValue);
        }
    }

    /**
     * When the package is not found the version is empty, which differs from any non-empty config
     * version and so reports a required update.
     */
    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static class Builder {

        private final Context context;
        private OnUpdateNeededListener onUpdateNeededListener;
        private OnGameCurrentValue onGameCurrentValue;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public Builder onGameCurrent(OnGameCurrentValue onGameCurrentValue) {
            this.onGameCurrentValue = onGameCurrentValue;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener, onGameCurrentValue);
        }

        /**
         * Returns the checker so the caller can keep it after the check has run.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }
}
