// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener, which no registry serves here.
// The app only uses its TAG, as a log tag.
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
