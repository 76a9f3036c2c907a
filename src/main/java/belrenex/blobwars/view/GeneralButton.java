/*
 * Gives a text view a fixed button look set in code: a font from assets named by a string
 * resource, a background drawable, yellow text, padding and centered text, plus a click animation
 * started on request. Every constructor ends in init, so layout-built and code-built buttons look
 * the same.
 */
package belrenex.blobwars.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import belrenex.blobwars.R;
import belrenex.blobwars.util.CommonUtil;

public class GeneralButton extends AppCompatTextView {

    public GeneralButton(Context context) {
        super(context);
        init(null);
    }

    public GeneralButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public GeneralButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(attributeSet);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    private void init(AttributeSet attributeSet) {

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/"+getContext().getString(R.string.font_aquino)));
        setBackgroundResource(R.drawable.button_bg);
        setTextColor(getResources().getColor(R.color.game_yellow));

        // Top padding is half the rest by integer division: if dpToPx(10) returns 31, padding is
        // 31 left, 15 top, 31 right, 31 bottom.
        int padding = CommonUtil.dpToPx(10);
        setPadding(padding, padding/2, padding, padding);

        setGravity(Gravity.CENTER);
        performClick();

    }

    /**
     * Loads anim_click anew on each call and runs it on this view.
     */
    public void startAnim(){
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_click);
        startAnimation(animation);
    }


}
