/*
 * Connects ShopCarFragment's view fields to views found by id in the given layout and sends clicks
 * on ll_all and tv_select_num to onViewClicked. unbind reverses both, clearing the fields and
 * removing the listeners.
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

public class ShopCarFragment_ViewBinding implements Unbinder {
  private ShopCarFragment target;

  /**
   * This view and viewTvSelectNum are kept so unbind can detach their click listeners.
   */
  private View viewLlAll;

  private View viewTvSelectNum;

  /**
   * Each findRequired call throws IllegalStateException, with the quoted field name in its
   * message, if the id is missing from the layout or the view has the wrong type.
   */
  @UiThread
  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeMenuListView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    viewLlAll = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum' and method 'onViewClicked'");
    target.tvSelectNum = Utils.castView(view, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    viewTvSelectNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataTvView = Utils.findRequiredView(source, R.id.noDataTvView, "field 'noDataTvView'");
  }

  /**
   * A second call throws IllegalStateException. After unbind, every bound field in the fragment is
   * null, which is why refreshFinish checks smartRefresh first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.smartRefresh = null;
    target.ivAll = null;
    target.llAll = null;
    target.tvPrice = null;
    target.tvSelectNum = null;
    target.noDataTvView = null;

    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
    viewTvSelectNum.setOnClickListener(null);
    viewTvSelectNum = null;
  }
}
