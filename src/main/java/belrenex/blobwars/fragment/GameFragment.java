/*
 * Runs one game on the board chosen in its arguments. It sets up a grid RecyclerView and starts a
 * GameManager, whose listener callbacks drive the screen. onInitBoard attaches an adapter and
 * keeps a copy of the cells. onUpdateBoard compares later boards with that copy, refreshes only
 * the changed items and recounts the scores. onGameFinish builds a ScoreDialogFragment, which
 * appears after a delay or on the next resume. Its listener callbacks close it and pass new-game
 * or main-menu requests to the activity. A counter in preferences decides when a rating prompt
 * appears.
 */
package belrenex.blobwars.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import belrenex.blobwars.R;
import belrenex.blobwars.adapter.BoardAdapter;
import belrenex.blobwars.game.BoardType;
import belrenex.blobwars.game.Cell;
import belrenex.blobwars.game.GameManager;
import belrenex.blobwars.game.LevelMaker;
import belrenex.blobwars.game.Winner;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.CommonUtil;
import belrenex.blobwars.util.Constants;
import belrenex.blobwars.util.SoundPlayer;

import java.util.ArrayList;

public class GameFragment extends BaseFragment implements GameManager.GameManagerListener, ScoreDialogFragment.ScoreDialogListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textVBlueScore)
    TextView textVBlueScore;
    @BindView(R.id.textVYellowScore)
    TextView textVYellowScore;
    @BindView(R.id.textVLevel)
    TextView textVLevel;
    @BindView(R.id.cbSound)
    CheckBox cbSound;
    private ScoreDialogFragment scoreDialogFragment;
    private BoardType selectedBoardType;
    private BoardAdapter boardAdapter;
    /**
     * Gate for onUpdateBoard. It is false for 500 ms after an update is applied, and updates
     * arriving in that window are dropped, not queued.
     */
    private boolean isBoardCanUpdate = true;
    private Handler delayHandler;
    /**
     * Snapshot of the board last shown, used to find changed positions and to count scores. Each
     * update replaces it with a fresh copy.
     */
    private ArrayList<Cell> boardCells;
    private GridLayoutManager gridLayoutManager;
    private GameManager gameManager;
    private static final String KEY_BOARD_TYPE = "boardType";
    /**
     * Set when a finish dialog is built and cleared by dismissScoreDialog. While true, further
     * finish callbacks build no second dialog, and onResume shows the pending one.
     */
    public boolean isScoreDialogShowing;
    private RelativeLayout mainView;
    /**
     * Hides BaseFragment's field of the same name. This one is filled in onCreateView, before
     * gameComment reads it.
     */
    private AppSharedPreferences preferences;


    /**
     * The board type goes into the arguments, so a fragment that the system makes again keeps it.
     */
    public static GameFragment newInstance(BoardType boardType) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BOARD_TYPE, boardType);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isScoreDialogShowing() {
        return isScoreDialogShowing;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The board type is read from the arguments, so instances are expected to come from
        // newInstance.
        selectedBoardType = (BoardType) getArguments().getSerializable(KEY_BOARD_TYPE);
        mainView = (RelativeLayout) inflater.inflate(R.layout.fragment_game, container, false);
        ButterKnife.bind(this, mainView);
        preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getRootActivity()));
        initViews(mainView);
        gameComment();
        // Started after initViews so the recycler view already has its layout manager when board
        // callbacks arrive. This retained fragment keeps its game when its view is made again, as
        // on rotation, and only shows that game's board on the new view.
        if (gameManager == null) {
            // The manager gets this fragment as its listener, so the board callbacks below arrive
            // through it.
            gameManager = new GameManager(getRootActivity(), this);
            gameManager.start(selectedBoardType);
        } else {
            gameManager.initBoard();
        }
        return mainView;
    }

    /**
     * Score text is sized in a posted runnable because the bar has no height until the first
     * layout pass has run.
     */
    private void initViews(final View view) {
        textVYellowScore.post(new Runnable() {
            @Override
            public void run() {
                // Both scores take the yellow bar's height in pixels as their text size; a 48 px
                // bar gives 48 px text.
                int barHeight = view.findViewById(R.id.textVYellowScore).getHeight();
                textVYellowScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, barHeight);
                textVBlueScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, barHeight);
            }
        });
        gridLayoutManager = new GridLayoutManager(getRootActivity(), Constants.SPAN_COUNT);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        delayHandler = new Handler();

        // Levels 1 to 8 pick entries 0 to 7 of the levels array. Any other result, such as 0 or 9,
        // falls back to entry 7.
        switch (LevelMaker.levelCalculate(getRootActivity())) {
            case 1:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[0]);
                break;
            case 2:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[1]);
                break;
            case 3:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[2]);
                break;
            case 4:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[3]);
                break;
            case 5:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[4]);
                break;
            case 6:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[5]);
                break;
            case 7:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[6]);
                break;
            case 8:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[7]);
                break;
            default:
                textVLevel.setText(getRootActivity().getResources().getStringArray(R.array.levels)[7]);
                break;
        }

        // The box is only ever ticked here, never unticked, so when sound is off it keeps the
        // state set in the layout.
        if (getRootActivity().getPreferences().isSoundOn(true)) {
            cbSound.setChecked(true);
        }
    }

    /**
     * Counts the saved copy: each blue cell adds one to blue, each yellow cell one to yellow, and
     * any other cell neither. For example, 3 blue, 2 yellow and 44 empty cells show 3 and 2.
     */
    private void updateScores() {
        int blueScore = 0, yellowScore = 0;
        for (Cell c : boardCells) {
            if (c.isBlue()) {
                blueScore++;
            } else if (c.isYellow()) {
                yellowScore++;
            }
        }
        textVBlueScore.setText(String.valueOf(blueScore));
        textVYellowScore.setText(String.valueOf(yellowScore));
    }

    @Override
    public void onInitBoard(ArrayList<Cell> cells) {
        // The copy serves as the baseline for onUpdateBoard, while the adapter gets the list that
        // was passed in. Scores are not counted until the first update.
        boardCells = CommonUtil.copyBoard(getRootActivity(), cells);
        boardAdapter = new BoardAdapter(getRootActivity(), cells);
        recyclerView.setAdapter(boardAdapter);
    }

    @Override
    public void onUpdateBoard(ArrayList<Cell> cells) {
        // Each position in cells must also exist in the saved copy, since they are compared index
        // by index with Cell.equals.
        if (isBoardCanUpdate) {
            isBoardCanUpdate = false;
            for (int i = 0; i < cells.size(); i++) {
                if (!cells.get(i).equals(boardCells.get(i))) {
                    // Only positions whose cell differs are rebound. For example, one move that
                    // converts three cells refreshes just those items and the destination.
                    boardAdapter.notifyItemChanged(i);
                }
            }
            boardCells = CommonUtil.copyBoard(getRootActivity(), cells);
            updateScores();
            // Uses the handler created in initViews to reopen the gate after 500 ms.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBoardCanUpdate = true;
                }
            }, 500);
        }
    }

    @Override
    public void onGameFinish(Winner winner, int yellowScore, int blueScore) {
        // The comment counter goes up on every finish, even when a dialog is already pending.
        // gameComment compares it with the stored game value.
        int commentValue = preferences.getGameCommentValue();
        preferences.setGameCommentValue(commentValue + 1);
        if (!isScoreDialogShowing()) {
            isScoreDialogShowing = true;
            scoreDialogFragment = ScoreDialogFragment.newInstance(getRootActivity(), this, winner, yellowScore, blueScore, selectedBoardType);
            // Not cancelable, so back presses and outside taps leave it open. It closes through
            // dismissScoreDialog.
            scoreDialogFragment.setCancelable(false);
            scoreDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fullDialogStyle);
            // Uses the same 500 ms as the board update gate before showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showScoreDialog();
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a dialog that became due while the screen was paused; showScoreDialog does nothing
        // when none is pending.
        showScoreDialog();
    }

    /**
     * A screen that is away when the dialog is due shows it when it resumes, unless the system
     * has already put it back.
     */
    private void showScoreDialog() {
        // Shows only when a dialog is pending, the fragment is resumed, and no fragment with the
        // dialog's tag already exists. That tag check stops a restored dialog from appearing
        // twice.
        if (isScoreDialogShowing && isResumed() && getRootActivity().getFragmentManager().findFragmentByTag(KEY_SCORE_DIALOG) == null) {
            scoreDialogFragment.show(getRootActivity().getFragmentManager(), KEY_SCORE_DIALOG);
        }
    }

    @Override
    public void onNewGame() {
        // Cleared before handing control to the activity, so a delayed show or a later resume
        // cannot reopen the dialog.
        dismissScoreDialog();
        getRootActivity().newGame(selectedBoardType);
    }

    @Override
    public void onMainMenu() {
        dismissScoreDialog();
        getRootActivity().returnMainMenu();
    }

    public void dismissScoreDialog() {
        isScoreDialogShowing = false;
        // Only calls dismiss while the dialog is visible. Once the flag is cleared, a dialog still
        // waiting to show never appears.
        if (scoreDialogFragment != null && scoreDialogFragment.isVisible()) {
            scoreDialogFragment.dismiss();
        }
    }

    @OnClick(R.id.imgBBack)
    public void onBackPressed() {
        getRootActivity().onBackPressed();
    }

    @OnClick(R.id.cbSound)
    public void toggleSound() {
        // Flips the stored setting. The click sound plays only when turning sound on, after the
        // setting already says on.
        if (getRootActivity().getPreferences().isSoundOn(true)) {
            getRootActivity().getPreferences().setSoundOn(false);
        } else {
            getRootActivity().getPreferences().setSoundOn(true);
            SoundPlayer.playSound(getRootActivity(), SoundPlayer.SoundType.RADIOCLICK);
        }
    }
    /**
     * Shows a non-cancelable rating prompt when the stored game value equals the finished-game
     * counter and the fragment has an activity. The positive button opens the store page; the
     * negative button just closes the prompt.
     */
    public void gameComment() {

        int gamevalue = preferences.getGameValue();
        if (preferences != null) {
            int comment = preferences.getGameCommentValue();
            Log.d("oynananoyun", String.valueOf(comment));
            if (gamevalue == comment && getActivity() != null) {

               new AlertDialog.Builder(getActivity())
                       .setTitle("Blob Wars")
                       .setMessage("Uygulamamıza yorum yapıp bize destek vermek istermisiniz?")
                       .setCancelable(false)
                       .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               redirectStore("https://play.google.com/store/apps/details?id=belrenex.blobwars");

                           }
                       })
                       .setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                           }
                       }).create().show();
            }
        }
    }

    private void redirectStore(String updateUrl) {
        // ACTION_VIEW with the parsed URL lets the system choose an app for the link. The NEW_TASK
        // flag starts it in its own task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
