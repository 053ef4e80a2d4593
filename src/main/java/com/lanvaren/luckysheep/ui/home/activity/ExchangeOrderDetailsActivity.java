/*
 * Shows one exchange order passed in through the launching Intent under the key "data". It shows
 * the recipient's name, phone and address, the amount with a unit chosen by the payment type, and
 * the ordered item as a one-row list. initData reads the order, finishing the screen at once if it
 * is absent, then builds the adapter and fills the views. The logistics button later reuses the
 * same stored order to open LogisticsActivity with its waybill and id. The ll_bg block is shown
 * only when the order carries a waybill.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.ui.mine.activity.LogisticsActivity;
import com.lanvaren.luckysheep.ui.mine.bean.ExchangeListBean.DataBean.RowsBean;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; it only ever holds the one received order, so the list renders
     * exactly one row.
     */
    private List<RowsBean> list;
    private CommonAdapter adapter;
    /**
     * Order read from the Intent; onViewClicked reads it too, so it must stay set for as long as
     * the screen is open.
     */
    private RowsBean data;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("兑换详情");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_order_details;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1.0F));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the extra is absent the screen closes and returns before anything below runs, so no
        // view is filled from a null order.
        data = (RowsBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        list = new ArrayList<>();
        list.add(data);
        // Reuses the cart item layout; each row draws the goods image, name and attribute list,
        // and the quantity as "x" followed by the count, e.g. "x2" for a count of 2.
        adapter = new CommonAdapter<RowsBean>(mContext, R.layout.item_shop_car, list) {
            @Override
            protected void convert(ViewHolder holder, RowsBean data, int position) {
                View view = holder.getConvertView();
                ImageView iv_select_image = view.findViewById(R.id.iv_select_image);
                TextView tv_select_title = view.findViewById(R.id.tv_select_title);
                TextView tv_select_price = view.findViewById(R.id.tv_select_price);
                TextView tv_select_attr = view.findViewById(R.id.tv_select_attr);
                TextView tv_select_num = view.findViewById(R.id.tv_select_num);
                // The price view of the reused layout is hidden, so the amount appears only in
                // tvExpress below.
                tv_select_price.setVisibility(View.GONE);
                // Appending "" turns a null URL or name into the text "null" instead of passing
                // null on.
                GlideUtil.getInstance().setPicDefault(ExchangeOrderDetailsActivity.this, data.getExchangeShopsEntity().getSgc_url() + "", iv_select_image);
                tv_select_title.setText(data.getExchangeShopsEntity().getSgc_name() + "");
                tv_select_price.setText("￥" + data.getExchangeShopsEntity().getSgc_money());
                tv_select_attr.setText("规格：" + data.getExchangeShopsEntity().getSgc_attribute_list());
                tv_select_num.setText("x" + data.getUoeCount());
            }
        };
        // Pay type "0" labels the amount with the first unit; any other value, including null,
        // gets the second. For example, money 50 with type "0" shows 50 followed by the first
        // unit.
        if ("0".equals(data.getUoePayType())){
            tvExpress.setText(data.getExchangeShopsEntity().getSgc_money()+"羊毛");
        }else {
            tvExpress.setText(data.getExchangeShopsEntity().getSgc_money()+"羊肉券");
        }
        tvName.setText(data.getUoeUserName() + "");
        tvPhone.setText(data.getUoeUserPhone() + "");
        tvAddress.setText(data.getUoeAddress() + "");
        // A null or empty waybill hides the ll_bg block, and a non-empty one shows it.
        if ("".equals(data.getUoeWaybill()) || TextUtils.isEmpty(data.getUoeWaybill())) {
            ll_bg.setVisibility(View.GONE);
        }else {
            ll_bg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void addListener() {

    }

    /**
     * Reached through the generated binding's click listener; the waybill is passed as text, so a
     * null one arrives as "null".
     */
    @OnClick(R.id.bt_logistics)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_logistics:
                LogisticsActivity.start(mContext, data.getUoeWaybill() + "", data.getUoeId());
                break;
        }
    }
}
