/*
 * Links BindALiActivity's account field and confirm button to the source view, and routes button
 * clicks to onViewClicked. Unbind undoes both.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class BindALiActivity_ViewBinding implements Unbinder {
  private BindALiActivity target;

  private View confirmBtView;

  @UiThread
  public BindALiActivity_ViewBinding(BindALiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindALiActivity_ViewBinding(final BindALiActivity target, View source) {
    this.target = target;

    View view;
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number_et, "field 'numberEt'", EditText.class);
    // The button is found once as a plain view for the listener, then cast for the field. The cast
    // throws if the view isn't a Button.
    view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'confirmBt' and method 'onViewClicked'");
    target.confirmBt = Utils.castView(view, R.id.confirm_bt, "field 'confirmBt'", Button.class);
    confirmBtView = view;
    // Debouncing drops rapid repeat taps, which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindALiActivity target = this.target;
    // A second unbind throws. Otherwise the fields and the click listener are cleared so the
    // activity can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.confirmBt = null;

    confirmBtView.setOnClickListener(null);
    confirmBtView = null;
  }
}
