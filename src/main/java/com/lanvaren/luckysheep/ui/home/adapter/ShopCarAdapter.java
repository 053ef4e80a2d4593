/*
 * Turns a list of ShopCarsBean.DataBean items into cart rows, each with a checkbox, picture, name,
 * attribute text, price and a quantity box between minus and plus buttons. getView inflates or
 * reuses a row, fills it from the item at that position and attaches click listeners. The
 * listeners write the new checked state or quantity straight back into the bean in the caller's
 * list, so a later rebind shows it. They then report the change through CheckInterface or
 * ModifyCountInterface.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.bean.ShopCarsBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.PopupWindowAddNum;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list reference is kept as is, and row taps change its beans in place, so the
     * caller reads updated check and count values from its own list.
     */
    private List<ShopCarsBean.DataBean> list;

    /**
     * Invoked on every checkbox tap without a null check, so set it through setCheckInterface
     * before rows can be tapped.
     */
    private CheckInterface checkInterface;

    /**
     * Invoked on each plus tap and on each minus tap that changes the count, without a null check;
     * set it through setModifyCountInterface first.
     */
    private ModifyCountInterface modifyCountInterface;
    private boolean isAll;

    public ShopCarAdapter(Context context, List<ShopCarsBean.DataBean> list) {
        this.isAll = false;
        this.context = context;
        this.list = list;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty one instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setAllCheck(boolean isCheck) {
        this.isAll = isCheck;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // On first inflation the holder is stored as the row's tag, so a recycled row skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_shop_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_select_title.setText(list.get(position).sg_name);
        GlideUtil.getInstance().setPicDefault(context, "" + list.get(position).sg_url, holder.iv_select_image);
        holder.tv_select_attr.setText(list.get(position).sgs_assemble);
        // sg money must be a whole-number string, or Integer.valueOf throws NumberFormatException,
        // for example on a decimal or empty value.
        holder.tv_select_price.setText(CommonUtils.doublePrice(Integer.valueOf(list.get(position).getSg_money())));
        holder.input_number.setText(list.get(position).getUcd_count());

        // Only digits are accepted and the box cannot take focus, so the count changes only
        // through the plus and minus buttons.
        holder.input_number.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        holder.input_number.setFocusable(false);
        holder.iv_select_item.setChecked(list.get(position).isCheck);

        ViewHolder finalHolder = holder;
        // Listeners are replaced on every bind, so on a recycled row they act on the current
        // position, not the one the row showed before.
        holder.iv_select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox valueSender = (CheckBox) v;
                Log.i("单选", "onClick: " + valueSender.isChecked());
                // The bean is updated before the callback, so the receiver already sees the new
                // state when checkGroup runs.
                list.get(position).setCheck(valueSender.isChecked());
                finalHolder.iv_select_item.setChecked(valueSender.isChecked());
                checkInterface.checkGroup(position, valueSender.isChecked());// 暴露组选接口
            }
        });

        /**
         *  商品数量增加
         */
        holder.tv_plus.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The count is read back from the displayed text, which was filled from ucd count;
                // non-numeric text there makes Integer.valueOf throw.
                int count = Integer.valueOf(finalHolder.input_number.getText().toString());
                int newCount = count + 1;
                Log.i("增加", "onClick: " + count + "  ..b:" + newCount);
                // The upper bound is 99. At 99 a tap gives newCount = 100, which is clamped to 99,
                // and doIncrease is still called with 99.
                int num = newCount > 99 ? 99 : newCount;
                finalHolder.input_number.setText(num + "");
                // Written back to the bean so that a later rebind of this row keeps the new
                // quantity.
                list.get(position).setUcd_count(num + "");

                modifyCountInterface.doIncrease(position, num, finalHolder.iv_select_item.isChecked());// 暴露增加接口
            }
        });
        /**
         *  商品数量减少
         */
        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(finalHolder.input_number.getText().toString());
                // 1 is the floor: at 1 the tap returns early, with no text change and no
                // doDecrease call. From 3, a tap shows 2 and calls doDecrease(position, 2,
                // checked).
                if (count == 1) {
                    return;
                }
                int newCount = count - 1;
                finalHolder.input_number.setText(newCount + "");
                list.get(position).setUcd_count(newCount + "");

                modifyCountInterface.doDecrease(position, newCount, finalHolder.iv_select_item.isChecked());// 暴露减少接口
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views, looked up once in the constructor when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CheckBox iv_select_item;
        public ImageView iv_select_image;
        public TextView tv_select_title;
        public TextView tv_select_attr;
        public TextView tv_select_price;
        public TextView tv_price_fuhao;
        public PopupWindowAddNum tv_select_num;
        public TextView tv_reduce;
        public TextView input_number;
        public TextView tv_plus;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_select_item = rootView.findViewById(R.id.iv_select_item);
            this.iv_select_image = rootView.findViewById(R.id.iv_select_image);
            this.tv_select_title = rootView.findViewById(R.id.tv_select_title);
            this.tv_select_attr = rootView.findViewById(R.id.tv_select_attr);
            this.tv_price_fuhao = rootView.findViewById(R.id.tv_price_fuhao);
            this.tv_select_price = rootView.findViewById(R.id.tv_select_price);
            this.tv_reduce = rootView.findViewById(R.id.tv_reduce);
            this.input_number = rootView.findViewById(R.id.input_number);
            this.tv_plus = rootView.findViewById(R.id.tv_plus);
            this.tv_select_num = rootView.findViewById(R.id.tv_select_num);
        }
    }

    /**
     * Implemented by the adapter's owner to react when a row's checkbox is tapped.
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param position 组元素位置
         * @param isChecked 组元素选中与否
         */
        void checkGroup(int position, boolean isChecked);
    }

    /**
     * Receives quantity changes from the plus and minus buttons, together with the row's checked
     * state at that moment.
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param showCountView 变化后的数量
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, int showCountView, boolean isChecked);

        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param showCountView 变化后的数量
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, int showCountView, boolean isChecked);

        /**
         * 删除子item
         *
         * @param groupPosition 组元素位置
         */
        void childDelete(int groupPosition);

    }


}
