package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

/**
 * Binds SettingActivity's views. Seven rows are stored in the activity's fields, and all fifteen
 * views forward clicks to onViewClicked. The fields below hold each view so unbind can detach its
 * listener.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f08023e;

  private View view7f08023f;

  private View view7f080230;

  private View view7f080235;

  private View view7f08023d;

  private View view7f080240;

  private View view7f080243;

  private View view7f080274;

  private View view7f080277;

  private View view7f080276;

  private View view7f080279;

  private View view7f080275;

  private View view7f08018a;

  private View view7f080273;

  private View view7f080278;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source. The string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_update_login_password, "field 'rlUpdateLoginPassword' and method 'onViewClicked'");
    target.rlUpdateLoginPassword = Utils.castView(view, R.id.rl_update_login_password, "field 'rlUpdateLoginPassword'", RelativeLayout.class);
    view7f08023e = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_phone, "field 'rlUpdatePhone' and method 'onViewClicked'");
    target.rlUpdatePhone = Utils.castView(view, R.id.rl_update_phone, "field 'rlUpdatePhone'", RelativeLayout.class);
    view7f08023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_password, "field 'rlMoneyPassword' and method 'onViewClicked'");
    target.rlMoneyPassword = Utils.castView(view, R.id.rl_money_password, "field 'rlMoneyPassword'", RelativeLayout.class);
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    view7f080235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unsubscribe, "field 'rlUnsubscribe' and method 'onViewClicked'");
    target.rlUnsubscribe = Utils.castView(view, R.id.rl_unsubscribe, "field 'rlUnsubscribe'", RelativeLayout.class);
    view7f08023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rlUserAgreement' and method 'onViewClicked'");
    target.rlUserAgreement = Utils.castView(view, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onViewClicked'");
    target.rlWithdraw = Utils.castView(view, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    view7f080243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views only get a listener. The activity holds no field for them, so this class
    // keeps the only reference used by unbind.
    view = Utils.findRequiredView(source, R.id.setting_account_safe, "method 'onViewClicked'");
    view7f080274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_instruction, "method 'onViewClicked'");
    view7f080277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_common_problem, "method 'onViewClicked'");
    view7f080276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_set_host, "method 'onViewClicked'");
    view7f080279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "method 'onViewClicked'");
    view7f080275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    view7f08018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onViewClicked'");
    view7f080273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onViewClicked'");
    view7f080278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called only once. target is nulled before anything else, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and every listener drops the references between the views and
    // the activity.
    target.rlUpdateLoginPassword = null;
    target.rlUpdatePhone = null;
    target.rlMoneyPassword = null;
    target.rlPrivacyPolicy = null;
    target.rlUnsubscribe = null;
    target.rlUserAgreement = null;
    target.rlWithdraw = null;

    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
    view7f08023f.setOnClickListener(null);
    view7f08023f = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080235.setOnClickListener(null);
    view7f080235 = null;
    view7f08023d.setOnClickListener(null);
    view7f08023d = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f080274.setOnClickListener(null);
    view7f080274 = null;
    view7f080277.setOnClickListener(null);
    view7f080277 = null;
    view7f080276.setOnClickListener(null);
    view7f080276 = null;
    view7f080279.setOnClickListener(null);
    view7f080279 = null;
    view7f080275.setOnClickListener(null);
    view7f080275 = null;
    view7f08018a.setOnClickListener(null);
    view7f08018a = null;
    view7f080273.setOnClickListener(null);
    view7f080273 = null;
    view7f080278.setOnClickListener(null);
    view7f080278 = null;
  }
}
