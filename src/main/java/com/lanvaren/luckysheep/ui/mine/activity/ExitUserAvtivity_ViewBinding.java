/*
 * Wires ExitUserAvtivity's views to its fields: the WebView and exit button are looked up by id
 * under a root view and assigned. Clicks on the exit button are routed through a debouncing
 * listener to onViewClicked(). unbind() reverses this and can run only once.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ExitUserAvtivity_ViewBinding implements Unbinder {
  private ExitUserAvtivity target;

  private View btnExitUserView;

  @UiThread
  public ExitUserAvtivity_ViewBinding(ExitUserAvtivity target) {
    // Uses the activity's decor view as the root, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitUserAvtivity_ViewBinding(final ExitUserAvtivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, using the description string in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.btn_exit_user, "field 'btnExitUser' and method 'onViewClicked'");
    target.btnExitUser = Utils.castView(view, R.id.btn_exit_user, "field 'btnExitUser'", Button.class);
    // Kept so unbind() can remove the click listener after the target's fields are cleared.
    btnExitUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitUserAvtivity target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnExitUser = null;

    btnExitUserView.setOnClickListener(null);
    btnExitUserView = null;
  }
}
