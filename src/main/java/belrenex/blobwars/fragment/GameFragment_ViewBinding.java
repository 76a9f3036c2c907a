/*
 * Fills GameFragment's four view fields and its sound checkbox. Clicks on the checkbox and on the
 * back image are routed to toggleSound and onBackPressed through debouncing listeners. The two
 * clicked views are kept so that unbind can remove their listeners after nulling the fragment's
 * fields. A second unbind throws.
 */
package belrenex.blobwars.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belrenex.blobwars.R;

public class GameFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind throw.
     */
    private GameFragment target;

    /**
     * Kept only for unbind. The fragment itself has no field for the back image.
     */
    private View cbSoundView;
    private View backView;

    @UiThread
    public GameFragment_ViewBinding(final GameFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textVBlueScore = Utils.findRequiredViewAsType(source, R.id.textVBlueScore, "field 'textVBlueScore'", TextView.class);
        target.textVYellowScore = Utils.findRequiredViewAsType(source, R.id.textVYellowScore, "field 'textVYellowScore'", TextView.class);
        target.textVLevel = Utils.findRequiredViewAsType(source, R.id.textVLevel, "field 'textVLevel'", TextView.class);
        View view;
        // The checkbox is looked up once and used twice: it is cast into the field and also given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.cbSound, "field 'cbSound' and method 'toggleSound'");
        target.cbSound = Utils.castView(view, R.id.cbSound, "field 'cbSound'", CheckBox.class);
        cbSoundView = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until a posted reset
        // runs, so one tap triggers one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleSound();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBBack, "method 'onBackPressed'");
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
        GameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerView = null;
        target.textVBlueScore = null;
        target.textVYellowScore = null;
        target.textVLevel = null;
        target.cbSound = null;

        // Removing the listeners stops stale views from calling into a fragment whose fields are
        // now null.
        cbSoundView.setOnClickListener(null);
        cbSoundView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
