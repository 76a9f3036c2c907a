/*
 * Menu screen with leaderboard, achievement and back buttons, plus a native express ad added in
 * code at the bottom of the root layout. Tapping a menu button starts the GeneralButton's
 * animation. After twice the click animation duration, the activity is asked to show leaderboards
 * or achievements. The ad stays invisible until it reports that it has loaded.
 */
package belrenex.blobwars.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import belrenex.blobwars.R;
import belrenex.blobwars.view.GeneralButton;

public class GameServiceFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_services, container, false);
        ButterKnife.bind(this, view);
        // The layout root must be a RelativeLayout, or this cast throws.
        loadAdBanner((RelativeLayout) view);
        return view;
    }

    @OnClick(R.id.textVLeaderBoard)
    public void openLeaderboards(GeneralButton generalButton) {
        generalButton.startAnim();
        // Posting on the button delays the request until the animation has played. No lock exists
        // here, so repeated taps each post a request unless the binding's debounce drops them.
        generalButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRootActivity().onShowLeaderboardsRequested();
            }
        }, 2 * getResources().getInteger(R.integer.click_anim_duration));

    }

    @OnClick(R.id.textVAchievement)
    public void openAchievements(GeneralButton generalButton) {
        // Same sequence as openLeaderboards, ending in the achievements request.
        generalButton.startAnim();
        generalButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRootActivity().onShowAchievementsRequested();
            }
        }, 2 * getResources().getInteger(R.integer.click_anim_duration));
    }

    @OnClick(R.id.textVBack)
    public void onBackPressed() {
        getRootActivity().onBackPressed();
    }


    /**
     * Builds the ad view in code and places it at the bottom center of the given layout. It spans
     * the full width and is 100 dp tall.
     */
    private void loadAdBanner(RelativeLayout relativeLayout) {
        final NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(getContext());
        // Starts invisible so an empty ad frame never shows. Only onAdLoaded is overridden, so a
        // failed load leaves it hidden.
        nativeExpressAdView.setVisibility(View.INVISIBLE);
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 100);
        nativeExpressAdView.setAdSize(adSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nativeExpressAdView.setBackgroundResource(R.drawable.admob_bg);
        relativeLayout.addView(nativeExpressAdView, layoutParams);
        nativeExpressAdView.setAdUnitId(getString(R.string.menu_banner_id));
        // Requests from the listed test devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("8A60C101ED2DE50F1482987F919EA690")
                .addTestDevice("D3014AF7A7278E34B8BDE097053ED5E8")
                .build();

        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                nativeExpressAdView.setVisibility(View.VISIBLE);
            }
        });
        nativeExpressAdView.loadAd(adRequest);

    }
}
