/*
 * Connects SettingActivity to its layout: the constructor finds fifteen views by id, stores seven
 * of them as RelativeLayout fields on the activity, and gives each of the fifteen a debouncing
 * click listener that forwards to onViewClicked. Every view is also kept in a field here, so
 * unbind can null the activity's fields, detach each listener and drop each reference. Binding
 * must come before any click handling, and unbind may be called only once.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses a null value to detect a second call.
   */
  private SettingActivity target;

  /**
   * Each bound view is kept so unbind can remove its listener even when the activity has no field
   * for it.
   */
  private View rlUpdateLoginPasswordView;

  private View rlUpdatePhoneView;

  private View rlMoneyPasswordView;

  private View rlPrivacyPolicyView;

  private View rlUnsubscribeView;

  private View rlUserAgreementView;

  private View rlWithdrawView;

  private View settingAccountSafeView;

  private View settingInstructionView;

  private View settingCommonProblemView;

  private View settingSetHostView;

  private View settingClearCacheView;

  private View llCheckUpdateView;

  private View settingAboutView;

  private View settingLogoutView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window are
   * found.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing; castView then checks
    // that the view really is a RelativeLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.rl_update_login_password, "field 'rlUpdateLoginPassword' and method 'onViewClicked'");
    target.rlUpdateLoginPassword = Utils.castView(view, R.id.rl_update_login_password, "field 'rlUpdateLoginPassword'", RelativeLayout.class);
    rlUpdateLoginPasswordView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_phone, "field 'rlUpdatePhone' and method 'onViewClicked'");
    target.rlUpdatePhone = Utils.castView(view, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
    rlUpdatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_password, "field 'rlMoneyPassword' and method 'onViewClicked'");
    target.rlMoneyPassword = Utils.castView(view, R.id.rl_money_password, "field 'rlMoneyPassword'", RelativeLayout.class);
    rlMoneyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unsubscribe, "field 'rlUnsubscribe' and method 'onViewClicked'");
    target.rlUnsubscribe = Utils.castView(view, R.id.rl_unsubscribe, "field 'rlUnsubscribe'", RelativeLayout.class);
    rlUnsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rlUserAgreement' and method 'onViewClicked'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    rlUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onViewClicked'");
    target.rlWithdraw = Utils.castView(view, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    rlWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the ids are bound only for clicks, so no field on the activity is set for them.
    view = Utils.findRequiredView(source, R.id.setting_account_safe, "method 'onViewClicked'");
    settingAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_instruction, "method 'onViewClicked'");
    settingInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_common_problem, "method 'onViewClicked'");
    settingCommonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The host, cache and update rows get listeners here even though initData later hides them.
    view = Utils.findRequiredView(source, R.id.setting_set_host, "method 'onViewClicked'");
    settingSetHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "method 'onViewClicked'");
    settingClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    llCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    settingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onViewClicked'");
    settingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's seven view fields, then removes all fifteen
   * listeners so the views no longer reference the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind hits the check above and throws
    // instead of working on null views.
    this.target = null;

    target.rlUpdateLoginPassword = null;
    target.rlUpdatePhone = null;
    target.rlMoneyPassword = null;
    target.rlPrivacyPolicy = null;
    target.rlUnsubscribe = null;
    target.rlUserAgreement = null;
    target.rlWithdraw = null;

    // Each view's listener is set to null before its own reference is dropped; after that only the
    // layout still holds the view.
    rlUpdateLoginPasswordView.setOnClickListener(null);
    rlUpdateLoginPasswordView = null;
    rlUpdatePhoneView.setOnClickListener(null);
    rlUpdatePhoneView = null;
    rlMoneyPasswordView.setOnClickListener(null);
    rlMoneyPasswordView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlUnsubscribeView.setOnClickListener(null);
    rlUnsubscribeView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;
    settingAccountSafeView.setOnClickListener(null);
    settingAccountSafeView = null;
    settingInstructionView.setOnClickListener(null);
    settingInstructionView = null;
    settingCommonProblemView.setOnClickListener(null);
    settingCommonProblemView = null;
    settingSetHostView.setOnClickListener(null);
    settingSetHostView = null;
    settingClearCacheView.setOnClickListener(null);
    settingClearCacheView = null;
    llCheckUpdateView.setOnClickListener(null);
    llCheckUpdateView = null;
    settingAboutView.setOnClickListener(null);
    settingAboutView = null;
    settingLogoutView.setOnClickListener(null);
    settingLogoutView = null;
  }
}
