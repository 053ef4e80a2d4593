// Stand-in for zhy flowlayout's TagAdapter (com.zhy.view.flowlayout), which no registry serves
// here. Written from the app's calls: makes one view per item and is told when a tag is selected
// or unselected. It declares no mInflater field, so subclasses nested in an adapter that has one
// still see that one.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private final Set<Integer> checkedPosList = new HashSet<>();
    private TagFlowLayout attachedLayout;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Replaces the pre-selected positions (null means none) and rebuilds the tags. */
    public void setSelectedList(Set<Integer> set) {
        checkedPosList.clear();
        if (set != null) {
            checkedPosList.addAll(set);
        }
        if (attachedLayout != null) {
            attachedLayout.changeAdapter();
        }
    }

    int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    T getItem(int position) {
        return tagDatas.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    void attach(TagFlowLayout layout) {
        attachedLayout = layout;
    }
}
