/*
 * Connects MallListActivity to its layout. The constructor looks up each required view under a
 * root view and stores it in the activity's field. Six views also get a click listener that
 * forwards to the activity's onViewClicked. The one-argument constructor uses the activity's
 * window decor view as that root. The binding keeps the target and each clicked view so that
 * unbind can clear the activity's view fields and detach the listeners. Construction throws if any
 * view is missing or of the wrong class, and unbind may run only once.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.weight.CleanableEditView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats a null value as proof it already
   * ran.
   */
  private MallListActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove it; tvBackClick has no
   * matching field in the activity.
   */
  private View etSearchClick;
  private View rlSalesClick;
  private View rlPriceClick;
  private View rlNewestClick;
  private View tvDefaultClick;
  private View tvBackClick;

  @UiThread
  public MallListActivity_ViewBinding(MallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallListActivity_ViewBinding(final MallListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", CleanableEditView.class);
    etSearchClick = view;
    // The debouncing listener collapses rapid repeated taps into one call. Every listener here
    // passes the tapped view, so onViewClicked tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.iv_sales, "field 'ivSales'", ImageView.class);
    target.viewSales = Utils.findRequiredView(source, R.id.view_sales, "field 'viewSales'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    target.viewPrice = Utils.findRequiredView(source, R.id.view_price, "field 'viewPrice'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_sales, "field 'rl_sales' and method 'onViewClicked'");
    target.rl_sales = Utils.castView(view, R.id.rl_sales, "field 'rl_sales'", RelativeLayout.class);
    rlSalesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rl_price' and method 'onViewClicked'");
    target.rl_price = Utils.castView(view, R.id.rl_price, "field 'rl_price'", RelativeLayout.class);
    rlPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlDefault is bound only as a field and gets no click listener, unlike rl_sales, rl_price and
    // rl_newest.
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_newest, "field 'rlNewest' and method 'onViewClicked'");
    target.rlNewest = Utils.castView(view, R.id.rl_newest, "field 'rlNewest'", RelativeLayout.class);
    rlNewestClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    tvDefaultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNewest and recyclerViewVertical are plain field bindings with no click handling.
    target.tvNewest = Utils.findRequiredViewAsType(source, R.id.tv_newest, "field 'tvNewest'", TextView.class);
    target.recyclerViewVertical = Utils.findRequiredViewAsType(source, R.id.recyclerView_vertical, "field 'recyclerViewVertical'", RecyclerView.class);
    // tv_back is bound only for its click: the activity has no field for it, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackClick = view;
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
    // The field is read into a local and then cleared before any views are touched, so a second
    // call sees null and throws.
    MallListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and detaching the listeners drops the links between the views,
    // this binding and the activity that each listener captures.
    target.etSearch = null;
    target.tvSales = null;
    target.ivSales = null;
    target.viewSales = null;
    target.tvPrice = null;
    target.noDataTv = null;
    target.ivPrice = null;
    target.viewPrice = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.rl_sales = null;
    target.rl_price = null;
    target.rlDefault = null;
    target.rlNewest = null;
    target.tvDefault = null;
    target.tvNewest = null;
    target.recyclerViewVertical = null;

    etSearchClick.setOnClickListener(null);
    etSearchClick = null;
    rlSalesClick.setOnClickListener(null);
    rlSalesClick = null;
    rlPriceClick.setOnClickListener(null);
    rlPriceClick = null;
    rlNewestClick.setOnClickListener(null);
    rlNewestClick = null;
    tvDefaultClick.setOnClickListener(null);
    tvDefaultClick = null;
    tvBackClick.setOnClickListener(null);
    tvBackClick = null;
  }
}
