/*
 * Links the activity's annotated fields to views looked up by id, and sends taps on tv_back to its
 * onViewClicked. The constructor finds each view under the given source view, which defaults to
 * the window's decor view. It throws if an id is absent or the view has the wrong type. unbind
 * later clears every field and removes the click listener. unbind may be called only once per
 * instance.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class MineOrderDetailsRefunActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MineOrderDetailsRefunActivity target;

  /**
   * Held only so unbind can remove the click listener it installed.
   */
  private View tvBackView;

  @UiThread
  public MineOrderDetailsRefunActivity_ViewBinding(MineOrderDetailsRefunActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderDetailsRefunActivity_ViewBinding(final MineOrderDetailsRefunActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing or of another type,
    // so a layout mismatch fails at bind time instead of later.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'ivSelectImage'", ImageView.class);
    target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", TextView.class);
    target.tvSelectRefund = Utils.findRequiredViewAsType(source, R.id.tv_select_refund, "field 'tvSelectRefund'", TextView.class);
    target.tv_select_refund2 = Utils.findRequiredViewAsType(source, R.id.tv_select_refund2, "field 'tv_select_refund2'", TextView.class);
    target.tvSelectAttr = Utils.findRequiredViewAsType(source, R.id.tv_select_attr, "field 'tvSelectAttr'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after one it has just handled,
    // then calls doClick.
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
    MineOrderDetailsRefunActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released even if the activity object lives on.
    target.typeTv = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.tvOrderNum = null;
    target.tvOrderStartTime = null;
    target.tvExpressPrice = null;
    target.tv_reject = null;
    target.tvPaymentPrice = null;
    target.ivSelectImage = null;
    target.tvSelectTitle = null;
    target.tvSelectRefund = null;
    target.tv_select_refund2 = null;
    target.tvSelectAttr = null;
    target.tvSelectNum = null;

    // The anonymous listener holds a reference to target, so removing it stops the view from
    // keeping the activity reachable.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
