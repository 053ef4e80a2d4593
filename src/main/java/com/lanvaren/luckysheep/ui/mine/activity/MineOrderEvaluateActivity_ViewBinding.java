/*
 * Binds the review screen's list view to MineOrderEvaluateActivity's recyclerView field and sets
 * that field back to null on unbind. The one-argument constructor looks the view up from the
 * activity window's root; the other takes any root.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class MineOrderEvaluateActivity_ViewBinding implements Unbinder {
    private MineOrderEvaluateActivity target;

    @UiThread
    public MineOrderEvaluateActivity_ViewBinding(MineOrderEvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineOrderEvaluateActivity_ViewBinding(MineOrderEvaluateActivity target, View source) {
        this.target = target;

        // The string only names the field in the error raised when the id is missing from the
        // layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderEvaluateActivity target = this.target;
        // Throws on a repeat unbind, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
