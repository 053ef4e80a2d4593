/*
 * Binds MineNameActivity's single nameEt field to the name_et EditText, with no click handling,
 * and nulls the field on unbind. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class MineNameActivity_ViewBinding implements Unbinder {
  private MineNameActivity target;

  @UiThread
  public MineNameActivity_ViewBinding(MineNameActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineNameActivity_ViewBinding(MineNameActivity target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
  }
}
