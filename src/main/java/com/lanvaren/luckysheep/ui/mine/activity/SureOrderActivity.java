/*
 * Confirms a purchase of one goods spec and pays for it. The spec id and quantity arrive as intent
 * extras. On each resume the screen either looks up the user's addresses to pick a default, or
 * re-quotes the order for the chosen address through buyNow, which fills the one-row list and
 * totals goods money plus shipping. Submitting needs an address, opens the payment-method picker,
 * then sureOrderPay gets payment parameters from the server and hands them to WeChat or Alipay.
 * Success arrives through EventBus for WeChat or a main-looper Handler for Alipay, and either one
 * opens the result screen and closes this one.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.AddressUpdateEvent;
import com.lanvaren.luckysheep.event.WxPayEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayResultsActivity;
import com.lanvaren.luckysheep.ui.home.bean.GoodsBuyBean;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.MathUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.PayBean;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llAddress;
    private LinearLayout ll_address_tip1;
    private LinearLayout ll_address_tip;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RecyclerView recyclerView;
    private TextView tvExpress;
    private TextView tvShopNum;
    private TextView tvPrice;
    private TextView tvSubmit;
    private String sgs_id="";
    private String num="";
    /**
     * Selected address id. It is null until an address lookup has run, 0 when no address is
     * usable, and otherwise the chosen address's ua_id; onResume and the submit check both branch
     * on these states.
     */
    private Integer ma_id;
    /**
     * Stays "0" until buyNow succeeds, and is the string passed to the payment picker as the
     * amount.
     */
    private String price="0";//总金额
    private String goodsNum="0";//商品数量
    private String sgs_money="0";//商品金额

    /**
     * Holds at most one entry, the quoted order, because buyNow clears it before adding.
     */
    private List<GoodsBuyBean.DataBean> mList;
    private CommonAdapter adapter;

    /**
     * Callers pass the spec id and quantity as strings; initData reads them back under the same
     * keys.
     */
    public static void start(Context context, String sgs_id, String num) {
        Intent starter = new Intent(context, SureOrderActivity.class);
        starter.putExtra("sgs_id", sgs_id);
        starter.putExtra("num", num);
        context.startActivity(starter);
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleText("确认订单");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void addListener() {
        llAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        llAddress = findViewById(R.id.ll_address);
        ll_address_tip1 = findViewById(R.id.ll_address_tip1);
        ll_address_tip = findViewById(R.id.ll_address_tip);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        recyclerView = findViewById(R.id.recyclerView);
        tvExpress = findViewById(R.id.tv_express);
        tvShopNum = findViewById(R.id.tv_shop_num);
        tvPrice = findViewById(R.id.tv_price);
        tvSubmit = findViewById(R.id.tv_submit);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isPay){//已发起支付后返回 无需更新
            return;
        }
        if(ma_id == null){//当前订单没有选中地址
            loadUserAddressData();
        }else{
            // Also runs after an address is picked: Android delivers onActivityResult before
            // onResume, so the new ma_id is already set and the order is re-quoted for it.
            buyNow(sgs_id,ma_id,num);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard keeps initData from registering twice, since EventBus throws on a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        sgs_id = intent.getStringExtra("sgs_id");
        num = intent.getStringExtra("num");

        mList = new ArrayList<>();
        // Each row shows the quoted item's image, name, unit price, spec text converted by
        // CommonUtils.attrStrToStr, and quantity prefixed with x.
        adapter = new CommonAdapter<GoodsBuyBean.DataBean>(mContext, R.layout.item_shop_car, mList) {
            @Override
            protected void convert(ViewHolder holder, GoodsBuyBean.DataBean bean, int position) {
                View view = holder.getConvertView();
                ImageView ivImage = view.findViewById(R.id.iv_select_image);
                TextView tvTitle = view.findViewById(R.id.tv_select_title);
                TextView tvPrice = view.findViewById(R.id.tv_select_price);
                TextView tvAttr = view.findViewById(R.id.tv_select_attr);
                TextView tvNum = view.findViewById(R.id.tv_select_num);
                GlideUtil.getInstance().setPicDefault(SureOrderActivity.this, bean.sgs_url + "", ivImage);
                tvTitle.setText(bean.sg_name+"");
                tvPrice.setText("￥" + bean.sg_money);
                tvAttr.setText("规格：" + CommonUtils.attrStrToStr(bean.sgs_assemble));
                tvNum.setText("x"+bean.goodsNum+"");
            }
        };
    }

    /**
     * A null argument means no usable address, so ma_id becomes 0, which the submit button
     * rejects, and the tip view replaces the details. The shown address joins the province, city
     * and area names to the detail line with no separators.
     */
    private void setOrderAddress(AddressListBean.DataBean data) {
        if (null != data) {
            ma_id = data.ua_id;
            tvName.setText(data.ua_name + "");
            tvPhone.setText(data.ua_phone + "");
            tvAddress.setText(data.pname + data.cname + data.aname + data.ua_address_detail);

            //有地址：隐藏无地址提示
            ll_address_tip.setVisibility(View.GONE);
            ll_address_tip1.setVisibility(View.VISIBLE);

        } else {
            ma_id = 0;
            //无地址：展示提示
            ll_address_tip.setVisibility(View.VISIBLE);
            ll_address_tip1.setVisibility(View.GONE);
        }
    }

    //立即购买(确认订单)
    private void buyNow(String sgs_id, Integer ma_id, String num) {
        LoadingDialog.showRoundProcessDialog(this);
        // The Integer address id is turned into text, so 0 is sent as "0", and it fills two
        // argument positions.
        APPApi.getHttpService()
                .buyNow(SystemParams.getInstance().getToken(), sgs_id + "", ma_id + "", ma_id + "", num + "")
                .compose(XApi.<GoodsBuyBean>getApiTransformer())
                .compose(XApi.<GoodsBuyBean>getScheduler())
                .compose(this.<GoodsBuyBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<GoodsBuyBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(GoodsBuyBean goodsBuyBean) {
                        LoadingDialog.mDialog.cancel();
                        // Replacing instead of appending keeps the list at one row however often
                        // onResume re-quotes.
                        mList.clear();
                        mList.add(goodsBuyBean.data);
                        adapter.notifyDataSetChanged();
                        // A missing shipping cost is shown as ￥0.
                        tvExpress.setText("￥" + (goodsBuyBean.data.s_transport_cost == null ? "0" : goodsBuyBean.data.s_transport_cost));//s_transport_cost=运费
                        tvPrice.setText("￥" + goodsBuyBean.data.sgs_money);//sgs_money=商品金额

                        //支付金额：总计=运费+商品金额
                        sgs_money = goodsBuyBean.data.sgs_money;
                        goodsNum = goodsBuyBean.data.goodsNum;
                        // A null shipping cost is replaced by "0" before adding, so with goods
                        // money "99" and no shipping the sum is taken of "99" and "0". The result
                        // is what the submit button passes on.
                        price = MathUtil.addStr(goodsBuyBean.data.sgs_money, (goodsBuyBean.data.s_transport_cost == null ? "0" : goodsBuyBean.data.s_transport_cost));
                    }
                });
    }

    //请求收货地址
    private void loadUserAddressData() {
        // Any dialog still open from an earlier request is cancelled first, so only one spinner
        // shows.
        if (LoadingDialog.mDialog != null)
            LoadingDialog.mDialog.cancel();
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().userAddress(SystemParams.getInstance().getToken())
                .compose(XApi.<AddressListBean>getApiTransformer())
                .compose(XApi.<AddressListBean>getScheduler())
                .compose(this.<AddressListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<AddressListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        // Even when the lookup fails, the order is still quoted with address id 0
                        // so the goods and price appear.
                        setOrderAddress(null);
                        buyNow(sgs_id,0,num);
                    }

                    @Override
                    public void onNext(AddressListBean addressListBean) {
                        LoadingDialog.mDialog.cancel();
                        if (addressListBean.data != null && addressListBean.data.size() > 0) {
                            // The first address returned becomes the default; the user can change
                            // it by tapping ll_address.
                            setOrderAddress(addressListBean.data.get(0));
                        } else {
                            setOrderAddress(null);
                        }
                        // ma_id was just set by setOrderAddress, either to the first address's id
                        // or to 0.
                        buyNow(sgs_id,ma_id,num);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address://选择地址
                // Request code 11 with type "1" opens the address list for picking; the chosen
                // bean comes back in onActivityResult under the extra "ma_id".
                startActivityForResult(new Intent(mContext, AddressActivity.class).putExtra("type","1"), 11);
                break;
            case R.id.tv_submit://提交订单
                // Null (lookup not finished) and 0 (no address) both block submission.
                if (ma_id == null || ma_id == 0) {
                    ToastUtils.showSingleToast("请选择收货地址");
                    return;
                }
                // Request code 101 returns the chosen payment method to onActivityResult.
                startActivityForResult(new Intent(mContext, PayOrderActivity.class).putExtra("price", price + ""), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // The picker returns the method as an int. It becomes the string "1" (WeChat)
                    // or "2" (Alipay) that sureOrderPay sends and switches on, with 1 used when
                    // the extra is absent.
                    String type = data.getIntExtra("data", 1) + "";
                    sureOrderPay(type);//开始支付
                    break;
                case 11:
                    // Only the shown address and ma_id change here; the re-quote happens in the
                    // onResume that follows.
                    setOrderAddress((AddressListBean.DataBean) data.getSerializableExtra("ma_id"));
                    break;
            }
        }
    }

    //确认/提交订单-立即支付
    //支付方式(1=微信2=支付宝)
    private void sureOrderPay(String type) {
        // Set before the request so the onResume after returning from the payment app does not
        // re-quote; only a failed request clears it again.
        isPay=true;
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService()
                .sureOrderPay(SystemParams.getInstance().getToken(), sgs_id, ma_id, num + "", "",type)
                .compose(XApi.<DataStringBean>getApiTransformer())
                .compose(XApi.<DataStringBean>getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        isPay=false;
                    }

                    @Override
                    public void onNext(DataStringBean dataStringBean) {
                        LoadingDialog.mDialog.cancel();
                        // The server's data string is handed on as-is to Alipay and parsed as JSON
                        // for WeChat; a type other than "1" or "2" starts no payment.
                        switch (type) {
                            case "1"://微信支付
                                wxPlay(dataStringBean.data + "");
                                break;
                            case "2"://支付宝支付
                                alipay(dataStringBean.data + "");
                                break;
                        }
                    }
                });
    }

    //当前选中的地址回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressUpload(AddressUpdateEvent event) {
        // Type 0 is a deletion and clears the shown address only when the deleted id matches the
        // current one. Every other type replaces the shown address with the event's bean.
        switch (event.type) {
            case 0://删除地址
                if (ma_id.equals(event.ma_id)) {//删除自己-清空地址
                    setOrderAddress(null);
                    tvExpress.setText("￥0");
                }
                break;
            default://更新地址
                setOrderAddress(event.dataBean);
                break;
        }
    }

    //微信支付成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void palfinish(WxPayEvent wxPayResp) {
        // Only the success status text leads to navigation, and other statuses are ignored.
        // Posting defers the navigation to a later pass of the handler's looper instead of running
        // it inside the event dispatch.
        if ("成功".equals(wxPayResp.status)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    paySuccessReturn();
                }
            });
        }
    }

    /**
     * Both payment paths end here: it opens the result screen and finishes this one, so going back
     * does not return to the paid order.
     */
    public void paySuccessReturn(){
        startActivity(new Intent(this, PayResultsActivity.class));
        finish();
    }

    //微信支付
    private Handler handler = new Handler();
    /**
     * Parses the server data as a PayBean with fastjson and starts WeChat pay. A parse failure is
     * only logged, and no payment app opens.
     */
    private void wxPlay(String msg) {
        try {
            PayBean payBean = JSON.parseObject(msg, PayBean.class);
            WXUtils.getInstance().weChatPay(this, payBean);
        } catch (Exception e) {
            XLog.e("PayActivity", "数据转换异常：" + msg);
        }
    }

    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the Alipay result from the worker thread on the main looper, so the toast and
     * navigation run on the main thread; msg.obj is the map returned by payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        paySuccessReturn();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Shared by the pay request, its failure callback and onResume, and cleared only when the pay
     * request fails.
     */
    boolean isPay=false;//已发起支付
    /**
     * 支付宝支付业务
     */
    public void alipay(final String orderInfo) {
        // Without the Alipay app installed the method returns before any thread starts.
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, which is why it runs on its own
                // thread instead of the main one.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending the map to mHandler moves result handling back to the main looper under
                // the SDK_PAY_FLAG code.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
