// Stand-in for zhy flowlayout's TagFlowLayout (com.zhy.view.flowlayout), which no registry serves
// here. Written from the app's calls: shows one tag per adapter item in wrapping rows; tapping a
// tag toggles it, calling the adapter's onSelected or unSelected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> tagAdapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        tagAdapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    void changeAdapter() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = makeView(tagAdapter, i);
            final int position = i;
            addView(tag);
            if (tagAdapter.getPreCheckedList().contains(i)) {
                setChecked(position, tag, true);
            }
            tag.setOnClickListener(v -> setChecked(position, v, !selected.contains(position)));
        }
    }

    private <T> View makeView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            selected.add(position);
            tagAdapter.onSelected(position, view);
        } else {
            selected.remove(position);
            tagAdapter.unSelected(position, view);
        }
    }
}
