/*
 * Backs a RecyclerView of home-page goods that mixes two row kinds, chosen per item by its type
 * field. getItemViewType maps type "0" to DEFAULT and any other value to HOR. onCreateViewHolder
 * inflates item_first_page_goods or item_first_goods_hor to match, and onBindViewHolder tells the
 * two apart by holder class before filling them. DEFAULT rows show an image, title, price, an
 * optional struck-through old price and a pay count, and open GoodsDetailsActivity on tap. HOR
 * rows show a picture and text and open BannerDatilsActivity on tap.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.BannerDatilsActivity;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.bean.HomeBannerBean;
import com.lanvaren.luckysheep.ui.home.bean.HotShopGoodsBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;

import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HotShopGoodsBean.DataBean> mList;

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder treats any code other than
     * DEFAULT as HOR.
     */
    private static final int DEFAULT = 0;
    private static final int HOR = 1;

    public HomeGoodsAdapter(Context context, List<HotShopGoodsBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_first_page_goods, null);
            return  new DefaultViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_first_goods_hor, null);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder fixed the holder class from the view type, so the class stands in for
        // the type here. Adding a row kind needs a branch in getItemViewType, onCreateViewHolder
        // and here.
        if (holder instanceof DefaultViewHolder) {
            setDefaultHolder((DefaultViewHolder) holder, position);
        }else {
            setHotHolder((HotViewHolder) holder, position);
        }
    }

    /**
     * Fills a HOR row. Both setText calls target tv_goods_detail, and the later one replaces the
     * earlier, so the row displays bName.
     */
    private void setHotHolder(HotViewHolder holder, int position) {
       holder.tv_goods_detail.setText(mList.get(position).bId);
       holder.tv_goods_detail.setText(mList.get(position).bName);
       GlideUtil.getInstance().setPicDefault(context, mList.get(position).bPic, holder.img_goods);

       // The listener reads mList again at click time, using the position captured when the row
       // was bound.
       holder.rootView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // BannerDatilsActivity receives a new HomeBannerBean.DataBean that carries only
               // bId, plus a fixed title string and bId itself.
               HomeBannerBean.DataBean dataBean = new HomeBannerBean.DataBean();
               dataBean.setBId(Integer.valueOf(mList.get(position).bId));
               BannerDatilsActivity.start(context, dataBean,"专题详情",mList.get(position).bId);
           }
       });
    }

    @SuppressLint("SetTextI18n")
    private void setDefaultHolder(DefaultViewHolder holder, int position) {
        GlideUtil.getInstance().setPicDefault(context, mList.get(position).sg_url+"", holder.iv_image);
        // A zero original price collapses the old-price view with GONE. Any other value shows it
        // with a strike-through.
        if (mList.get(position).sg_original_price != 0) {
            holder.tv_goods_old_price.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set, so anti-aliasing has to be listed
            // alongside the strike-through.
            holder.tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_goods_old_price.setText("¥"+CommonUtils.doublePrice(mList.get(position).sg_original_price));
        }else {
            holder.tv_goods_old_price.setVisibility(View.GONE);
        }
        holder.tv_title.setText(mList.get(position).sg_name+"");
        holder.tv_price.setText(CommonUtils.doublePrice(Integer.valueOf(mList.get(position).sg_money)));
        // payCount goes through CommonUtils.unitConverter with "10000" and "万", and the count_pay
        // string resource is appended to the result.
        holder.tv_prcie_num.setText(CommonUtils.unitConverter(mList.get(position).payCount, "10000","万")+context.getResources().getString(R.string.count_pay));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.start(context, mList.get(position).sg_id);
            }
        });
    }



    @Override
    public int getItemViewType(int position) {
       // equals is called on type, so type must be non-null. Any value other than "0" yields HOR.
       if (mList.get(position).type.equals("0")){
           return DEFAULT;
       }else {
           return HOR;
       }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, which stops the RecyclerView from calling getItemViewType
        // or binding.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the views of an item_first_goods_hor row so that binding skips repeated lookups.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView img_goods;
        public TextView tv_goods_detail;
        public TextView tv_hot;
        public ImageView img_hot;

        public HotViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.img_goods = rootView.findViewById(R.id.img_goods);
            this.tv_goods_detail = rootView.findViewById(R.id.tv_goods_detail);
            this.tv_hot = rootView.findViewById(R.id.tv_hot);
            this.img_hot = rootView.findViewById(R.id.img_hot);
        }
    }

    /**
     * Caches the views of an item_first_page_goods row for reuse across binds.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_money_logo;
        public TextView tv_price;
        public TextView tv_goods_old_price;
        public TextView tv_prcie_num;


        public DefaultViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iv_image = rootView.findViewById(R.id.iv_image);
            this.tv_title = rootView.findViewById(R.id.tv_title);
            this.tv_money_logo = rootView.findViewById(R.id.tv_money_logo);
            this.tv_price = rootView.findViewById(R.id.tv_price);
            this.tv_goods_old_price = rootView.findViewById(R.id.tv_goods_old_price);
            this.tv_prcie_num = rootView.findViewById(R.id.tv_prcie_num);
        }
    }


}
