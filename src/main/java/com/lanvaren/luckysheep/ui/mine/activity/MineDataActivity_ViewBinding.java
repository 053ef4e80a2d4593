/*
 * Looks up MineDataActivity's views by id inside a source view, stores them in the activity's
 * fields, and sends clicks on the rl_bind_wx, icon_rl and name_rl rows to its onViewClicked. The
 * constructor fills the fields and keeps the three clickable views. unbind later clears those same
 * fields and removes the listeners. It must run exactly once, after construction.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind nulls it, and that null is how a second unbind is
   * detected.
   */
  private MineDataActivity target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; icon_rl and
   * name_rl have no field in the activity, so these are the only references to them.
   */
  private View rlBindWxView;

  private View iconRlView;

  private View nameRlView;

  @UiThread
  public MineDataActivity_ViewBinding(MineDataActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mine_id, "field 'mineTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    // rl_bind_wx is both a field and a click source, so it is fetched once as a plain View, cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_bind_wx, "field 'rlBindWx' and method 'onViewClicked'");
    target.rlBindWx = Utils.castView(view, R.id.rl_bind_wx, "field 'rlBindWx'", RelativeLayout.class);
    rlBindWxView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same onViewClicked, so the activity must tell them apart by the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvIsBindWx = Utils.findRequiredViewAsType(source, R.id.tv_isBindWx, "field 'tvIsBindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_rl, "method 'onViewClicked'");
    iconRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_rl, "method 'onViewClicked'");
    nameRlView = view;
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
    MineDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.mineTv = null;
    target.mobileTv = null;
    target.rlBindWx = null;
    target.tvIsBindWx = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    rlBindWxView.setOnClickListener(null);
    rlBindWxView = null;
    iconRlView.setOnClickListener(null);
    iconRlView = null;
    nameRlView.setOnClickListener(null);
    nameRlView = null;
  }
}
