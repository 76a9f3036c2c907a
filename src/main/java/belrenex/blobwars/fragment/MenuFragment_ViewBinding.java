/*
 * Binds MenuFragment's views from its inflated layout and connects the sign-in and sign-out views
 * to signIn and signOut through debouncing click listeners. The constructor fills the fragment's
 * fields and keeps the two clickable views so unbind can detach their listeners; unbind nulls
 * every bound field and may run only once.
 */
package belrenex.blobwars.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import belrenex.blobwars.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View view2131296499;

  private View view2131296500;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    target.fullScreenLayout = Utils.findRequiredViewAsType(source, R.id.menu_full_screen_layout, "field 'fullScreenLayout'", RelativeLayout.class);
    target.textVMenuStart = Utils.findRequiredViewAsType(source, R.id.textVMenuStart, "field 'textVMenuStart'", TextView.class);
    target.textVMenuHelp = Utils.findRequiredViewAsType(source, R.id.textVMenuHelp, "field 'textVMenuHelp'", TextView.class);
    target.textVMenuLeaderBoard = Utils.findRequiredViewAsType(source, R.id.textVMenuLeaderBoard, "field 'textVMenuLeaderBoard'", TextView.class);
    target.textVMenuOtherApps = Utils.findRequiredViewAsType(source, R.id.textVMenuOtherApps, "field 'textVMenuOtherApps'", TextView.class);
    target.scrollViewMenu = Utils.findRequiredViewAsType(source, R.id.scrollViewMenu, "field 'scrollViewMenu'", ScrollView.class);
    // One lookup serves both the signInButton field and the click handler; the cast fails if the
    // view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.menu_sign_in_button, "field 'signInButton' and method 'signIn'");
    target.signInButton = Utils.castView(view, R.id.menu_sign_in_button, "field 'signInButton'", FrameLayout.class);
    view2131296499 = view;
    // The debouncing listener ignores further clicks until its re-enable task runs on the main
    // thread, so a fast double tap calls signIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sign_out_button, "field 'signOutButton' and method 'signOut'");
    target.signOutButton = Utils.castView(view, R.id.menu_sign_out_button, "field 'signOutButton'", Button.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOut();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled to mark the binding as cleared.
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenLayout = null;
    target.textVMenuStart = null;
    target.textVMenuHelp = null;
    target.textVMenuLeaderBoard = null;
    target.textVMenuOtherApps = null;
    target.scrollViewMenu = null;
    target.signInButton = null;
    target.signOutButton = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
