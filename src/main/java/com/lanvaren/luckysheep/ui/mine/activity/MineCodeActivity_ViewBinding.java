/*
 * Connects MineCodeActivity's annotated fields to views found under a root view, and sends clicks
 * on the save and share buttons to onViewClicked through debouncing listeners. unbind clears the
 * fields and detaches those listeners, and it can run only once per binding.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class MineCodeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private MineCodeActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View viewSaveCode;

  private View viewShareCode;

  @UiThread
  public MineCodeActivity_ViewBinding(MineCodeActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCodeActivity_ViewBinding(final MineCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // error message names the field.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_code, "field 'btnSaveCode' and method 'onViewClicked'");
    target.btnSaveCode = Utils.castView(view, R.id.btn_save_code, "field 'btnSaveCode'", Button.class);
    viewSaveCode = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_code, "field 'btnShareCode' and method 'onViewClicked'");
    target.btnShareCode = Utils.castView(view, R.id.btn_share_code, "field 'btnShareCode'", Button.class);
    viewShareCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.imgTwoCode = Utils.findRequiredViewAsType(source, R.id.img_two_code, "field 'imgTwoCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCodeActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.imgCode = null;
    target.btnSaveCode = null;
    target.btnShareCode = null;
    target.rl_share = null;
    target.imgTwoCode = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity.
    viewSaveCode.setOnClickListener(null);
    viewSaveCode = null;
    viewShareCode.setOnClickListener(null);
    viewShareCode = null;
  }
}
