/*
 * Connects BackBuyActivity to its views. The constructor looks up five views by id under a root
 * view, by default the window's decor view, and assigns them to the activity's fields. unbind sets
 * those fields back to null and throws if it is called a second time.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class BackBuyActivity_ViewBinding implements Unbinder {
  private BackBuyActivity target;

  @UiThread
  public BackBuyActivity_ViewBinding(BackBuyActivity target) {
    // With no root given, the window's decor view is used, so every id must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackBuyActivity_ViewBinding(BackBuyActivity target, View source) {
    this.target = target;

    target.tvWool = Utils.findRequiredViewAsType(source, R.id.tv_wool, "field 'tvWool'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
    target.tvCanBuyBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_buy_back_money, "field 'tvCanBuyBackMoney'", TextView.class);
    target.tvCanBuyBack = Utils.findRequiredViewAsType(source, R.id.tv_can_buy_back, "field 'tvCanBuyBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackBuyActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWool = null;
    target.etInput = null;
    target.btSure = null;
    target.tvCanBuyBackMoney = null;
    target.tvCanBuyBack = null;
  }
}
