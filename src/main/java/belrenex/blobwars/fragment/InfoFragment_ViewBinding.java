/*
 * Connects the imgBBack view in an InfoFragment's layout to the fragment's onBackPressed when
 * constructed; unbind undoes this once, dropping both the fragment and the click listener.
 */
package belrenex.blobwars.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belrenex.blobwars.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View view2131296367;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the method if the layout has no imgBBack view.
    view = Utils.findRequiredView(source, R.id.imgBBack, "method 'onBackPressed'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
