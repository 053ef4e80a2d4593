/*
 * Lists system messages in a RecyclerView, each row showing a message's datetime and content text.
 * The owner creates the adapter with a Context and later supplies rows through setData. Until then
 * getItemCount returns zero and nothing is bound.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.bean.SystemMessageBean;

import java.util.List;

public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapter.MessageHolder> {
    private Context context;
    private List<SystemMessageBean.DataBean.RowsBean> rows;

    public MessageSystemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference. The caller must then notify the adapter, for example with
     * notifyDataSetChanged, before the rows redraw.
     */
    public void setData(List<SystemMessageBean.DataBean.RowsBean> rows) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the item layout's root layout attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_system, null);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Binding indexes rows directly. This holds because getItemCount stays zero until setData
        // supplies a list.
        holder.tv_message_time.setText(rows.get(position).getSysMessageDatetime());
        holder.tv_message_detail.setText(rows.get(position).getSysMessageContent());
    }

    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_message_time;
        public TextView tv_message_detail;

        public MessageHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_message_time = rootView.findViewById(R.id.tv_message_time);
            tv_message_detail = rootView.findViewById(R.id.tv_message_detail);
        }
    }
}
