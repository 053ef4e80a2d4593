/*
 * Connects ShoppingCarFragment's seven view fields to the views in the inflated layout and routes
 * taps on the select-all row and the checkout text to onViewClicked. A required view that is
 * missing or of the wrong type makes the constructor fail. unbind nulls the fields, removes both
 * listeners, and throws if it is called a second time.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; clearing it there is what makes a second unbind throw.
   */
  private ShoppingCarFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llAllView;

  private View tvSelectNumView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeMenuListView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum' and method 'onViewClicked'");
    target.tvSelectNum = Utils.castView(view, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    tvSelectNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataTvView = Utils.findRequiredView(source, R.id.noDataTvView, "field 'noDataTvView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // Guards against a second unbind, since the fields were already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.smartRefresh = null;
    target.ivAll = null;
    target.llAll = null;
    target.tvPrice = null;
    target.tvSelectNum = null;
    target.noDataTvView = null;

    // Removing the listeners keeps the detached views from holding the fragment through their
    // anonymous click handlers.
    llAllView.setOnClickListener(null);
    llAllView = null;
    tvSelectNumView.setOnClickListener(null);
    tvSelectNumView = null;
  }
}
