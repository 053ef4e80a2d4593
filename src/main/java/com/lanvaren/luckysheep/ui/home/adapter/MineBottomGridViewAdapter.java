/*
 * Supplies a grid of cells, each showing an icon and a label, built from a list of maps. Each map
 * must hold an Integer under "img", applied as the icon's background resource, and a value under
 * "text" whose toString becomes the label. getView inflates item_gridview_mine_bottom only when no
 * recycled cell is offered. It keeps the looked-up views in a ViewHolder tag for reuse.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;

import java.util.List;
import java.util.Map;

public class MineBottomGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> dataList;

    public MineBottomGridViewAdapter(Context context, List<Map<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must be non-null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            //通过inflate方法直接拿控件
            convertView = inflater.inflate(R.layout.item_gridview_mine_bottom, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.img_icon =  convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i("img","getView: " + (Integer) dataList.get(position).get("img"));
        // The cast throws ClassCastException if "img" holds anything other than an Integer. A
        // missing "img" entry gives null, which cannot unbox to the int resource id.
        holder.img_icon.setBackgroundResource((Integer) dataList.get(position).get("img"));
        // A missing "text" entry makes toString throw a NullPointerException.
        holder.tv_name.setText(dataList.get(position).get("text").toString());
        return convertView;
    }

    private class ViewHolder{
        private TextView tv_name;
        private ImageView img_icon;
    }
}
