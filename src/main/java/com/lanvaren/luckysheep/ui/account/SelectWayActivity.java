/*
 * Lets the user pick a withdrawal method from two rows whose labels show whether each method is
 * set up. On start it registers for EventBus events and loads the account's method status from the
 * server. It writes "未上传" or "已上传" into each row and saves the raw values to user data. Tapping a
 * row either returns the chosen method name to the caller or opens BindWeChatActivity with a type
 * and a request code, and a non-empty "update" extra always forces the second path. A returned
 * result code relabels the matching row, and an Alipay auth callback can exchange an auth code
 * with the server.
 */
package com.lanvaren.luckysheep.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.OpenAuthTask;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.WXLoginEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.account.bean.WithdrawBean;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectWayActivity extends BaseActivity {

    @BindView(R.id.weChat_tv)
    TextView weChatTv;
    @BindView(R.id.ali_tv)
    TextView aliTv;
    /**
     * Holds the "update" intent extra; when it is non-empty, every row tap opens the binding
     * screen instead of returning a choice.
     */
    private String update;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitle2text("提现方式");
        bar.setTitleColor(R.color.color_green_theme);
        bar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitiy_select_way;
    }

    @Override
    protected void initView() {
        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
    }

    boolean isNull(String input) {
        return "".equals(input.trim()) || TextUtils.isEmpty(input.trim());
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle bundle) {
        update = getIntent().getStringExtra("update");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives WXLoginEvent on the main thread and only logs its code; despite the name, it does
     * not close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(WXLoginEvent event) {
        XLog.e("code-", "" + event.getCode());
    }


    /**
     * Keyed on resultCode rather than requestCode. 101 marks weChatTv as uploaded and 102 marks
     * aliTv, matching the request codes used when the binding screen is opened; any other code,
     * including RESULT_OK, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            weChatTv.setText("已上传");
        }
        if (resultCode == 102) {
            aliTv.setText("已上传");
        }
    }

    @OnClick({R.id.ali_rl, R.id.weChat_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ali_rl:
                // With no update extra, a "未上传" label opens the binding screen with type "1" and
                // request code 102. Any other label returns RESULT_OK with the name "支付宝" added to
                // this screen's own intent and closes the screen.
                if (TextUtils.isEmpty(update)) {
                    if (aliTv.getText().toString().equals("未上传")) {
                        startActivityForResult(new Intent(mContext, BindWeChatActivity.class).putExtra("type", "1"), 102);
                    } else {
                        setResult(RESULT_OK, getIntent().putExtra("name", "支付宝"));
                        SelectWayActivity.this.finish();
                    }
                } else {
                    startActivityForResult(new Intent(mContext, BindWeChatActivity.class).putExtra("type", "1"), 102);
                }
                break;
            case R.id.weChat_rl:
                // Same flow as the other row, but with type "0", request code 101 and the name
                // "微信".
                if (TextUtils.isEmpty(update)) {
                    if (weChatTv.getText().toString().equals("未上传")) {
                        startActivityForResult(new Intent(mContext, BindWeChatActivity.class).putExtra("type", "0"), 101);
                    } else {
                        setResult(RESULT_OK, getIntent().putExtra("name", "微信"));
                        SelectWayActivity.this.finish();
                    }
                } else {
                    startActivityForResult(new Intent(mContext, BindWeChatActivity.class).putExtra("type", "0"), 101);
                }
                break;
        }
    }

    private void bingWX(String code) {
        LoadingDialog.showRoundProcessDialog(this);
        OkHttpUtils
                .post()
                .url("https://api.example/app/server/wxAuthorization")
                .addParams("ui_token", SystemParams.getInstance().getToken())
                .addParams("auth_code", code)
                .addHeader("Cookie", SystemParams.getInstance().getString("SessionId") != null ? SystemParams.getInstance().getString("SessionId") : "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.mDialog.cancel();
                        Log.i("微信绑定", "onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.mDialog.cancel();
                        BaseModel baseModel = JSON.parseObject(response, BaseModel.class);
                        ToastUtils.showToast(baseModel.msg);
                        weChatTv.setText("已绑定");
                    }
                });

    }

    /**
     * Only result code 9000 goes on to read auth_code from the bundle, and an empty auth_code
     * toasts a failure. Any other result code toasts the code, the message and every bundle entry
     * through bundleToString.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int code, String msg, Bundle bundle) {
            if (code == 9000) {
                Log.i("result", "onResult: " + String.format("业务成功，结果码: %s\n结果信息: %s", code, msg));
                if (!TextUtils.isEmpty(bundle.getString("auth_code"))) {
                    getAliAuth(bundle.getString("auth_code"));
                } else {
                    ToastUtils.showToast("支付宝授权失败");
                }
            } else {
                ToastUtils.showLongToast(String.format("业务失败，结果码: %s\n结果信息: %s\n结果数据: %s", code, msg, bundleToString(bundle)));
            }
        }
    };

    public void openAuthScheme() {
        Map<String,String> bizParams = new HashMap<String, String>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=MTIzNDU2Nzg5OQ==");
        OpenAuthTask openAuthTask = new OpenAuthTask(this);
        // The callback is passed in here, so the SDK's result arrives in
        // openAuthCallback.onResult.
        openAuthTask.execute("com.lanvaren.luckysheep", OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, true);
    }


    /**
     * Formats the bundle's entries as one "key=>value" line each.
     */
    private static String bundleToString(Bundle bundle) {
        // A null bundle yields the text "null", so the failure toast still has something to show.
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append(
                    "\n");
        }
        return sb.toString();
    }

    /**
     * Fetches method status with the session token; the loading dialog is cancelled on both
     * success and failure.
     */
    void loadData() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService()
                .getWithdrawMethod(SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<WithdrawBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(WithdrawBean model) {
                        LoadingDialog.mDialog.cancel();
                        // A value of "2" gives "未上传" and anything else gives "已上传" for both rows,
                        // even though the second test is written negated; e.g. isHaveAliPay "1"
                        // shows "已上传".
                        weChatTv.setText(model.getData().getIsHaveWx().equals("2") ? "未上传" : "已上传");
                        aliTv.setText(!model.getData().getIsHaveAliPay().equals("2") ? "已上传" : "未上传");
                        // The raw server values, not the labels, are stored under "ui_withdraw_wx"
                        // and "ui_withdraw_alis".
                        SystemParams.updateUserData("ui_withdraw_wx", model.getData().getIsHaveWx());
                        SystemParams.updateUserData("ui_withdraw_alis", model.getData().getIsHaveAliPay());
                    }

                });
    }

    /**
     * Sends the auth code from the callback with the session token. Success toasts the server msg
     * and sets aliTv to "已绑定", which the row-tap check treats like "已上传" because it is not "未上传".
     */
    private void getAliAuth(String auth) {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService()
                .getAliAuth(SystemParams.getInstance().getToken(), auth)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(baseModel.msg);
                        aliTv.setText("已绑定");
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }
                });
    }

}
