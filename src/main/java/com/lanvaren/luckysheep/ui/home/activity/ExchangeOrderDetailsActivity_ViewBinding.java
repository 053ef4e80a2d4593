/*
 * Connects ExchangeOrderDetailsActivity's annotated fields and click method to the views in its
 * layout, using Butter Knife's runtime helpers. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it. It then puts a debouncing click listener on the
 * logistics button that forwards to onViewClicked. unbind reverses this by clearing the fields and
 * the listener, and it may run only once.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ExchangeOrderDetailsActivity_ViewBinding implements Unbinder {
    private ExchangeOrderDetailsActivity target;

    /**
     * Kept so unbind can remove the listener set on this view.
     */
    private View btLogisticsClick;

    @UiThread
    public ExchangeOrderDetailsActivity_ViewBinding(ExchangeOrderDetailsActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeOrderDetailsActivity_ViewBinding(final ExchangeOrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is missing or has
        // another view type, so layout changes must keep these ids and types.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_logistics, "method 'onViewClicked'");
        btLogisticsClick = view;
        // The debouncing listener ignores rapid repeat clicks, so quick double taps do not reach
        // onViewClicked twice.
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
        ExchangeOrderDetailsActivity target = this.target;
        // A second call finds target already null and throws, so the bindings are cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.recyclerView = null;
        target.tvExpress = null;
        target.ll_bg = null;

        btLogisticsClick.setOnClickListener(null);
        btLogisticsClick = null;
    }
}
