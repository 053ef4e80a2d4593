/*
 * Looks up AllOrderActivity's tab layout and ViewPager from the given root view, by default the
 * decor view, and stores them in the activity's fields. unbind clears them and may be called only
 * once.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvaren.luckysheep.R;

public class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity target;

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, with the quoted field name in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'vpInformation'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpInformation = null;
  }
}
