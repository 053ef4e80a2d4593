/*
 * Fills the five view fields of a RefundOrderActivity by looking up their ids under a source view,
 * and sets them back to null in unbind. Each lookup is required and typed, so a missing id or a
 * view of another class fails at binding time instead of leaving a null field. The one-argument
 * constructor uses the activity window's decor view, so the layout must already be set.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundOrderActivity_ViewBinding implements Unbinder {
    private RefundOrderActivity target;

    @UiThread
    public RefundOrderActivity_ViewBinding(RefundOrderActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundOrderActivity_ViewBinding(RefundOrderActivity target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundOrderActivity target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.noDataTv = null;
        target.noData = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}
