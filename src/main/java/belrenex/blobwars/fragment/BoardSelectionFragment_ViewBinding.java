/*
 * Fills BoardSelectionFragment's seven view fields by looking up ids in the inflated layout, and
 * nulls them again on unbind. ButterKnife.bind runs the constructor on the UI thread. Unbinding
 * works once; a second call throws.
 */
package belrenex.blobwars.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belrenex.blobwars.R;

public class BoardSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: null means unbind has already run.
     */
    private BoardSelectionFragment target;

    @UiThread
    public BoardSelectionFragment_ViewBinding(BoardSelectionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type. The quoted field name appears in that error.
        target.imgVBoard1 = Utils.findRequiredViewAsType(source, R.id.imgVBoard1, "field 'imgVBoard1'", ImageView.class);
        target.imgVBoard2 = Utils.findRequiredViewAsType(source, R.id.imgVBoard2, "field 'imgVBoard2'", ImageView.class);
        target.imgVBoard3 = Utils.findRequiredViewAsType(source, R.id.imgVBoard3, "field 'imgVBoard3'", ImageView.class);
        target.imgVBoard4 = Utils.findRequiredViewAsType(source, R.id.imgVBoard4, "field 'imgVBoard4'", ImageView.class);
        target.imgVBoard5 = Utils.findRequiredViewAsType(source, R.id.imgVBoard5, "field 'imgVBoard5'", ImageView.class);
        target.imgVBoard6 = Utils.findRequiredViewAsType(source, R.id.imgVBoard6, "field 'imgVBoard6'", ImageView.class);
        target.textVBack = Utils.findRequiredViewAsType(source, R.id.textVBack, "field 'textVBack'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BoardSelectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the null check instead of
        // clearing twice.
        this.target = null;

        target.imgVBoard1 = null;
        target.imgVBoard2 = null;
        target.imgVBoard3 = null;
        target.imgVBoard4 = null;
        target.imgVBoard5 = null;
        target.imgVBoard6 = null;
        target.textVBack = null;
    }
}
