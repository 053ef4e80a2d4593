/*
 * Shows picked pictures and treats the last entry of the shared list as an add slot: every entry
 * but the last gets a delete badge, and the slot hides once limit entries precede it. A picture
 * tap reports its position to MyOnItemClickListener. A delete tap removes the entry from the list,
 * reports the position to MyOnItemClickDeletedListener if one is set, and redraws every row.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvaren.luckysheep.R;

import java.util.List;

public class Pic_Del_Adapter extends RecyclerView.Adapter<Pic_Del_Adapter.ViewHolder> {

    List<Object> list;
    Context context;
    int limit = 0;
    MyOnItemClickListener myOnItemClickListener;
    MyOnItemClickDeletedListener myOnItemClickDeletedListener;

    public void setMyOnItemClickDeletedListener(MyOnItemClickDeletedListener myOnItemClickDeletedListener) {
        this.myOnItemClickDeletedListener = myOnItemClickDeletedListener;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    public Pic_Del_Adapter(List<Object> list, Context context, int limit) {
        this.list = list;
        this.context = context;
        this.limit = limit;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_red_x_delete_imageview, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An entry may be any model Glide can load, such as a path or an Integer drawable id like
        // the one the delete handler appends.
        Glide.with(context).load(list.get(position)).into(holder.iv_pic);

        if (position == list.size() - 1) {
            holder.iv_delete.setVisibility(View.GONE);
            // Example: with limit 3, the list [a, b, c, slot] puts the slot at index 3, so its
            // image hides; with [a, slot] it sits at index 1 and stays visible.
            if (position == limit) {
                holder.iv_pic.setVisibility(View.GONE);
            } else {
                holder.iv_pic.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pic;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Marks the holder as not recyclable, so RecyclerView does not put it in its pool for
            // reuse.
            setIsRecyclable(false);

//            设置点击事件
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_delete = itemView.findViewById(R.id.iv_delete);

            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the item click listener must be set before
                    // any picture is tapped.
                    myOnItemClickListener.onItemClick(getLayoutPosition());
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the last entry swaps it for the upload drawable id, so the list
                    // still ends with an add slot; any other entry is simply dropped.
                    if (getLayoutPosition() == list.size() - 1) {
                        // remove(Object) drops the first equal element, so with duplicate entries
                        // an earlier copy may go instead of the tapped one.
                        list.remove(list.get(getLayoutPosition()));
                        list.add(R.drawable.pjdd_shangchuan_icon);

                    } else {
                        list.remove(list.get(getLayoutPosition()));
                    }
                    if (myOnItemClickDeletedListener != null) {
                        // Reports the tapped index: the layout position still reflects the last
                        // layout, because notifyDataSetChanged runs only afterwards.
                        myOnItemClickDeletedListener.onItemDeletedClick(getLayoutPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    public interface MyOnItemClickDeletedListener {
        void onItemDeletedClick(int position);
    }
}
