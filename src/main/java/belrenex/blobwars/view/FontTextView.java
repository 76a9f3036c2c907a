package belrenex.blobwars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import belrenex.blobwars.R;

/**
 * Custom TextView with typeface support
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        init(null);
    }

    public FontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public FontTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(attributeSet);
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }

    /**
     * Reads a font file name from the fontName attribute of the CustomTextView styleable and loads
     * it from "fonts/" in assets. Without attributes, or with no font given, the default typeface
     * stays.
     */
    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.CustomTextView);

            String fontName = typedArray.getString(R.styleable.CustomTextView_fontName);

            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/" + fontName);

                setTypeface(myTypeface);
            }
            // Recycled only on the path that obtained the TypedArray.
            typedArray.recycle();
        }
    }

}
