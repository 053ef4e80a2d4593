/*
 * Connects the view fields of InvitedUserActivity to views found by id, and clears them again.
 * Utils.findRequiredViewAsType throws, naming the field, when an id is absent or the view has
 * another type. unbind nulls the four fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitedUserActivity_ViewBinding implements Unbinder {
  private InvitedUserActivity target;

  @UiThread
  public InvitedUserActivity_ViewBinding(InvitedUserActivity target) {
    // Delegates with the window's decor view as the root that all four ids are searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedUserActivity_ViewBinding(InvitedUserActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img = null;
    target.noDataTv = null;
    target.swipeRefresh = null;
  }
}
