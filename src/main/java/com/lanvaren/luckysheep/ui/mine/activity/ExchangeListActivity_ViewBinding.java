/*
 * Binds ExchangeListActivity's listview and smartRefresh fields to the views with matching ids
 * under a root view, which defaults to the window's decor view, and clears those fields again on
 * unbind.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; set to null there so that a second unbind can be detected.
     */
    private ExchangeListActivity target;

    @UiThread
    public ExchangeListActivity_ViewBinding(ExchangeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeListActivity_ViewBinding(ExchangeListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has another type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeMenuListView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeListActivity target = this.target;
        // A second unbind throws instead of running silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view fields so they no longer reference the views.
        target.listview = null;
        target.smartRefresh = null;

    }
}
