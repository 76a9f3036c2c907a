/*
 * Shows six board pictures and a back label. Tapping a board plays a click animation. After twice
 * the click animation duration, it asks the activity to push a GameFragment for the matching
 * BoardType onto the back stack. A flag blocks further board taps for four times that duration, so
 * a quick double tap opens only one game.
 */
package belrenex.blobwars.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import belrenex.blobwars.R;
import belrenex.blobwars.game.BoardType;

public class BoardSelectionFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imgVBoard1)
    ImageView imgVBoard1;
    @BindView(R.id.imgVBoard2)
    ImageView imgVBoard2;
    @BindView(R.id.imgVBoard3)
    ImageView imgVBoard3;
    @BindView(R.id.imgVBoard4)
    ImageView imgVBoard4;
    @BindView(R.id.imgVBoard5)
    ImageView imgVBoard5;
    @BindView(R.id.imgVBoard6)
    ImageView imgVBoard6;
    @BindView(R.id.textVBack)
    TextView textVBack;
    /**
     * True from a board tap until the delayed reset runs. onClick and both posted runnables read
     * or write it, and all of them run on the main thread.
     */
    private boolean isClicked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_board_selection, container, false);
        ButterKnife.bind(this, view);
        imgVBoard1.setOnClickListener(this);
        imgVBoard2.setOnClickListener(this);
        imgVBoard3.setOnClickListener(this);
        imgVBoard4.setOnClickListener(this);
        imgVBoard5.setOnClickListener(this);
        imgVBoard6.setOnClickListener(this);
        textVBack.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        // Back is checked before the lock, so it still works while a board tap is pending.
        if (v.getId() == R.id.textVBack) {
            getRootActivity().onBackPressed();
            return;
        }
        if (!isClicked) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_click);
            v.startAnimation(animation);
            // The board opens only after the animation has had time to play. For example, with a
            // 150 ms click duration the game is requested at 300 ms and taps unlock at 600 ms.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the seven views registered in onCreateView call this listener, and back
                    // has already returned, so each of the six ids maps to exactly one BoardType.
                    switch (v.getId()) {
                        case R.id.imgVBoard1:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.ONE), KEY_GAME_FRAGMENT);
                            break;
                        case R.id.imgVBoard2:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.TWO), KEY_GAME_FRAGMENT);
                            break;
                        case R.id.imgVBoard3:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.THREE), KEY_GAME_FRAGMENT);
                            break;
                        case R.id.imgVBoard4:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.FOUR), KEY_GAME_FRAGMENT);
                            break;
                        case R.id.imgVBoard5:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.FIVE), KEY_GAME_FRAGMENT);
                            break;
                        case R.id.imgVBoard6:
                            getRootActivity().addStackAndLoadFragment(GameFragment.newInstance(BoardType.SIX), KEY_GAME_FRAGMENT);
                            break;

                    }
                }
            }, 2 * getResources().getInteger(R.integer.click_anim_duration));
            // It is set in the same main-thread call that posted the delayed open, so no second
            // tap can slip in before the lock takes hold.
            isClicked = true;

            // The unlock waits longer than the delayed open. A tap can therefore never queue a
            // second game before the first is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            }, 4 * getResources().getInteger(R.integer.click_anim_duration));
        }
    }

}
