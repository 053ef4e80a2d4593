/*
 * Feeds a list-style widget with one row per ClassifiedListBean.DataBean, showing that entry's
 * ts_name in a single text view. getView inflates item_first_pager_classified only when the widget
 * offers no recycled row. It keeps the row's text view in a ViewHolder stored as the row's tag,
 * then rebinds the text for the current position.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.bean.ClassifiedListBean;

import java.util.List;

public class FirstPagerClassifiedAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference. A null list makes getCount report zero rows, but getItem and getView
     * index it directly and so need a non-null list.
     */
    private List<ClassifiedListBean.DataBean> classifiedList;

    public FirstPagerClassifiedAdapter(Context context, List<ClassifiedListBean.DataBean> classifiedList) {
        this.context = context;
        this.classifiedList = classifiedList;
    }

    @Override
    public int getCount() {
        return classifiedList == null ? 0 : classifiedList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifiedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as its tag, so only a freshly inflated row
        // pays for the findViewById lookup.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_first_pager_classified,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_classified.setText(classifiedList.get(position).ts_name);
        return convertView;
    }

    public static  class ViewHolder{
        public View rootView;
        public  TextView tv_classified;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_classified = rootView.findViewById(R.id.tv_classified);
        }
    }
}
