/*
 * Runs the confirm-order screen for exchanging one goods item. loadShopData fetches the item, a
 * saved address and the freight, and fills the single-row list. Picking another address re-queries
 * the freight through getFrieght. On submit, a zero freight sends the order directly through
 * sureOrderPay(). A positive freight opens PayOrderActivity and closes this screen. A pay-type
 * result under request 101 goes through sureOrderPay(payType) to WeChat or Alipay, and the outcome
 * comes back through the WxPayEvent subscriber or mHandler. The fields ua_id, uoe_freight and
 * isPay are shared across these callbacks and decide which submit branch runs.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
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
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.event.WxPayEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.bean.FindfrieghtBean;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.home.bean.UserChangeGoodInfoBean;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.activity.AddressActivity;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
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

/**
 * 商品兑换-确认订单
 */
public class SureExchangeOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The 'what' tag that the Alipay worker thread in alipay puts on its Message, and the only
     * case mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * ll_address_tip is shown when no address is set and ll_address_tip1 when one is; each address
     * setter toggles them as a pair.
     */
    private LinearLayout llAddress, ll_address_tip1, ll_address_tip;
    private TextView tvName, tvPhone, tvAddress, tvExpress, tvExchangeCondition, tvSubmit;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Read from the launching intent in initData, then sent with the goods-info, freight and order
     * requests.
     */
    private String sgc_id;
    /**
     * uoe_freight is kept as text and starts at "0.0", so a submit before any freight arrives
     * parses to 0 and takes the no-payment branch. uoe_num is the quantity from the intent, and
     * exchangeType is overwritten each time a row is bound.
     */
    private String state, uoe_num, uoe_freight = "0.0", exchangeType;
    /**
     * Created in initData and handed to the adapter by reference, so the adapter sees later
     * changes; loadShopData clears it and adds one entry, so it holds at most one item.
     */
    private List<UserChangeGoodInfoBean.DataBean.ExchangeShopsEntityBean> mList;

    /**
     * Kept as a field because the dialog's own click lambda must reach it to cancel it.
     */
    private MyDialog tipsSucces;
    private String uoeUserPhone, uoeuserName, uoeAddress, uoeId;
    /**
     * 0 until an address is known, the same as no address selected.
     */
    private Integer ua_id = 0;
    /**
     * Blocks a second submit while an order request is out. Both sureOrderPay variants set it, and
     * only their failure callbacks clear it.
     */
    boolean isPay = false;

    /**
     * Set by tips and set back to null by the delayed runnable that dismisses it.
     */
    private MyDialog tipTwoSecend;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_area_order;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("兑换确认");
        bar.goneBottomView();
        bar.setTitleColor(R.color.color_green_theme);

        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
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
        tvExchangeCondition = findViewById(R.id.tv_exchange_condition);
        tvSubmit = findViewById(R.id.tv_submit);

        // Each bound row shows the item's image, name and price, but the quantity comes from
        // uoe_num rather than from the bean.
        adapter = new CommonAdapter<UserChangeGoodInfoBean.DataBean.ExchangeShopsEntityBean>(mContext, R.layout.item_sure_exchange, mList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, UserChangeGoodInfoBean.DataBean.ExchangeShopsEntityBean bean, int position) {
                View itemView = holder.getConvertView();
                ImageView iv_select_image = itemView.findViewById(R.id.iv_select_image);
                TextView tv_select_title = itemView.findViewById(R.id.tv_select_title);
                TextView tv_select_price = itemView.findViewById(R.id.tv_select_price);
                TextView tv_select_attr = itemView.findViewById(R.id.tv_select_attr);

                GlideUtil.getInstance().setPicDefault(SureExchangeOrderActivity.this, bean.sgc_url + "", iv_select_image);
                tv_select_title.setText(bean.sgc_name + "");
                tv_select_price.setText(bean.sgc_money + " 羊毛");
                tv_select_attr.setText("数量：" + uoe_num);
                // Set as a side effect of binding, so it holds the condition of the last row
                // drawn; with one row that is the loaded item.
                exchangeType = bean.sgc_condition;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Uses sgc_id and uoe_num, so initData must already have read them from the intent; mList
        // must also exist before the adapter above is built.
        loadShopData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sgc_id = getIntent().getStringExtra("sgc_id");
        state = getIntent().getStringExtra("state");
        uoe_num = getIntent().getStringExtra("uoe_num");
        mList = new ArrayList<>();
    }

    @SuppressLint("SetTextI18n")
    private void setOrderAddress(AddressListBean.DataBean dataBean) {
        if (dataBean != null) {
            ua_id = dataBean.ua_id;
            tvName.setText(dataBean.ua_name + "");
            String phone = dataBean.ua_phone;
            tvPhone.setText(dataBean.ua_phone + "");
            // pname, cname, aname and the detail line are joined with no separator.
            tvAddress.setText(dataBean.pname + dataBean.cname + dataBean.aname + dataBean.ua_address_detail);

            ll_address_tip.setVisibility(View.GONE);
            ll_address_tip1.setVisibility(View.VISIBLE);
        } else {
            ua_id = 0;
            ll_address_tip.setVisibility(View.VISIBLE);
            ll_address_tip1.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAddress(UserChangeGoodInfoBean.DataBean.MemberAddressBean addressBean) {
        if (addressBean != null) {
            ua_id = addressBean.ua_id;
            tvName.setText(addressBean.ua_name + "");
            String phone = addressBean.ua_phone;
            tvPhone.setText(addressBean.ua_phone + "");
            tvAddress.setText(addressBean.p_name + addressBean.c_name + addressBean.a_name + addressBean.ua_address_detail);

            ll_address_tip.setVisibility(View.GONE);
            ll_address_tip1.setVisibility(View.VISIBLE);
        } else {
            ua_id = 0;
            ll_address_tip.setVisibility(View.VISIBLE);
            ll_address_tip1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address://选择地址
                // Request code 11 is handled in onActivityResult, which reads the chosen address
                // back.
                startActivityForResult(new Intent(mContext, AddressActivity.class).putExtra("type", "1"), 11);
                break;
            case R.id.tv_submit://确认支付
                if (ua_id == 0) {
                    ToastUtils.showSingleToast("请选择收货地址");
                    return;
                }
                if (isPay) {
                    return;
                }
                // For example, a freight of "0" parses to 0 and orders directly, while "500" is
                // positive and opens PayOrderActivity with the formatted price, ua_id, sgc_id and
                // quantity.
                if (Double.parseDouble(uoe_freight) > 0) {
                    startActivityForResult(new Intent(mContext, PayOrderActivity.class)
                            .putExtra("price", CommonUtils.doublePrice(Integer.valueOf(uoe_freight)) + "")
                            .putExtra("payType", "0")
                            .putExtra("uoeAddressId", ua_id + "")
                            .putExtra("sgcId", sgc_id)
                            .putExtra("uoeCount", uoe_num), 101);
                    // This screen closes as soon as the pay screen is started, so the payment
                    // screen carries the rest of the order.
                    finish();
                } else {
                    //不选择支付方式
                    sureOrderPay();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //查询店铺数据
    private void loadShopData() {
        // LoadingDialog.mDialog is a static shared by the app, so an open spinner is cancelled
        // before a new one is shown.
        if (LoadingDialog.mDialog != null) LoadingDialog.mDialog.cancel();
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().userChangeGoodInfo(SystemParams.getInstance().getToken(), sgc_id, uoe_num)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<UserChangeGoodInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserChangeGoodInfoBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserChangeGoodInfoBean dataBean) {
                        LoadingDialog.mDialog.cancel();
                        // A refusal (e.g. an expired login) carries no data, only its message.
                        if (dataBean.getData() == null) {
                            ToastUtils.showToast(dataBean.msg);
                            return;
                        }

                        // A ua_area_id of 0 is taken to mean that the user has no saved address.
                        if (dataBean.getData().getMemberAddress().ua_area_id == 0) {
                            //地址为空
                            setAddress(null);
                        } else {
                            setAddress(dataBean.getData().getMemberAddress());
                            ua_id = dataBean.getData().getMemberAddress().ua_id;
                        }

                        // The freight is stored as text, for example 0 becomes "0", and is later
                        // parsed again by onClick.
                        uoe_freight = dataBean.getData().getUoeFreight() + "";
                        // Clearing before adding keeps the list at exactly one item across
                        // reloads.
                        mList.clear();
                        mList.add(dataBean.getData().getExchangeShopsEntity());
                        adapter.notifyDataSetChanged();

                    }
                });

    }

    //查询地址
    private void loadUserAddressData() {
        // Uses the same static-spinner handling as loadShopData, then loads the address list.
        if (LoadingDialog.mDialog != null) LoadingDialog.mDialog.cancel();
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().userAddress(SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<AddressListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<AddressListBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        // Both outcomes reload the shop data. Because that request is async, the
                        // setOrderAddress call here runs first, and the later goods-info response
                        // may replace it through setAddress.
                        loadShopData();
                        setOrderAddress(null);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(AddressListBean dataBean) {
                        LoadingDialog.mDialog.cancel();
                        // Only the first address in the list is used; an empty or missing list
                        // clears the address.
                        if (dataBean.data != null && dataBean.data.size() > 0) {
                            setOrderAddress(dataBean.data.get(0));
                        } else {
                            //地址为空
                            setOrderAddress(null);
                        }
                        loadShopData();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressUpload(AddressUpdateEvent event) {
        // Type 0 means an address was deleted. The current address is cleared only if the deleted
        // id equals ua_id.
        if (event.type == 0) {//删除
            if (ua_id.equals(event.ma_id)) {
                setOrderAddress(null);
                // Only the label is reset here; uoe_freight keeps its last value until the next
                // freight or goods-info response.
                tvExpress.setText("￥0");
            }
        } else {
            // Any other type shows the address carried by the event, and a null dataBean clears it
            // as a deletion would.
            setOrderAddress(event.dataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PayFinishEvent event) {
        finish();
    }

    /**
     * Shows a success dialog with the given amount in its text, then cancels it after 2000 ms on
     * the main looper.
     */
    private void tips(String price) {
        tipTwoSecend = DialogBuilder.tipTwoSecend(this, "兑换成功", "你当前剩余羊肉券：" + price);
        tipTwoSecend.show();

        Handler handler = new Handler(Looper.getMainLooper());
        Runnable dialogTipsRunnable = new Runnable() {
            @Override
            public void run() {
                tipTwoSecend.cancel();
                tipTwoSecend = null;
            }
        };
        handler.postDelayed(dialogTipsRunnable, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current address and freight stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // The picker returns the whole address bean under the key "ma_id".
                    AddressListBean.DataBean dataBean = (AddressListBean.DataBean) data.getSerializableExtra("ma_id");
                    setOrderAddress(dataBean);
                    // setOrderAddress has already updated ua_id; the freight for the new address
                    // is then fetched so the submit branch uses it.
                    getFrieght(dataBean.ua_id);
                    break;
                case 101:
                    // The int extra, default 1, becomes the payType string; for example 2 becomes
                    // "2" and selects Alipay in sureOrderPay.
                    sureOrderPay(data.getIntExtra("data", 1) + "");
                    break;
            }
        }
    }

    //获取运费
    private void getFrieght(int ua_id) {
        // Only uoe_freight changes here; the address is already shown. If the request fails, the
        // old freight stays and the next submit uses it.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getFrieght(SystemParams.getInstance().getToken(), uoe_num, sgc_id, ua_id + "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<FindfrieghtBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<FindfrieghtBean>() {
                    @Override
                    public void onNext(FindfrieghtBean bean) {
                        LoadingDialog.mDialog.cancel();
                        // A toast is shown only when the new address carries a nonzero freight.
                        if (bean.getData().getUoeFreight() != 0) {
                            ToastUtils.showToast("地址更换所需运费" + CommonUtils.doublePrice(bean.getData().getUoeFreight()) + "元");
                        }
                        uoe_freight = bean.getData().getUoeFreight() + "";
                        Log.i("邮费", "onNext: " + uoe_freight);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                    }
                });
    }

    /**
     * Sends the order with a pay type and routes the returned data string to WeChat for "1" or
     * Alipay for "2"; any other value just closes the spinner.
     */
    private void sureOrderPay(String payType) {
        isPay = true;
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().addChangeGood(SystemParams.getInstance().getToken(), sgc_id, ua_id, payType)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        isPay = false;
                    }

                    @Override
                    public void onNext(DataStringBean dataBean) {
                        LoadingDialog.mDialog.cancel();
                        // On success isPay stays true, so the button stays blocked while the
                        // payment app runs.
                        switch (payType) {
                            case "1"://微信支付
                                wxPlay(dataBean.data + "");
                                break;
                            case "2"://支付宝支付
                                alipay(dataBean.data + "");
                                break;
                        }
                    }
                });
    }

    /**
     * The order is sent without a payment step, with an empty string in the fourth argument and
     * uoe_num as the quantity. A failed request shows the error and closes the screen.
     */
    private void sureOrderPay() {
        isPay = true;
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().addChangeGood2(ua_id, sgc_id, SystemParams.getInstance().getToken(), "", uoe_num)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        isPay = false;
                        finish();
                    }

                    @Override
                    public void onNext(DataStringBean dataBean) {
                        LoadingDialog.mDialog.cancel();
                        // A code of "0" means the exchange succeeded; any other code shows the
                        // server's message and leaves the screen open.
                        if(dataBean.code.equals("0")){//兑换成功
                            showExchangeDialog();
                            finish();
                        }else{
                            //提示兑换失败的原因
                            ToastUtils.showToast(dataBean.msg);
                        }
                    }
                });
    }

    private void showExchangeDialog() {
        // The dialog's button cancels the dialog and closes the screen.
        tipsSucces = DialogBuilder.tips(this, "兑换成功", view -> {
            tipsSucces.cancel();
            finish();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void palfinish(WxPayEvent event) {
        // Only the status "成功" counts; other statuses are ignored and the screen stays as it is.
        if ("成功".equals(event.status)) {
            paySuccessReturn();
        }
    }

    /**
     * Both payment paths end here: the WeChat event and the Alipay 9000 case.
     */
    private void paySuccessReturn() {
        showExchangeDialog();
    }


    /**
     * The server's data string is parsed as JSON into a PayBean and passed to WXUtils. Any parse
     * or launch exception is only logged with the raw payload, and the user sees nothing.
     */
    private void wxPlay(String result) {
        try {
            PayBean vipPayBean = JSON.parseObject(result, PayBean.class);
            WXUtils.getInstance().weChatPay(this, vipPayBean);
        } catch (Exception e) {
            XLog.e("PayActivity", "数据转换异常：" + result);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, sent by the runnable in alipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");
                        paySuccessReturn();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };


    /**
     * Stops with a toast if the Alipay app is not installed. Otherwise the server-built order
     * string is paid on a new thread, and the result comes back through mHandler.
     */
    public void alipay(String pay) {
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the payment flow ends, which is why this runs off the UI
                // thread.
                Map<String, String> result = alipay.payV2(pay, true);
                Log.i("msp", result.toString());

                // The result map is wrapped in a Message tagged SDK_PAY_FLAG so that mHandler
                // handles it on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        new Thread(payRunnable).start();

    }
}
