/*
 * Binds the views of a refund order details screen into fields of its activity, and later clears
 * them. The constructor looks up each view by id under a root view and assigns it to the target.
 * unbind drops the target and sets every bound field to null, and it may run only once per
 * binding.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class MineOrderDetailsRefundActivity_ViewBinding implements Unbinder {
  private MineOrderDetailsRefundActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  @UiThread
  public MineOrderDetailsRefundActivity_ViewBinding(MineOrderDetailsRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderDetailsRefundActivity_ViewBinding(MineOrderDetailsRefundActivity target,
      View source) {
    // Kept so that unbind can reach the same activity and can tell when it has already been
    // called.
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing under source. The
    // AsType variants also check that the view has the expected class.
    target.topView2 = Utils.findRequiredView(source, R.id.top_view2, "field 'topView2'");
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tvRefundOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_num, "field 'tvRefundOrderNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRefundOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_price, "field 'tvRefundOrderPrice'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvRefundNote = Utils.findRequiredViewAsType(source, R.id.tv_refund_note, "field 'tvRefundNote'", TextView.class);
    target.btnRefundCancel = Utils.findRequiredViewAsType(source, R.id.btn_refund_cancel, "field 'btnRefundCancel'", Button.class);
    target.rlRefundBottom = Utils.findRequiredViewAsType(source, R.id.rl_refund_bottom, "field 'rlRefundBottom'", RelativeLayout.class);
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderDetailsRefundActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    // Setting the fields to null lets the views be collected even if the activity instance is
    // kept.
    target.topView2 = null;
    target.tvBack = null;
    target.typeTv = null;
    target.tvRefundOrderNum = null;
    target.recyclerView = null;
    target.tvRefundOrderPrice = null;
    target.tvRefundType = null;
    target.tvRefundNote = null;
    target.btnRefundCancel = null;
    target.rlRefundBottom = null;
    target.tvRefundState = null;
    target.imgState = null;
  }
}
