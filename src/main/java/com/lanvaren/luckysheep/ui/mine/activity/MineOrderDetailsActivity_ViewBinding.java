/*
 * Looks up twenty view fields of MineOrderDetailsActivity by id in a source view and keeps
 * separate references to the three clickable views. unbind clears every field and then removes the
 * three listeners using those kept references. Each lookup is required, so the layout must contain
 * every id or construction throws. The tv_back view is used only for clicks and never stored in
 * the activity.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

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

import com.lanvaren.luckysheep.R;

/**
 * Binds the order details views and routes one_bt, ly_express and the back view to onViewClicked.
 */
public class MineOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private MineOrderDetailsActivity target;

  /**
   * Kept so unbind can remove this view's listener without going through the activity's field,
   * which unbind has already nulled by then.
   */
  private View oneBtView;

  private View lyExpressView;

  /**
   * tv_back has no activity field, so this reference is the only way unbind can reach its
   * listener.
   */
  private View tvBackView;

  @UiThread
  public MineOrderDetailsActivity_ViewBinding(MineOrderDetailsActivity target) {
    // The decor view contains the whole window, so this works only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderDetailsActivity_ViewBinding(final MineOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here; the quoted field name appears in that
    // error.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    // one_bt is both a field and a click source, so it is found once, cast for the field, and the
    // same View gets the listener.
    view = Utils.findRequiredView(source, R.id.one_bt, "field 'oneBt' and method 'onViewClicked'");
    target.oneBt = Utils.castView(view, R.id.one_bt, "field 'oneBt'", TextView.class);
    oneBtView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, so the activity must branch on the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    // two_bt is bound as a field only; no listener is attached here.
    target.twoBt = Utils.findRequiredViewAsType(source, R.id.two_bt, "field 'twoBt'", Button.class);
    // ly_express follows the same find, cast, store and listen steps as one_bt.
    view = Utils.findRequiredView(source, R.id.ly_express, "field 'lyExpress' and method 'onViewClicked'");
    target.lyExpress = Utils.castView(view, R.id.ly_express, "field 'lyExpress'", LinearLayout.class);
    lyExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    // This field's name differs in style from the others but is bound the same way.
    target.img_order_state = Utils.findRequiredViewAsType(source, R.id.img_order_state, "field 'img_order_state'", ImageView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvFinalTime = Utils.findRequiredViewAsType(source, R.id.tv_final_time, "field 'tvFinalTime'", TextView.class);
    target.tvOrderTopNum = Utils.findRequiredViewAsType(source, R.id.tv_order_top_num, "field 'tvOrderTopNum'", TextView.class);
    target.llFinalTime = Utils.findRequiredViewAsType(source, R.id.ll_final_time, "field 'llFinalTime'", LinearLayout.class);
    target.tvExpressDetail = Utils.findRequiredViewAsType(source, R.id.tv_express_detail, "field 'tvExpressDetail'", TextView.class);
    target.tvExpressTime = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'tvExpressTime'", TextView.class);
    // The message mentions only the method, because this id feeds a listener and no field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    MineOrderDetailsActivity target = this.target;
    // Throws on a second call instead of clearing twice; target is nulled before the fields so
    // this check catches any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in a different order from the lookups, which does not matter because
    // each is independent.
    target.typeTv = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.recyclerView = null;
    target.tvOrderStartTime = null;
    target.tvExpressPrice = null;
    target.tvPaymentPrice = null;
    target.llPayment = null;
    target.oneBt = null;
    target.twoBt = null;
    target.tvOrderState = null;
    target.img_order_state = null;
    target.tvAllPrice = null;
    target.tvFinalTime = null;
    target.tvOrderTopNum = null;
    target.llFinalTime = null;
    target.tvExpressDetail = null;
    target.tvExpressTime = null;
    target.lyExpress = null;

    // Listeners are removed after the fields are cleared; each uses the kept view, so the order
    // relative to the field clearing does not matter.
    oneBtView.setOnClickListener(null);
    oneBtView = null;
    lyExpressView.setOnClickListener(null);
    lyExpressView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
