/*
 * Fills the three view fields of a ProfitDetailActivity by looking up their ids under a source
 * view, and sets them back to null in unbind. Each lookup is required and typed, so a layout
 * missing one of the ids, or holding a view of another class there, fails at binding time instead
 * of leaving a null field. The one-argument constructor searches the activity window's decor view,
 * so the layout must already be set.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfitDetailActivity_ViewBinding implements Unbinder {
    private ProfitDetailActivity target;

    @UiThread
    public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target, View source) {
        this.target = target;

        target.recyclerViewProfitDetail = Utils.findRequiredViewAsType(source, R.id.recyclerView_profit_detail, "field 'recyclerViewProfitDetail'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfitDetailActivity target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewProfitDetail = null;
        target.smartRefresh = null;
        target.noDataTv = null;
    }
}
