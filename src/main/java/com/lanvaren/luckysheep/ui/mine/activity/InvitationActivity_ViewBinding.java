/*
 * Binds InvitationActivity's annotated views and its count-row click by id, and undoes both on
 * unbind. Clicks on the count row are forwarded to onViewClicked. The row view is kept so that
 * unbind can detach the click listener, and unbind may run only once.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View llShardNumView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvShardNum = Utils.findRequiredViewAsType(source, R.id.tv_shard_num, "field 'tvShardNum'", TextView.class);
    target.tv_invitation_code = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tv_invitation_code'", TextView.class);
    // The message names the method that needs this view, so a missing id reports onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_shard_num, "method 'onViewClicked'");
    llShardNumView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so one tap opens only one
    // list screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.ivQr = null;
    target.tvIntroduce = null;
    target.tvShardNum = null;
    target.tv_invitation_code = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    llShardNumView.setOnClickListener(null);
    llShardNumView = null;
  }
}
