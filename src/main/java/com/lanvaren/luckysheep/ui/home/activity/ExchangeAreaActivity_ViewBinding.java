/*
 * Connects ExchangeAreaActivity's annotated fields to views found under a root view and sends
 * buy-back button taps to onViewClicked. unbind nulls those fields and removes the click listener,
 * and it may run only once.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeAreaActivity_ViewBinding implements Unbinder {
  private ExchangeAreaActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btBuyBackClick;

  @UiThread
  public ExchangeAreaActivity_ViewBinding(ExchangeAreaActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeAreaActivity_ViewBinding(final ExchangeAreaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain every bound id.
    target.tvWool = Utils.findRequiredViewAsType(source, R.id.tv_wool, "field 'tvWool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy_back, "field 'btBuyBack' and method 'onViewClicked'");
    target.btBuyBack = Utils.castView(view, R.id.bt_buy_back, "field 'btBuyBack'", Button.class);
    btBuyBackClick = view;
    // The debouncing listener drops repeated taps that arrive too close together before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", CommonTabLayout.class);
    target.ll_exchange_bg = Utils.findRequiredViewAsType(source, R.id.ll_exchange_bg, "field 'll_exchange_bg'", LinearLayout.class);
    target.tvWoolNum = Utils.findRequiredViewAsType(source, R.id.tv_wool_num, "field 'tvWoolNum'", TextView.class);
    target.tvTypeNum = Utils.findRequiredViewAsType(source, R.id.tv_type_num, "field 'tvTypeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAreaActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWool = null;
    target.btBuyBack = null;
    target.recyclerView = null;
    target.img = null;
    target.iv_image = null;
    target.noDataTv = null;
    target.swipeRefresh = null;
    target.tabLayout = null;
    target.ll_exchange_bg = null;
    target.tvWoolNum = null;
    target.tvTypeNum = null;

    // Removing the listener drops the reference to the activity held by the anonymous click
    // handler.
    btBuyBackClick.setOnClickListener(null);
    btBuyBackClick = null;
  }
}
