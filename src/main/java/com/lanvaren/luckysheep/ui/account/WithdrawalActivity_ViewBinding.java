/*
 * Binds five fields of WithdrawalActivity: the way icon, the way text, the amount field, the
 * balance text and the minimum text. It sends clicks on the way row and both withdrawal buttons to
 * onViewClicked, which switches on the view id. The three clickable views are kept so that unbind
 * can remove their listeners. unbind then nulls every field, and a second call throws because
 * target is cleared first.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  private View wayRlView;

  private View allWithdrawalView;

  private View immediatelyWithdrawalView;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Searches from the decor view, so views anywhere in the window's content are found. A missing
    // id makes findRequiredView throw with the given description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.iv_way_icon = Utils.findRequiredViewAsType(source, R.id.iv_way_icon, "field 'iv_way_icon'", ImageView.class);
    target.wayTv = Utils.findRequiredViewAsType(source, R.id.way_tv, "field 'wayTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.usableMoney = Utils.findRequiredViewAsType(source, R.id.usable_money, "field 'usableMoney'", TextView.class);
    target.tvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.way_rl, "method 'onViewClicked'");
    wayRlView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the click being handled
    // is re-enabled on the main thread, which keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_withdrawal, "method 'onViewClicked'");
    allWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_withdrawal, "method 'onViewClicked'");
    immediatelyWithdrawalView = view;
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
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_way_icon = null;
    target.wayTv = null;
    target.moneyEt = null;
    target.usableMoney = null;
    target.tvLowMoney = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    wayRlView.setOnClickListener(null);
    wayRlView = null;
    allWithdrawalView.setOnClickListener(null);
    allWithdrawalView = null;
    immediatelyWithdrawalView.setOnClickListener(null);
    immediatelyWithdrawalView = null;
  }
}
