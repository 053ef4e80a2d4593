/*
 * Shows notice titles in a RecyclerView and opens a notice's full content on tap. Data arrives
 * through setNoticeData after construction. Each bound row gets its title and a click listener
 * that starts BaseWebContentActivity, passing a webType extra of "4" and the notice's id as
 * noticeId.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter< NoticeAdapter.NoticeViewHolder> {

    private Context mContext;
    private List<NoticeBean.DataBean.RowsBean> list;

    public NoticeAdapter(Context context) {
        mContext = context;
    }
    /**
     * Replaces the reference only. The caller must notify the adapter for the change to appear on
     * screen.
     */
    public void setNoticeData(List<NoticeBean.DataBean.RowsBean> list){
        this.list = list;
    }


    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false lets the row's layout parameters come
        // from the RecyclerView, while the RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, final int position) {
        holder.tv_notice_title.setText(list.get(position).getTitle());

        holder. rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice id is read from list at click time, using the position captured when
                // the row was bound. The list must therefore still hold that index.
                mContext.startActivity(new Intent(mContext,BaseWebContentActivity.class).putExtra("webType","4").putExtra("noticeId",list.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until setNoticeData has supplied a list, so no row binds against a null
        // list.
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the views of an item_notice row so that binding skips findViewById.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        public ImageView tv_notice_arrow;
        public TextView tv_notice_time;
        public TextView tv_notice_title;
        public View rootView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_notice_title = itemView.findViewById(R.id.tv_notice_title);
            tv_notice_time = itemView.findViewById(R.id.tv_notice_time);
            tv_notice_arrow = itemView.findViewById(R.id.tv_notice_arrow);

        }
    }
}
