/*
 * Binds the two text views and the two clickable rows of SelectWayActivity, and sends clicks on
 * both rows to its single onViewClicked, which must tell them apart by view id. The constructor
 * fills the activity's fields and keeps both row views so that unbind can detach their listeners
 * and clear every reference.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class SelectWayActivity_ViewBinding implements Unbinder {
  private SelectWayActivity target;

  private View weChatRlView;

  private View aliRlView;

  @UiThread
  public SelectWayActivity_ViewBinding(SelectWayActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's content, otherwise findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWayActivity_ViewBinding(final SelectWayActivity target, View source) {
    this.target = target;

    View view;
    target.weChatTv = Utils.findRequiredViewAsType(source, R.id.weChat_tv, "field 'weChatTv'", TextView.class);
    target.aliTv = Utils.findRequiredViewAsType(source, R.id.ali_tv, "field 'aliTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weChat_rl, "method 'onViewClicked'");
    weChatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_rl, "method 'onViewClicked'");
    aliRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWayActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weChatTv = null;
    target.aliTv = null;

    weChatRlView.setOnClickListener(null);
    weChatRlView = null;
    aliRlView.setOnClickListener(null);
    aliRlView = null;
  }
}
