/*
 * Confirms an order for cart items or a single directly bought item, loads delivery data, prices
 * the order, and starts payment. On every resume it either fetches the user's address list and
 * picks the first entry, or reuses the address already chosen, then asks the server for the order
 * lines and totals for that address. ma_id is shared state: 0 means no address, and submit refuses
 * to continue until one is set. Submitting joins the per-item notes and hands the ids to
 * MineOrderDetailsActivity. A payment type returned with request code 101 drives sureOrderCarPay,
 * and a WeChat or Alipay success opens PayResultsActivity and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.lanvaren.luckysheep.ui.home.activity.PayResultsActivity;
import com.lanvaren.luckysheep.ui.home.bean.GoodsBuyCarBean;
import com.lanvaren.luckysheep.ui.home.bean.PayResult;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.adapter.SureOrderCarAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.utils.IsInstallWeChatOrAliPay;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.PayBean;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 确认订单页面
 */
public class SureOrderCarActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llAddress;
    private LinearLayout ll_address_tip1, ll_address_tip;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RecyclerView recyclerView;
    private TextView tvExpress;
    private TextView tvShopNum;
    private TextView tvPrice, tvSubmit;

    /**
     * Order rows from the latest carDetailGoods response; the adapter shows this same list, and
     * getNote reads its size.
     */
    private List<GoodsBuyCarBean.DataBean.OrderListBean> mList;
    private CommonAdapter adapter;

    /**
     * Chosen address id, 0 when none; it picks the branch in onResume and is checked on submit and
     * sent with every order and pay request.
     */
    private Integer ma_id = 0;
    /**
     * A non-empty sure_sgsId selects the direct-buy request form instead of the cart form that
     * uses ucdIds.
     */
    private String ucdIds = "", price = "", sure_sgsId = "";
    private int sure_num;
    /**
     * Server id of the priced order, filled by carDetailGoods and forwarded on submit.
     */
    private String uo_pre_id = "";
    private String allNote = "";
    private SureOrderCarAdapter carAdapter;
    /**
     * Set while a payment request is in flight; cleared on request failure or on any WeChat pay
     * event.
     */
    boolean isPay = false;

    /**
     * Only ucdIds is put in the intent, so sure_sgs_id is null and carDetailGoods uses the cart
     * form.
     */
    public static void start(Context context, String ucdIds) {
        Intent starter = new Intent(context, SureOrderCarActivity.class);
        starter.putExtra("ucdIds", ucdIds);
        context.startActivity(starter);
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("订单确认");
        bar.setLeftImageResource(R.drawable.icon_white_back);
        bar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void addListener() {
        llAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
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

        carAdapter = new SureOrderCarAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 10));
        recyclerView.setAdapter(carAdapter);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so an address picked in AddressActivity is priced
        // here on the following resume without reloading the address list.
        if (ma_id == 0) {
            loadUserAddressData();
        }else {
            carDetailGoods(ma_id);
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws when an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        ucdIds = intent.getStringExtra("ucdIds");
        sure_sgsId = intent.getStringExtra("sure_sgs_id");
        // 0 when the extra is absent, which only matters in the direct-buy form.
        sure_num = intent.getIntExtra("sure_num",0);
        mList = new ArrayList<>();
    }

    /**
     * A null address resets ma_id to 0 and swaps the address block for the prompt layout.
     */
    private void setOrderAddress(AddressListBean.DataBean data) {
        if (data != null) {
            ma_id = data.ua_id;
            tvName.setText("" + data.ua_name);
            tvPhone.setText("" + data.ua_phone);
            // The three region parts and the detail line are joined with no separator.
            tvAddress.setText(data.pname + data.cname + data.aname + data.ua_address_detail);

            ll_address_tip.setVisibility(View.GONE);
            ll_address_tip1.setVisibility(View.VISIBLE);
        } else {
            ma_id = 0;
            ll_address_tip.setVisibility(View.VISIBLE);
            ll_address_tip1.setVisibility(View.GONE);
        }
    }



    /**
     * The request carries either ucdIds (cart) or goodsNum plus sgs_id (direct buy), always with
     * ua_id; 0 is sent when no address is chosen.
     */
    private synchronized void carDetailGoods(Integer maId) {
        LoadingDialog.showRoundProcessDialog(this);

        Map<String, Object> map = new HashMap<>();
        map.put("ui_token", SystemParams.getInstance().getToken());
        if (TextUtils.isEmpty(sure_sgsId)){
            map.put("ucdIds", ucdIds);
        }else {
            map.put("goodsNum", sure_num);
            map.put("sgs_id", sure_sgsId);
        }
        map.put("ua_id", maId);
        APPApi.getHttpService().carDetailGoods(map).
                compose(XApi.<GoodsBuyCarBean>getApiTransformer()).
                compose(XApi.<GoodsBuyCarBean>getScheduler()).
                compose(this.<GoodsBuyCarBean>bindToLifecycle()).
                subscribe(new ApiSubscriber<GoodsBuyCarBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(GoodsBuyCarBean goodsBuyCarBeans) {
                        LoadingDialog.mDialog.cancel();
                        mList.clear();
                        // The list is cleared before refilling, so each resume replaces the rows
                        // instead of appending duplicates.
                        mList.addAll(goodsBuyCarBeans.getData().getOrderList());
                        carAdapter.setData(mList);
                        carAdapter.notifyDataSetChanged();
                        tvShopNum.setText("共"+goodsBuyCarBeans.getData().getUo_total_num()+"件");
                        tvPrice.setText("￥"+CommonUtils.doublePrice(goodsBuyCarBeans.getData().getUo_total_pay()));
                        uo_pre_id = goodsBuyCarBeans.getData().getUo_pre_id();
                        // In the direct-buy form ucdIds starts empty; the server's ids are kept
                        // once, so the submit and pay steps have ids to send, and later responses
                        // do not overwrite them.
                        if (TextUtils.isEmpty(ucdIds)){
                            ucdIds = goodsBuyCarBeans.getData().getUcdIds();
                        }
                    }
                });
    }

    private void loadUserAddressData() {
        // Any open loading dialog is closed first so only one is showing.
        if (LoadingDialog.mDialog != null) {
            LoadingDialog.mDialog.cancel();
        }

        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService()
                .userAddress(SystemParams.getInstance().getToken())
                .compose(XApi.<AddressListBean>getApiTransformer())
                .compose(XApi.<AddressListBean>getScheduler())
                .compose(this.<AddressListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<AddressListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        // Even when the address list fails, goods are still loaded with ua_id 0 so
                        // the order can be shown.
                        setOrderAddress(null);
                        carDetailGoods(0);
                    }

                    @Override
                    public void onNext(AddressListBean addressListBean) {
                        LoadingDialog.mDialog.cancel();

                        if (addressListBean.data != null && addressListBean.data.size() > 0) {
                            // The first entry is the default; with three saved addresses, index 0
                            // is used and the others are ignored.
                            setOrderAddress(addressListBean.data.get(0));
                        } else {
                            setOrderAddress(null);
                        }
                        // Goods are requested only after the address is settled, so the totals
                        // match that address.
                        carDetailGoods(ma_id);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address://地址
                // Request code 11 is matched in onActivityResult, which reads the picked address
                // back.
                startActivityForResult(new Intent(mContext, AddressActivity.class).putExtra("type", "1"), 11);
                break;
            case R.id.tv_submit://支付金额
                // isNotFastClick filters rapid repeated taps so the order screen is not opened
                // twice.
                if (CommonUtils.isNotFastClick()) {
                    if (ma_id == 0) {
                        ToastUtils.showSingleToast("请选择收货地址");
                        return;
                    }
                    getNote();
                    // Submit does not pay here; it passes the order id, address id, item ids and
                    // joined notes on, then finishes this screen.
                    startActivity(new Intent(this, MineOrderDetailsActivity.class).putExtra("uo_pre_id",uo_pre_id).putExtra("ua_id",ma_id).putExtra("ucdIds",ucdIds).putExtra("uo_memo", allNote));
                    finish();
                }
                break;
        }
    }

    /**
     * Joins the adapter's per-item notes, looked up by row position, into one comma-separated
     * string. With three rows and notes "a" at 0 and "c" at 2, the builder holds "a,,c," and
     * allNote becomes "a,,c". A single row with an empty note gives "". With no rows the loop does
     * not run and allNote keeps its earlier value.
     */
    private void getNote(){
        StringBuilder builder = new StringBuilder();
        HashMap map = carAdapter.map;
        if (mList.size()==1 && TextUtils.isEmpty((String)map.get(0))){
            allNote = "";
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (map.get(i) == null) {
                builder.append(",");
            }else {
                builder.append(map.get(i)+",");
            }
            // The trailing comma is trimmed on each pass; the value from the last pass is the one
            // that is kept.
            allNote = builder.substring(0,builder.length()-1);
            Log.i("备注", "initView: "+allNote);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need RESULT_OK and an intent with extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // The extra named "ma_id" carries the whole address bean, not only the id.
                    AddressListBean.DataBean dataBean = (AddressListBean.DataBean) data.getSerializableExtra("ma_id");
                    setOrderAddress(dataBean);
                    break;
                case 101:
                    // When the extra is missing, the type defaults to 1, which is WeChat.
                    int status = data.getIntExtra("data",1);
                    sureOrderCarPay(status+"");
                    break;
            }
        }
    }

    /**
     * 下单支付
     *
     * @param pay_type 1:微信 2:支付宝
     */
    private void sureOrderCarPay(String pay_type) {
        isPay=true;
        if (LoadingDialog.mDialog != null) {
            LoadingDialog.mDialog.cancel();
        }
        LoadingDialog.showRoundProcessDialog(this);
        // Payment is requested with the item ids and address id, not with uo_pre_id.
        APPApi.getHttpService().sureOrderCarPay(SystemParams.getInstance().getToken(), ucdIds, ma_id, pay_type)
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
                        //支付方式 1:微信 2:支付宝
                        switch (pay_type) {
                            case "1":
                                wxPlay("" + dataStringBean.data);
                                break;
                            case "2":
                                alipay("" + dataStringBean.data);
                                break;
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressUpload(AddressUpdateEvent addressUpdateEvent) {
        // Type 0 reports a deleted address; it is cleared only when it matches the chosen one, and
        // the express fee text is reset to zero. Any other type adopts the event's address.
        if (addressUpdateEvent.type == 0) {
            if (ma_id.equals(addressUpdateEvent.ma_id)) {
                setOrderAddress(null);
                tvExpress.setText("￥0");
            }
        } else {
            setOrderAddress(addressUpdateEvent.dataBean);
        }
    }

    /**
     * Created with the activity, so it posts onto the thread that built the activity.
     */
    private Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void palfinish(WxPayEvent wxPayEvent) {
        // Only the success status moves on to the result page; any other status just clears isPay.
        if ("成功".equals(wxPayEvent.status)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    paySuccessReturn();
                }
            });
        }
        isPay = false;
    }

    public void paySuccessReturn() {
        startActivity(new Intent(this, PayResultsActivity.class));
        finish();
    }

    /**
     * 微信支付
     *
     * @param json
     */
    private void wxPlay(String json) {
        try {
            // A payload that does not parse is logged and dropped; the user sees no message.
            PayBean payBean = JSON.parseObject(json, PayBean.class);
            WXUtils.getInstance().weChatPay(SureOrderCarActivity.this, payBean);
        } catch (Exception e) {
            XLog.e("PayActivity", "数据转换异常：" + json);
        }
    }

    /**
     * Marks Alipay result messages sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.e("ss","" + JSON.toJSONString(payResult));
                    String resultInfo = payResult.getResult();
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
                default:
                    break;
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public void alipay(final String orderInfo) {
        // Without the Alipay client installed, no pay thread is started.
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(mContext)) {
            Toast.makeText(mContext, "请您先安装支付宝客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SureOrderCarActivity.this.mContext);
                // payV2 blocks until the Alipay flow ends, which is why this runs off the main
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用SDK支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
