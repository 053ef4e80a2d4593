/*
 * Connects PayOrderActivity to its layout. The constructor finds four views, stores them in the
 * activity's fields, and routes clicks on the submit button and both channel rows to
 * onViewClicked. The one-argument constructor searches the window's decor view. The clicked views
 * are kept so that unbind can detach their listeners after clearing the fields; a second call to
 * unbind throws.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * Held only so unbind can remove their listeners; the two channel rows have no field in the
   * activity.
   */
  private View tvSubmitClick;
  private View llSelectAlipayClick;
  private View llSelectWxClick;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for typed lookups, if the view is of another
    // class; the quoted text names the field in that error.
    target.tvPlayPrice = Utils.findRequiredViewAsType(source, R.id.tv_playPrice, "field 'tvPlayPrice'", TextView.class);
    target.selectAlipay = Utils.findRequiredViewAsType(source, R.id.select_alipay, "field 'selectAlipay'", ImageView.class);
    target.selectWx = Utils.findRequiredViewAsType(source, R.id.select_wx, "field 'selectWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClick = view;
    // The debouncing listener collapses rapid repeated taps into a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_alipay, "method 'onViewClicked'");
    llSelectAlipayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_wx, "method 'onViewClicked'");
    llSelectWxClick = view;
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
    PayOrderActivity target = this.target;
    // A null target marks a binding that was already released, so a repeated call fails instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayPrice = null;
    target.selectAlipay = null;
    target.selectWx = null;
    target.tvSubmit = null;

    tvSubmitClick.setOnClickListener(null);
    tvSubmitClick = null;
    llSelectAlipayClick.setOnClickListener(null);
    llSelectAlipayClick = null;
    llSelectWxClick.setOnClickListener(null);
    llSelectWxClick = null;
  }
}
