/*
 * Wires AddressActivity's views to its fields and connects the new-address button to
 * onViewClicked; unbind undoes all of it. The one-argument constructor looks views up from the
 * activity's decor view. unbind may run only once, and afterwards the activity's bound fields are
 * null.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View tvNewAddressView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_new_address, "field 'tv_new_address' and method 'onViewClicked'");
    target.tv_new_address = Utils.castView(view, R.id.tv_new_address, "field 'tv_new_address'", TextView.class);
    tvNewAddressView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap opens the editor once.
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
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail on the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.tv_new_address = null;

    tvNewAddressView.setOnClickListener(null);
    tvNewAddressView = null;
  }
}
