/*
 * Fills EnterpriseQualificationActivity's two image fields from the window's views and clears them
 * again on unbind; neither view gets a click listener.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.weight.ResizableImageView;

public class EnterpriseQualificationActivity_ViewBinding implements Unbinder {
  private EnterpriseQualificationActivity target;

  @UiThread
  public EnterpriseQualificationActivity_ViewBinding(EnterpriseQualificationActivity target) {
    // Searches the whole decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseQualificationActivity_ViewBinding(EnterpriseQualificationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is missing or the view is not a
    // ResizableImageView.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ResizableImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ResizableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseQualificationActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.image2 = null;
  }
}
