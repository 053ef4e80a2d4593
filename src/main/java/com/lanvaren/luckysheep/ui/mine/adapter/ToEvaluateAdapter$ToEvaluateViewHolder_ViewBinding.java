/*
 * Connects the to-evaluate holder's five view fields to views found by id in the row, and clears
 * them again on unbind.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ToEvaluateAdapter$ToEvaluateViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, which marks whether the bindings are still
   * live.
   */
  private ToEvaluateAdapter.ToEvaluateViewHolder target;

  @UiThread
  public ToEvaluateAdapter$ToEvaluateViewHolder_ViewBinding(
      ToEvaluateAdapter.ToEvaluateViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'ivSelectImage'", ImageView.class);
    target.tvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tvSelectTitle'", TextView.class);
    target.tvSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_price, "field 'tvSelectPrice'", TextView.class);
    target.tvSelectAttr = Utils.findRequiredViewAsType(source, R.id.tv_select_attr, "field 'tvSelectAttr'", TextView.class);
    target.btnToEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_to_evaluate, "field 'btnToEvaluate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToEvaluateAdapter.ToEvaluateViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectImage = null;
    target.tvSelectTitle = null;
    target.tvSelectPrice = null;
    target.tvSelectAttr = null;
    target.btnToEvaluate = null;
  }
}
