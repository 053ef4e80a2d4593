/*
 * Connects ApplyRefundActivity's annotated fields to views in its layout and routes clicks on the
 * reason row and the apply button to its onViewClicked. It keeps both clickable views so that
 * unbind can detach their listeners and drop every reference to the activity.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  private View llSelectContentView;
  private View btApplyView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    View view;
    target.tvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'tvSelectContent'", TextView.class);
    // The same view serves as the bound field and as the click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_select_content, "field 'llSelectContent' and method 'onViewClicked'");
    target.llSelectContent = Utils.castView(view, R.id.ll_select_content, "field 'llSelectContent'", LinearLayout.class);
    llSelectContentView = view;
    // A debounced listener ignores rapid repeat taps. The activity tells the two buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'btApply' and method 'onViewClicked'");
    target.btApply = Utils.castView(view, R.id.bt_apply, "field 'btApply'", Button.class);
    btApplyView = view;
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
    ApplyRefundActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectContent = null;
    target.llSelectContent = null;
    target.etContent = null;
    target.tvCount = null;
    target.btApply = null;

    // Removing the listeners stops them from holding on to the activity after unbinding.
    llSelectContentView.setOnClickListener(null);
    llSelectContentView = null;
    btApplyView.setOnClickListener(null);
    btApplyView = null;
  }
}
