// Stand-in for zhy base-adapter's ViewHolder (com.zhy.adapter.abslistview), which no registry
// serves here. Written from the app's calls: it carries the row view, kept as the row's tag.
package com.zhy.adapter.abslistview;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }
}
