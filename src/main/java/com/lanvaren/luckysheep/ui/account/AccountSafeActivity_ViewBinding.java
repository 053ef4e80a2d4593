/*
 * Connects AccountSafeActivity's three clickable rows to its onViewClicked handler, and detaches
 * them later. The constructor finds each row in the source view, keeps a reference to it and
 * installs a listener that passes the clicked view on. Unbind reverses all of this and may run
 * only once.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View viewLoginPsw;

  private View viewPhone;

  private View viewWithdrawal;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws, and the quoted text names the handler that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.set_login_psw, "method 'onViewClicked'");
    viewLoginPsw = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps starts a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_phone, "method 'onViewClicked'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_withdrawal, "method 'onViewClicked'");
    viewWithdrawal = view;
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
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLoginPsw.setOnClickListener(null);
    viewLoginPsw = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewWithdrawal.setOnClickListener(null);
    viewWithdrawal = null;
  }
}
