/*
 * Connects DistributionCenterActivity's annotated fields and its click handler to the views of the
 * current window. The constructor looks up each of the fifteen ids, casts each view to its field's
 * type and stores it in the activity. The five clickable views also get a listener that forwards
 * to onViewClicked and are remembered here. unbind reverses both steps and may be called only
 * once.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class DistributionCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DistributionCenterActivity target;

  /**
   * Clickable views are kept apart from the activity's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View tvPromptlyWithdrawView;

  private View tvMineInvitationCodeView;

  private View tvFilletDetailView;

  private View lyCumulativeInvitedView;

  private View lyDirectCustomerView;

  @UiThread
  public DistributionCenterActivity_ViewBinding(DistributionCenterActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionCenterActivity_ViewBinding(final DistributionCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the layout or the view has another type. The layout and the field declarations
    // must therefore stay in step.
    target.tvCurrentFillet = Utils.findRequiredViewAsType(source, R.id.tv_current_fillet, "field 'tvCurrentFillet'", TextView.class);
    target.tvYesterdayCustomer = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_customer, "field 'tvYesterdayCustomer'", TextView.class);
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", TextView.class);
    // For clickable views, lookup and cast are split so the same View can be cast into the field,
    // stored here and given a listener. The description names both the field and the method, so an
    // error for a missing id points to both uses.
    view = Utils.findRequiredView(source, R.id.tv_promptly_withdraw, "field 'tvPromptlyWithdraw' and method 'onViewClicked'");
    target.tvPromptlyWithdraw = Utils.castView(view, R.id.tv_promptly_withdraw, "field 'tvPromptlyWithdraw'", TextView.class);
    tvPromptlyWithdrawView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCumulativeInvitation = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_invitation, "field 'tvCumulativeInvitation'", TextView.class);
    target.tvCumulativeCustomer = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_customer, "field 'tvCumulativeCustomer'", TextView.class);
    target.tvExtensionOrder = Utils.findRequiredViewAsType(source, R.id.tv_extension_order, "field 'tvExtensionOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_invitation_code, "field 'tvMineInvitationCode' and method 'onViewClicked'");
    target.tvMineInvitationCode = Utils.castView(view, R.id.tv_mine_invitation_code, "field 'tvMineInvitationCode'", TextView.class);
    tvMineInvitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fillet_detail, "field 'tvFilletDetail' and method 'onViewClicked'");
    target.tvFilletDetail = Utils.castView(view, R.id.tv_fillet_detail, "field 'tvFilletDetail'", TextView.class);
    tvFilletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastDayIncome = Utils.findRequiredViewAsType(source, R.id.tv_last_day_income, "field 'tvLastDayIncome'", TextView.class);
    target.tvShareTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_txt, "field 'tvShareTxt'", TextView.class);
    target.tvIndirectCustomer = Utils.findRequiredViewAsType(source, R.id.tv_indirect_customer, "field 'tvIndirectCustomer'", TextView.class);
    target.tvFilletMoney = Utils.findRequiredViewAsType(source, R.id.tv_fillet_money, "field 'tvFilletMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_cumulative_invited, "field 'lyCumulativeInvited' and method 'onViewClicked'");
    target.lyCumulativeInvited = Utils.castView(view, R.id.ly_cumulative_invited, "field 'lyCumulativeInvited'", LinearLayout.class);
    lyCumulativeInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_direct_customer, "field 'lyDirectCustomer' and method 'onViewClicked'");
    target.lyDirectCustomer = Utils.castView(view, R.id.ly_direct_customer, "field 'lyDirectCustomer'", LinearLayout.class);
    lyDirectCustomerView = view;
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
    DistributionCenterActivity target = this.target;
    // A second call throws here instead of failing later on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later call hit the check above.
    this.target = null;

    target.tvCurrentFillet = null;
    target.tvYesterdayCustomer = null;
    target.tvWithdrawNum = null;
    target.tvPromptlyWithdraw = null;
    target.tvCumulativeInvitation = null;
    target.tvCumulativeCustomer = null;
    target.tvExtensionOrder = null;
    target.tvMineInvitationCode = null;
    target.tvFilletDetail = null;
    target.tvLastDayIncome = null;
    target.tvShareTxt = null;
    target.tvIndirectCustomer = null;
    target.tvFilletMoney = null;
    target.lyCumulativeInvited = null;
    target.lyDirectCustomer = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    tvPromptlyWithdrawView.setOnClickListener(null);
    tvPromptlyWithdrawView = null;
    tvMineInvitationCodeView.setOnClickListener(null);
    tvMineInvitationCodeView = null;
    tvFilletDetailView.setOnClickListener(null);
    tvFilletDetailView = null;
    lyCumulativeInvitedView.setOnClickListener(null);
    lyCumulativeInvitedView = null;
    lyDirectCustomerView.setOnClickListener(null);
    lyDirectCustomerView = null;
  }
}
