/*
 * Runs the game's main menu: four entries animate in one after another, and a click locks the
 * menu, logs an analytics event and, once the press animation has played, either pushes another
 * fragment through the root activity or fills a full-screen overlay with a layout from
 * OtherAppsManager. The sign-in and sign-out controls swap visibility based on the activity's
 * connection state and on the user's actions. Each start runs an update check with this fragment
 * as listener; when an update is needed, a non-cancelable dialog either opens the store URL or
 * finishes the activity.
 */
package belrenex.blobwars.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import belrenex.blobwars.R;
import belrenex.blobwars.forceUpdate.ForceUpdateChecker;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.CommonUtil;
import belrenex.blobwars.view.GeneralButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zenlanex.otherapps.OtherAppsManager;

/**
 * Implements both update-checker callbacks: onUpdateNeeded shows the dialog, while onGameValue
 * ignores what it receives.
 */
public class MenuFragment extends BaseFragment implements ForceUpdateChecker.OnUpdateNeededListener,ForceUpdateChecker.OnGameCurrentValue {
    FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.scrollViewMenu)ScrollView scrollViewMenu;
    @BindView(R.id.textVMenuStart) TextView textVMenuStart;
    @BindView(R.id.textVMenuHelp) TextView textVMenuHelp;
    @BindView(R.id.textVMenuLeaderBoard)TextView textVMenuLeaderBoard;
    @BindView(R.id.textVMenuOtherApps)TextView textVMenuOtherApps;
    @BindView(R.id.menu_full_screen_layout)RelativeLayout fullScreenLayout;
    @BindView(R.id.menu_sign_in_button) FrameLayout signInButton;
    @BindView(R.id.menu_sign_out_button) Button signOutButton;

    private NativeExpressAdView menuAdView;
    private AppSharedPreferences preferences;
    private View.OnClickListener menuItemListener;
    /**
     * isMenuItemClicked blocks menu clicks while one is being handled; isFullScreenOpen is true
     * while the overlay holds the other-apps layout and is exposed through isFullScreenOpen().
     */
    private boolean isMenuItemClicked, isFullScreenOpen;
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_GAME_VALUE = "game_value";
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Kept so onStop can dismiss the prompt; each onUpdateNeeded call replaces it.
     */
    private AlertDialog updateDialog;



    public boolean isFullScreenOpen() {
        return isFullScreenOpen;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the update prompt can appear again each time the fragment comes
        // back to the foreground.
        ForceUpdateChecker.with(getActivity()).onUpdateNeeded(this).check();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The prompt goes with the screen, so the check in the next onStart shows the only one.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding must happen before initViews, which posts work that touches the bound menu
        // views.
        ButterKnife.bind(this, view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getRootActivity()));
        // This second check registers only the game-value callback, and this class's handler does
        // nothing with the value.
        ForceUpdateChecker.with(getActivity()).onGameCurrent(this).check();
        initViews(view);
        return view;
    }

    /**
     * Appends a full-width button to the activity's content view; clicking it throws a
     * RuntimeException on the main thread.
     */
    public void forceCrash() {
        Button crashButton = new Button(getContext());
        crashButton.setText("Crash!");
        crashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                throw new RuntimeException("Test Crash"); // Force a crash
            }
        });
        getActivity().addContentView(crashButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Starts the staggered reveal, then builds the shared listener before attaching it; attaching
     * first would set a null listener on each entry.
     */
    private void initViews(View view) {
        setButtonsAnims();
        createMenuItemsListener();
        setMenuItemsClickListener();

    }


    /**
     * All four entries share one listener, which tells them apart by view id.
     */
    private void setMenuItemsClickListener() {
        textVMenuStart.setOnClickListener(menuItemListener);
        textVMenuHelp.setOnClickListener(menuItemListener);
        textVMenuOtherApps.setOnClickListener(menuItemListener);
        textVMenuLeaderBoard.setOnClickListener(menuItemListener);
    }

    private void createMenuItemsListener() {

        menuItemListener= new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {

                // Clicks that arrive during the lock window are dropped, so one tap cannot queue
                // two navigations.
                if(isMenuItemClicked) {
                    return;
                }
                lockClick();
                ((GeneralButton) clickedView).startAnim();
                switch(clickedView.getId()) {
                    case R.id.textVMenuStart:
                        mFirebaseAnalytics.logEvent("START_SINGLE_GAME",null);

                        // The action waits twice the click animation duration so the press
                        // animation plays first; with a 300 ms duration, the fragment loads 600 ms
                        // after the tap.
                        textVMenuStart.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRootActivity().addStackAndLoadFragment(new BoardSelectionFragment(), KEY_BOARD_SELECTION_FRAGMENT);
                            }
                        }, (getResources().getInteger(R.integer.click_anim_duration) * 2));
                        break;
                    case R.id.textVMenuHelp:
                        mFirebaseAnalytics.logEvent("CLICK_HELP",null);

                        textVMenuHelp.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRootActivity().addStackAndLoadFragment(new InfoFragment(), KEY_INFORMATION_FRAGMENT);
                            }
                        }, (getResources().getInteger(R.integer.click_anim_duration) * 2));
                        break;
                    case R.id.textVMenuLeaderBoard:
                        mFirebaseAnalytics.logEvent("CLICK_LEADERBOARD",null);

                        textVMenuLeaderBoard.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRootActivity().addStackAndLoadFragment(new GameServiceFragment(), KEY_GAME_SERVICES_FRAGMENT);
                            }
                        }, (getResources().getInteger(R.integer.click_anim_duration) * 2));
                        break;
                    case R.id.textVMenuOtherApps:
                        mFirebaseAnalytics.logEvent("CLICK_OTHERS",null);

                        textVMenuOtherApps.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Opens the overlay: it animates in, is flagged open, receives the
                                // other-apps layout (whose close click calls closeMenuOtherPages),
                                // and is shown above its siblings.
                                Animation anim = AnimationUtils.loadAnimation(getRootActivity(), R.anim.dialog_in);
                                fullScreenLayout.startAnimation(anim);
                                isFullScreenOpen = true;
                                fullScreenLayout.addView(OtherAppsManager.getOtherAppsLayout(getRootActivity(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        closeMenuOtherPages();
                                    }
                                },false));

                                fullScreenLayout.setVisibility(View.VISIBLE);
                                fullScreenLayout.bringToFront();
                                fullScreenLayout.requestLayout();

                            }
                        }, (getResources().getInteger(R.integer.click_anim_duration) * 2));
                        break;
                }

            }
        };

    }

    /**
     * The lock lasts the click animation duration plus 500 ms, and a Handler on the calling thread
     * clears it; with a 300 ms duration, the lock lifts at 800 ms, after the 600 ms delayed action
     * has already run.
     */
    private void lockClick() {
        isMenuItemClicked = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isMenuItemClicked = false;
            }
        }, getResources().getInteger(R.integer.click_anim_duration) + 500);
    }

    /**
     * Expects a pair of height then width in pixels. The Start entry gets that size, then the same
     * params object gains 15 dp of top margin and is set on the other three entries, so all four
     * share one instance; the staggered animation then replays.
     */
    private void setButtonsSize(Pair layoutSizes) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textVMenuStart.getLayoutParams();
        layoutParams.height = (int) layoutSizes.first;
        layoutParams.width = (int) layoutSizes.second;
        textVMenuStart.setLayoutParams(layoutParams);

        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + CommonUtil.dpToPx(15),layoutParams.rightMargin,layoutParams.bottomMargin);

        textVMenuHelp.setLayoutParams(layoutParams);
        textVMenuOtherApps.setLayoutParams(layoutParams);
        textVMenuLeaderBoard.setLayoutParams(layoutParams);
        setButtonsAnims();


    }

    private void setButtonsAnims() {
        // Posts four reveals at 200, 400, 600 and 800 ms, showing Start, Help, LeaderBoard and
        // OtherApps in that order; all of them go through the LeaderBoard view's message queue.
        for(int buttonIndex = 0; buttonIndex < 4; buttonIndex++) {
            final int buttonIndex2 = buttonIndex;
            textVMenuLeaderBoard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (buttonIndex2) {
                        case 0:
                            setButtonAnim(textVMenuStart);
                            break;
                        case 1:
                            setButtonAnim(textVMenuHelp);
                            break;
                        case 2:
                            setButtonAnim(textVMenuLeaderBoard);
                            break;
                        case 3:
                            setButtonAnim(textVMenuOtherApps);
                            break;
                    }
                }
            }, (buttonIndex + 1) * 200);
        }
    }

    /**
     * Makes the entry visible before its translate animation starts, so it shows up as it slides
     * in.
     */
    private void  setButtonAnim(TextView button){
        button.setVisibility(View.VISIBLE);
        button.startAnimation(AnimationUtils.loadAnimation(getRootActivity(), R.anim.menu_button_translate));
    }

    /**
     * Returns the largest height and the largest width among the four entries as a pair; if either
     * maximum is zero, as it is before the views are laid out, it returns the pair dpToPx(200),
     * dpToPx(50) instead. The maxima are taken separately, so widths 120 and 100 with heights 40
     * and 48 give height 48 and width 120.
     */
    private Pair findBiggestButtonSize() {

        Pair sizes = new Pair<>(CommonUtil.dpToPx(200), CommonUtil.dpToPx(50));
        List<Integer> buttonHeights = Arrays.asList(textVMenuStart.getHeight(), textVMenuHelp.getHeight(), textVMenuLeaderBoard.getHeight(), textVMenuOtherApps.getHeight());
        List<Integer> buttonWidths = Arrays.asList(textVMenuStart.getWidth(), textVMenuHelp.getWidth(), textVMenuLeaderBoard.getWidth(), textVMenuOtherApps.getWidth());

        int maxButtonHeightValue =  Collections.max(buttonHeights);
        int maxButtonWidthValue =  Collections.max(buttonWidths);

        if(maxButtonHeightValue != 0 && maxButtonWidthValue != 0) {
            sizes = new Pair<>(maxButtonHeightValue, maxButtonWidthValue);
        }

        return sizes;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the sign-out control if the activity already reports a connection; otherwise
        // visibility is left as it is.
        if(getRootActivity().isConnected()) {
            toggleSignButtons(true);
        }
    }


    @OnClick(R.id.menu_sign_in_button)public void signIn() {
        getRootActivity().signInClicked();
    }

    /**
     * Shows sign-in and hides sign-out right after asking the activity to sign out, without
     * waiting for any result.
     */
    @OnClick(R.id.menu_sign_out_button)public void signOut() {
        getRootActivity().signOutClicked();
        toggleSignButtons(false);
    }

    /**
     * True shows only sign-out and false shows only sign-in, so after this call the two never show
     * together.
     */
    private void toggleSignButtons(boolean isConnected) {
        if(isConnected) {
            signInButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);
        }else {
            signInButton.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Public hook that switches to the signed-in controls when called.
     */
    public void onConnectedToApi() {
        toggleSignButtons(true);
    }

    /**
     * Creates a native ad view, full width and 100 dp high, at the bottom center of the given
     * layout, and adds a rule that places the menu scroll view above it using the ad view's id.
     * The request registers three test devices before loading.
     */
    private void loadBanner(RelativeLayout menuLayout) {
        menuAdView = new NativeExpressAdView(getContext());
        menuAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        menuAdView.setBackgroundResource(R.drawable.admob_bg);
        menuLayout.addView(menuAdView, adParams);

        RelativeLayout.LayoutParams scrollViewParams = ((RelativeLayout.LayoutParams) scrollViewMenu.getLayoutParams());
        scrollViewParams.addRule(RelativeLayout.ABOVE, menuAdView.getId());
        menuAdView.setAdUnitId(getString(R.string.menu_banner_id));


        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("8A60C101ED2DE50F1482987F919EA690")
                .addTestDevice("D3014AF7A7278E34B8BDE097053ED5E8")
                .build();
        menuAdView.loadAd(adRequest);

    }

    /**
     * Removing all children matters because each open adds a new other-apps layout; leaving the
     * old ones would stack copies.
     */
    public void closeMenuOtherPages(){
        isFullScreenOpen = false;
        fullScreenLayout.removeAllViews();
        fullScreenLayout.setVisibility(View.GONE);
    }
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // A new dialog is built on each call and is not cancelable, so back or an outside tap
        // cannot close it; only its buttons or onStop do.
        updateDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Yeni sürüm mevcut")
                .setMessage("Lütfen uygulamanızı güncelleyin")
                .setCancelable(false)
                .setPositiveButton("Güncelle",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("Hayır Teşekkürler",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining finishes the host activity.
                                getActivity().finish();
                            }
                        }).create();
        updateDialog.show();
    }
    @Override
    public void onGameValue(String value) {
    }
    /**
     * Opens updateUrl with an ACTION_VIEW intent in a new task; if no app can handle the URL,
     * startActivity throws ActivityNotFoundException.
     */
    public void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds the same intent as redirectStore, for any URL.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
