/*
 * Shows the end-of-game dialog: who won, the yellow and blue scores, and two buttons that close
 * the dialog and tell a ScoreDialogListener to start a new game or go to the main menu.
 * newInstance packs the result into the arguments, and onCreate reads them back along with the
 * activity and the listener. onCreateView builds the views and, when online and connected, starts
 * the leaderboard work. onViewCreated makes the window immersive and adds an ad below the buttons.
 * Leaderboard results come back through chained callbacks that share one list and the
 * isUserInFirst3 flag, then fill the list view through TopScoresAdapter.
 */
package belrenex.blobwars.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.roger.match.library.MatchTextView;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.adapter.TopScoresAdapter;
import belrenex.blobwars.game.BoardType;
import belrenex.blobwars.game.LevelMaker;
import belrenex.blobwars.game.Winner;
import belrenex.blobwars.model.ScoreItemGameServices;
import belrenex.blobwars.util.CommonUtil;

import java.util.ArrayList;

/**
 * A non-cancelable dialog; it closes only through its two buttons, each of which calls dismiss
 * before the listener.
 */
public class ScoreDialogFragment extends DialogFragment {

    /**
     * Package-private. It is set by newInstance, or looked up by tag in onCreate when it is null,
     * and every use checks it for null.
     */
    ScoreDialogListener listener;
    private Winner winner;
    private int yellowScore;
    private int blueScore;
    /**
     * Used for the Game Services calls, the ad view and the adapter; onCreate overwrites the value
     * passed to newInstance with the current activity.
     */
    private BaseActivity context;
    private MatchTextView matchTextView;
    private ListView listVLeaderBoard;
    private BoardType selectedBoardType;
    /**
     * Shared by the top-scores and around-me callbacks, which append to it in that order;
     * setLeaderBoardScores starts it empty for each load.
     */
    private ArrayList<ScoreItemGameServices> arrayListScoresAll;
    private String gamerName;
    private View mainView;
    private NativeExpressAdView dialogAdView;
    private RelativeLayout relativeLScoreArea;
    private static final String KEY_WINNER = "winner";
    private static final String KEY_YELLOW_SCORE = "yellowScore";
    private static final String KEY_BLUE_SCORE = "blueScore";
    private static final String KEY_BOARD_TYPE = "boardType";

    /**
     * The values go into the arguments, which onCreate reads, so a dialog that the system makes
     * again keeps them.
     */
    public static ScoreDialogFragment newInstance(BaseActivity baseActivity, ScoreDialogListener listener,
                                                  Winner winner, int yellowScore, int blueScore, BoardType boardType) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_WINNER, winner);
        args.putInt(KEY_YELLOW_SCORE, yellowScore);
        args.putInt(KEY_BLUE_SCORE, blueScore);
        args.putSerializable(KEY_BOARD_TYPE, boardType);
        ScoreDialogFragment fragment = new ScoreDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.context = baseActivity;
        return fragment;
    }

    /**
     * A load counts as usable only when it exists, its status code is 0 (the Play services success
     * code) and its score buffer holds at least one entry, so the callbacks can iterate without
     * further checks.
     */
    public static boolean hasCollectionBufferItem(Leaderboards.LoadScoresResult scoreResult) {
        return (scoreResult != null && scoreResult.getStatus().getStatusCode() == 0 &&
                scoreResult.getScores() != null && scoreResult.getScores().getCount() > 0);
    }

    /**
     * Starts true, so the top list is shown on its own unless the player's rank comes back greater
     * than 3; nothing sets it back to true.
     */
    private boolean isUserInFirst3 = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again has the new activity, and the game on screen as its listener.
        context = (BaseActivity) getActivity();
        if (listener == null) {
            listener = (ScoreDialogListener) context.getSupportFragmentManager().findFragmentByTag(BaseFragment.KEY_GAME_FRAGMENT);
        }
        winner = (Winner) getArguments().getSerializable(KEY_WINNER);
        yellowScore = getArguments().getInt(KEY_YELLOW_SCORE);
        blueScore = getArguments().getInt(KEY_BLUE_SCORE);
        selectedBoardType = (BoardType) getArguments().getSerializable(KEY_BOARD_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_score_dialog, container);
        // The title feature has to be dropped before the dialog gets its content, which happens
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so the two buttons are the only way out.
        setCancelable(false);
        TextView textVStatus = mainView.findViewById(R.id.textVStatus);
        listVLeaderBoard = mainView.findViewById(R.id.listVLeaderBoard);
        matchTextView = mainView.findViewById(R.id.matchTVLeaderBoard);
        // Only YELLOW counts as the player's win. INDRAW also hides textVYou, and any other value
        // leaves the status text as inflated.
        if (winner == Winner.YELLOW) {
            textVStatus.setText(getString(R.string.won));
        } else if (winner == Winner.BLUE) {
            textVStatus.setText(getString(R.string.lose));
        } else if (winner == Winner.INDRAW) {
            mainView.findViewById(R.id.textVYou).setVisibility(View.GONE);
            textVStatus.setText(getString(R.string.in_draw));
        }
        TextView textVBlueScore = mainView.findViewById(R.id.textVBlueScore);
        textVBlueScore.setText(String.valueOf(blueScore));
        TextView textVYellowScore = mainView.findViewById(R.id.textVYellowScore);
        textVYellowScore.setText(String.valueOf(yellowScore));
        mainView.findViewById(R.id.textVNextGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes itself, as a game screen may hold another instance of it.
                dismiss();
                if (listener != null)
                    listener.onNewGame();
            }
        });
        mainView.findViewById(R.id.textVMainMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the new-game button: close first, then hand control to the
                // listener.
                dismiss();
                if (listener != null)
                    listener.onMainMenu();
            }
        });
        // Runs after the score submit. The guard stops the load once the fragment is detached,
        // because getLeaderBoardId reads string resources and needs an attached fragment.
        ResultCallback<Leaderboards.SubmitScoreResult> submitScoreCallBack = new ResultCallback<Leaderboards.SubmitScoreResult>() {
            @Override
            public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
                if (getActivity() != null && isAdded()) {
                    setLeaderBoardScores(getLeaderBoardId());
                }
            }
        };
        // Leaderboard work needs both a network and context.isConnected(). Any exception thrown
        // while starting it is caught, so the dialog still returns its view.
        try {
            if (CommonUtil.isInternetOn(context) && context.isConnected()) {
                gamerName = context.getGoogleUserName();
                if (winner == Winner.YELLOW) {
                    // Only a yellow win submits a score, and the value sent is one less than
                    // levelCalculate returns; for example, a result of 5 submits 4. The
                    // leaderboard then loads from the submit callback, while other outcomes load
                    // it straight away.
                    int level = LevelMaker.levelCalculate(context);
                    context.submitScoreImmediate(getLeaderBoardId(), submitScoreCallBack, level-1);
                } else {
                    if (getActivity() != null && isAdded()) {
                        setLeaderBoardScores(getLeaderBoardId());
                    }
                }
            } else {
                // Offline, no leaderboard is loaded, so matchTextView is hidden rather than left
                // on screen.
                matchTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // The window is made unfocusable, and KEEP_SCREEN_ON stops the display from sleeping while
        // the dialog is up.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //for fully immersive mode
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // loadBanner reads mainView, so it must run after onCreateView has set it.
        loadBanner();
    }

    //create new ad and show with 'gameover dialog' area
    private void loadBanner() {
        relativeLScoreArea = mainView.findViewById(R.id.relativeLScoreArea);
        dialogAdView = new NativeExpressAdView(context);
        // INVISIBLE keeps the view in the layout, so the ABOVE rule on the buttons still resolves
        // against it; onAdLoaded only makes it visible.
        dialogAdView.setVisibility(View.INVISIBLE);
        // The id lets the ABOVE rules, on the buttons and in reArrangeScoreArea, refer to this
        // view.
        dialogAdView.setId(R.id.score_dialog_add_id);
        RelativeLayout.LayoutParams rLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rLParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Full screen width and 80 dp tall.
        dialogAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));
        dialogAdView.setBackgroundResource(R.drawable.admob_bg);
        relativeLScoreArea.addView(dialogAdView, rLParams);
        final LinearLayout linearLScoreDialogButtons = relativeLScoreArea.findViewById(R.id.linearLScoreDialogButtons);
        RelativeLayout.LayoutParams rLParamsLayout = (RelativeLayout.LayoutParams)linearLScoreDialogButtons.getLayoutParams();
        // Editing the existing params keeps the buttons' other layout rules while stacking them on
        // top of the ad; setLayoutParams then applies the change.
        rLParamsLayout.addRule(RelativeLayout.ABOVE, dialogAdView.getId());
        linearLScoreDialogButtons.setLayoutParams(rLParamsLayout);
        dialogAdView.setAdUnitId(getString(R.string.menu_banner_id));
        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("D3014AF7A7278E34B8BDE097053ED5E8").addTestDevice("8A60C101ED2DE50F1482987F919EA690").build();
        dialogAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialogAdView.setVisibility(View.VISIBLE);
            }
        });
        dialogAdView.loadAd(request);
    }

    /**
     * Loads leaderboard rows in up to three steps that share arrayListScoresAll. The player's own
     * score decides isUserInFirst3, the top scores are appended next, and when the player ranks
     * below third, the scores around the player are appended after them.
     */
    private void setLeaderBoardScores(final String leaderBoardId) {
        arrayListScoresAll = new ArrayList<>();
        final ResultCallback<Leaderboards.LoadScoresResult> aroundMeScoresCallBack = new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                if (hasCollectionBufferItem(loadScoresResult)) {
                    for (LeaderboardScore temp : loadScoresResult.getScores()) {
                        // Ranks 1 to 3 are skipped because they belong to the top-scores step;
                        // null entries are skipped too.
                        if (temp != null && temp.getRank() > 3) {
                            ScoreItemGameServices scoreItemGameServices = new ScoreItemGameServices(temp.getScoreHolderDisplayName(),
                                    temp.getRawScore(), temp.getRank(), false);
                            arrayListScoresAll.add(scoreItemGameServices);
                        }
                    }
                    // A blank marker row goes in at index 3 when the fourth row is not rank 4,
                    // marking the ranks that were left out. Example: top rows 1, 2, 3 and nearby
                    // rows 7, 8, 9 become 1, 2, 3, marker, 7, 8, 9; if the nearby rows start at 4,
                    // no marker is added.
                    if (arrayListScoresAll.size() > 3 && arrayListScoresAll.get(3).getRank() > 4) {
                        ScoreItemGameServices scoreItemGameServices = new ScoreItemGameServices("", 0L, 0L, true);
                        arrayListScoresAll.add(3, scoreItemGameServices);
                    }
                    // matchTextView is hidden only once the list has something to show.
                    if (arrayListScoresAll.size() > 0) {
                        matchTextView.setVisibility(View.GONE);
                        listVLeaderBoard.setVisibility(View.VISIBLE);
                        listVLeaderBoard.setAdapter(new TopScoresAdapter(context, arrayListScoresAll, gamerName));
                    }
                }
            }
        };
        final ResultCallback<Leaderboards.LoadScoresResult> topScoresCallBack = new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                if (hasCollectionBufferItem(loadScoresResult)) {
                    if (loadScoresResult.getScores() != null) {
                        // Every row in the buffer is added, with no rank filter.
                        for (LeaderboardScore temp : loadScoresResult.getScores()) {
                            ScoreItemGameServices scoreItemGameServices = new ScoreItemGameServices(temp.getScoreHolderDisplayName(),
                                    temp.getRawScore(), temp.getRank(), false);
                            arrayListScoresAll.add(scoreItemGameServices);
                        }
                    }
                    // A player in the top three, or one whose own score did not load, sees only
                    // these rows. Otherwise the nearby scores are requested and then appended by
                    // aroundMeScoresCallBack.
                    if (isUserInFirst3) {
                        matchTextView.setVisibility(View.GONE);
                        listVLeaderBoard.setVisibility(View.VISIBLE);
                        listVLeaderBoard.setAdapter(new TopScoresAdapter(context, arrayListScoresAll, gamerName));
                    } else {
                        context.callCurrentScores(leaderBoardId, aroundMeScoresCallBack);
                    }
                }
            }
        };
        ResultCallback<Leaderboards.LoadPlayerScoreResult> personalScoreCallBack = new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                // The top scores are requested next whether or not the player's own score loads;
                // only a rank number greater than 3 changes the flag first.
                if (BaseActivity.hasScoreResult(loadPlayerScoreResult)) {
                    if (loadPlayerScoreResult.getScore().getRank() > 3) {
                        isUserInFirst3 = false;
                    }
                    context.callTopScores(leaderBoardId, topScoresCallBack);
                } else {
                    context.callTopScores(leaderBoardId, topScoresCallBack);
                }
            }
        };
        // All three callbacks go to BaseActivity, which decides which request it starts. The
        // callbacks above chain from personal score to top scores to nearby scores.
        context.setRankAndCallScores(leaderBoardId, personalScoreCallBack, topScoresCallBack, aroundMeScoresCallBack);
    }

    /**
     * Maps each of the six board types to its leaderboard id string; a type outside these cases
     * returns the initial value unchanged.
     */
    private String getLeaderBoardId() {
        String leaderBoardId = "";
        switch (selectedBoardType) {
            case ONE:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_1);
                break;
            case TWO:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_2);
                break;
            case THREE:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_3);
                break;
            case FOUR:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_4);
                break;
            case FIVE:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_5);
                break;
            case SIX:
                leaderBoardId = getString(R.string.leaderboard_best_players_of_board_6);
                break;
        }
        return leaderBoardId;
    }

    //places the score area above the ad view
    private void reArrangeScoreArea() {
        // New params start with zero margins and no rules, so they replace any rules the score
        // area had in the layout, and the bottom margin ends up as 0 + dpToPx(15). The method
        // reads dialogAdView, so loadBanner must have run first.
        RelativeLayout.LayoutParams relativeLScoreAreaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeLScoreAreaParams.addRule(RelativeLayout.ABOVE, dialogAdView.getId());
        relativeLScoreAreaParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeLScoreAreaParams.setMargins(relativeLScoreAreaParams.leftMargin, relativeLScoreAreaParams.topMargin,
                relativeLScoreAreaParams.rightMargin, relativeLScoreAreaParams.bottomMargin + CommonUtil.dpToPx(15));
        relativeLScoreArea.setLayoutParams(relativeLScoreAreaParams);
    }

    /**
     * Implemented by whatever is passed to newInstance or found under
     * BaseFragment.KEY_GAME_FRAGMENT; each method is called after the dialog has dismissed itself.
     */
    public interface ScoreDialogListener {
        public void onNewGame();

        public void onMainMenu();
    }
}
