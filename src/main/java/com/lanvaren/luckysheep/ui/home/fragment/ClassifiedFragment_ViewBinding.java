/*
 * Binds the two RecyclerView fields of a ClassifiedFragment to views found by id under a given
 * root, and clears them again on unbind.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ClassifiedFragment_ViewBinding implements Unbinder {
    private ClassifiedFragment target;

    @UiThread
    public ClassifiedFragment_ViewBinding(ClassifiedFragment target, View source) {
        this.target = target;


        // findRequiredViewAsType fails if the id is missing or the view is not a RecyclerView,
        // using the quoted field name in its message.
        target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
        target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'recyclerViewRight'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifiedFragment target = this.target;
        // A second unbind throws, since target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewLeft = null;
        target.recyclerViewRight = null;
    }
}
