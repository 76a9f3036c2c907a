/*
 * Routes clicks on the leaderboard, achievement and back views to the matching GameServiceFragment
 * methods, using debouncing listeners. It keeps the three views so unbind can detach their
 * listeners. After one unbind, a second call throws.
 */
package belrenex.blobwars.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belrenex.blobwars.R;
import belrenex.blobwars.view.GeneralButton;

public class GameServiceFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind throw.
     */
    private GameServiceFragment target;
    private View leaderboardsView;
    private View achievementsView;
    private View backView;

    @UiThread
    public GameServiceFragment_ViewBinding(final GameServiceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.textVLeaderBoard, "method 'openLeaderboards'");
        leaderboardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws if the clicked view is not a GeneralButton, and both method
                // names appear in its error message.
                target.openLeaderboards(Utils.castParam(p0, "doClick", 0, "openLeaderboards", 0, GeneralButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.textVAchievement, "method 'openAchievements'");
        achievementsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same cast as the leaderboard route, passing the clicked view to
                // openAchievements.
                target.openAchievements(Utils.castParam(p0, "doClick", 0, "openAchievements", 0, GeneralButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.textVBack, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Detaching the listeners stops clicks from reaching a fragment after unbind.
        leaderboardsView.setOnClickListener(null);
        leaderboardsView = null;
        achievementsView.setOnClickListener(null);
        achievementsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
