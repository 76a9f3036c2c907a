/*
 * Shared base for the game's screens. It defines the tag strings used when fragments are added,
 * remembers the host activity when it is a BaseActivity, and wraps the default shared preferences
 * once that activity exists. Every instance is retained across configuration changes, so a
 * subclass keeps its fields while its view is rebuilt.
 */
package belrenex.blobwars.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.util.AppSharedPreferences;

public class BaseFragment extends Fragment {

    public static final String KEY_BOARD_SELECTION_FRAGMENT = "boardSelectionFragment";
    public static final String KEY_GAME_FRAGMENT = "gameFragment";
    public static final String KEY_SETTINGS_FRAGMENT = "settingsFragment";
    public static final String KEY_INFORMATION_FRAGMENT = "informationFragment";
    public static final String KEY_GAME_SERVICES_FRAGMENT = "gameServicesFragment";
    public static final String KEY_SCORE_DIALOG = "scoreDialogFragment";


    /**
     * Stays null when the host is not a BaseActivity, and getRootActivity then returns null.
     */
    private BaseActivity mRootActivity;
    AppSharedPreferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not rebuilt on rotation, so fields such as a running game outlive
        // the old view.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach has run by this point in the fragment lifecycle, so getRootActivity is already
        // set when the preferences are wrapped here.
        preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getRootActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mRootActivity = (BaseActivity) context;
        }
    }

    public BaseActivity getRootActivity() {
        return mRootActivity;
    }
}
