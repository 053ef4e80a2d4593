/*
 * Binds the three view fields of ToEvaluateFragment from an inflated view and clears them again.
 * The constructor looks up each field by id and expected type and throws if a view is absent or of
 * another type. unbind sets the same fields to null and may run only once, because a second call
 * finds target already cleared and throws IllegalStateException.
 */
package com.lanvaren.luckysheep.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ToEvaluateFragment_ViewBinding implements Unbinder {
  private ToEvaluateFragment target;

  @UiThread
  public ToEvaluateFragment_ViewBinding(ToEvaluateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToEvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.noData = null;
  }
}
