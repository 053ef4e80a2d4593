/*
 * Fills BanlanceActivity's six view fields (three text views, the tab bar, the list and the
 * refresh layout) from a source view, and clears them on unbind. The activity's setup code can
 * then use them directly.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BanlanceActivity_ViewBinding implements Unbinder {
  private BanlanceActivity target;

  @UiThread
  public BanlanceActivity_ViewBinding(BanlanceActivity target) {
    // Binds against the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanlanceActivity_ViewBinding(BanlanceActivity target, View source) {
    this.target = target;

    // Every lookup is required: an absent id or a wrong view type throws, and the message names
    // the field.
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.tvIntegralType = Utils.findRequiredViewAsType(source, R.id.tv_integral_type, "field 'tvIntegralType'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BanlanceActivity target = this.target;
    // Guards against a second unbind, then nulls each field so the activity no longer holds its
    // views after teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.tablayout = null;
    target.tvIntegralType = null;
    target.tv_type = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
