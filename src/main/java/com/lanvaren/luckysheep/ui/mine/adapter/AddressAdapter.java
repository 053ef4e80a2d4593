/*
 * Binds a list of address records to rows of a list widget and reuses each inflated row through a
 * holder stored in the row's tag. Taps on a row's edit icon go to an optional callback along with
 * that row's position. The adapter keeps the caller's list reference, so it shows the list's
 * contents as they are each time the widget asks for rows.
 */
package com.lanvaren.luckysheep.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<AddressListBean.DataBean> list;
    private Context context;

    /**
     * Callback for the edit icon; it receives the adapter position of the tapped row.
     */
    public interface OnItemEidtListener {
        void onItemEidtListener(int position);
    }

    /**
     * Optional; while it is null, edit taps do nothing.
     */
    private OnItemEidtListener listener;

    public void setListener(OnItemEidtListener listener) {
        this.listener = listener;
    }

    public AddressAdapter(List<AddressListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow index and change when rows are inserted or
        // removed.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        private TextView tvPhone;
        private TextView tvName;
        private TextView tvAddress;
        private TextView tvDefault;
        private ImageView ivEidt;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
      ViewHolder holder;
        if (view == null) {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it, which AdapterView requires.
            view = LayoutInflater.from(context).inflate(R.layout.item_address_left, viewGroup, false);
            holder = new ViewHolder();
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.tvDefault = view.findViewById(R.id.tv_default);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvPhone = view.findViewById(R.id.tv_phone);
            holder.ivEidt = view.findViewById(R.id.iv_eidt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set again on each bind so a recycled row reports its current position, not the one it
        // was first bound at.
        holder.ivEidt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEidtListener(position);
                }
            }
        });
        // The three name fields and the detail text are joined with no separator.
        holder.tvAddress.setText(list.get(position).pname+list.get(position).cname+list.get(position).aname+ list.get(position).ua_address_detail);
        holder.tvName.setText(list.get(position).ua_name + "");
        holder.tvPhone.setText(list.get(position).ua_phone + "");
        // The first entry is the default address
        if (position == 0){
            holder.tvDefault.setVisibility(View.VISIBLE);
        }else {
            // Needed because a recycled row that last showed position 0 would otherwise keep the
            // label visible.
            holder.tvDefault.setVisibility(View.GONE);
        }

        return view;
    }
}
