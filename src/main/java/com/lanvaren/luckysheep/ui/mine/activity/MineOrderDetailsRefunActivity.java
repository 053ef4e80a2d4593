/*
 * Shows one returned order item on a single screen. initData reads an OrderBackListBean.DataBean
 * from the launching intent's "data" extra, and changeUI fills the bound views from it. changeUI
 * first hides both refund labels and the rejection row, then fills the status, item, price and
 * address views from the bean's fields. The bound fields are set by the matching view binding
 * class. The back button only finishes the activity.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.ui.mine.bean.OrderBackListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.TitleBar;

public class MineOrderDetailsRefunActivity extends BaseActivity {
    @BindView(R.id.type_tv)
    TextView typeTv;

    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;
    @BindView(R.id.tv_reject)
    TextView tv_reject;

    @BindView(R.id.iv_select_image)
    ImageView ivSelectImage;
    @BindView(R.id.tv_select_title)
    TextView tvSelectTitle;
    @BindView(R.id.tv_select_refund)
    TextView tvSelectRefund;
    @BindView(R.id.tv_select_refund2)
    TextView tv_select_refund2;
    @BindView(R.id.tv_select_attr)
    TextView tvSelectAttr;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    /**
     * Set once in initData and read by every fill method; null when the intent has no "data"
     * extra, which leaves the layout defaults with the optional rows hidden.
     */
    OrderBackListBean.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details_refun;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initView() {
        // Sizes the top spacer to the inherited statusBarHeight1 and stretches it to full width;
        // the params must be set again for the change to take effect.
        View topView = findViewById(R.id.top_view2);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = statusBarHeight1;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = (OrderBackListBean.DataBean) getIntent().getSerializableExtra("data");
        changeUI();

    }

    private void changeUI() {
        // The hiding runs before the null check, so the optional rows start hidden even when no
        // data was passed; setStatus then shows only the row that matches the status code.
        findViewById(R.id.tv_select_refund).setVisibility(View.GONE);
        tv_select_refund2.setVisibility(View.GONE);
        findViewById(R.id.ll_reject).setVisibility(View.GONE);

        if (data == null) return;
        setStatus();
        setAttrShow();
        setAddressShow();
    }

    private void setStatus() {

        // Maps the string code to an int; any other code leaves res at -1, which matches no case
        // below, so the status text keeps its layout default and no optional row is shown.
        int res = -1;
        switch (data.uog_backType) {
            case "0":
                res = 0;
                break;
            case "1":
                res = 1;
                break;
            case "2":
                res = 2;
                break;

        }
        // Code 0 shows the second refund label, code 1 changes only the status text, and code 2
        // shows the rejection row with the reviewer's reason.
        switch (res) {
            case 0:
                tv_select_refund2.setVisibility(View.VISIBLE);
                typeTv.setText("退款中");
                break;
            case 1:
                typeTv.setText("已退款");
                break;
            case 2:
                findViewById(R.id.ll_reject).setVisibility(View.VISIBLE);
                typeTv.setText("你的退款申请被驳回");
                // Concatenating with "" gives the text "null" for a missing reason instead of
                // passing null to setText.
                tv_reject.setText("" + data.uog_back_examine_reason);
                break;
        }

    }

    private void setAddressShow() {
        tvAddressName.setText("" + data.ua_name);
        // Only an exactly 11-character number is masked; null, empty or other lengths are shown
        // unchanged. For example, "13812345678" keeps indices 0 to 2 ("138"), replaces 3 to 6 with
        // "****" and keeps 7 onward ("5678"), giving "138****5678".
        if ("".equals(data.ua_phone) || TextUtils.isEmpty(data.ua_phone) || 11 != data.ua_phone.length()) {
            tvAddressPhone.setText("" + data.ua_phone);
        } else {
            String substring = data.ua_phone.substring(0, 3);
            String substring1 = data.ua_phone.substring(7, data.ua_phone.length());
            tvAddressPhone.setText(substring + "****" + substring1);
        }
        tvAddress.setText("" + data.address_name);
    }

    private void setAttrShow() {

        GlideUtil.getInstance().setPicDefault(this,"" + data.sg_url, ivSelectImage);
        tvSelectTitle.setText("" + data.sg_name);
        // The spec line is prefixed text plus CommonUtils.attrStrToStr applied to the raw
        // sgs_assemble string.
        tvSelectAttr.setText("规格：" + CommonUtils.attrStrToStr(data.sgs_assemble));
        tvSelectNum.setText("x" + data.uog_count);

        tvSelectRefund.setVisibility(View.GONE);

        tvOrderNum.setText("订单号：" + data.uo_id);
        tvOrderStartTime.setText("订单交易时间：" + data.uo_paytime);
        tvExpressPrice.setText("￥" + data.uo_freight);
        // The payment price row shows the refund amount uog_back_money.
        tvPaymentPrice.setText("￥" + data.uog_back_money);

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // tv_back is the only view bound to this handler, so a tap on it always ends the activity.
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }
}
