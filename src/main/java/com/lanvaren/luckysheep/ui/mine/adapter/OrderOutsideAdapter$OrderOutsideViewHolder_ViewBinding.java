/*
 * Looks up the order number text, freight text and goods list of an order row by id in the
 * inflated item view, stores them in the holder, and nulls them again on unbind.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class OrderOutsideAdapter$OrderOutsideViewHolder_ViewBinding implements Unbinder {
  private OrderOutsideAdapter.OrderOutsideViewHolder target;

  @UiThread
  public OrderOutsideAdapter$OrderOutsideViewHolder_ViewBinding(
      OrderOutsideAdapter.OrderOutsideViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails when the row is bound rather than later.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOutsideAdapter.OrderOutsideViewHolder target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvFreight = null;
    target.rvGoodsList = null;
  }
}
