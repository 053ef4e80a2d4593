/*
 * Finds the date text, amount text and divider view of a profit row by id in the item view, stores
 * them in the holder, and nulls them again on unbind.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ProfitDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfitDetailAdapter.ViewHolder target;

  @UiThread
  public ProfitDetailAdapter$ViewHolder_ViewBinding(ProfitDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // findRequiredView only checks that the id exists; no type check is needed since the field is
    // a plain View.
    target.viewDriver = Utils.findRequiredView(source, R.id.view_driver, "field 'viewDriver'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvNum = null;
    target.viewDriver = null;
  }
}
