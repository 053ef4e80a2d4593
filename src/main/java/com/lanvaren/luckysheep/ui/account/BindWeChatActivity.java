/*
 * Takes one withdrawal account from the user and sends it with the server's updateWithdrawMethod
 * call. The intent's "type" extra is read twice: buildTitle reads it for the title, and initData
 * turns it into isWeChat, which sets the labels, the hint and the request key. A click checks the
 * trimmed input, then postData shows the loading dialog and sends the token with the account. On
 * code "0" it sets the result and closes; other replies and failures only show a message.
 */
package com.lanvaren.luckysheep.ui.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the account a withdrawal is paid to. The "type" extra picks the method: "0" WeChat, "1"
 * Alipay. On success it returns result 101 (WeChat) or 102 (Alipay), which SelectWayActivity
 * shows as "已上传".
 */
public class BindWeChatActivity extends BaseActivity {

    private EditText numberEt;
    private Button confirmBt;
    /**
     * True for any type other than "1", a missing extra included, so WeChat is the default.
     */
    private boolean isWeChat;

    @Override
    protected boolean buildTitle(TitleBar bar) {
        // Same rule as isWeChat: only "1" gives the Alipay title, and anything else, null
        // included, gives the WeChat one.
        bar.setTitle2text("1".equals(getIntent().getStringExtra("type")) ? "绑定支付宝" : "绑定微信");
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
        return R.layout.activity_bind_we_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isWeChat = !"1".equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected void initView() {
        numberEt = findViewById(R.id.number_et);
        confirmBt = findViewById(R.id.confirm_bt);
        TextView tvAccountName = findViewById(R.id.tv_account_name);
        tvAccountName.setText(isWeChat ? "微信账号" : "支付宝账号");
        numberEt.setHint(isWeChat ? "请输入微信账号" : "请输入支付宝账号");
        // LengthFilter caps the field at 30 characters, so longer typed or pasted text is cut to
        // 30.
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    protected void addListener() {
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that an input of only spaces counts as empty and is stopped before
                // any request.
                String account = numberEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(isWeChat ? "请输入微信账号" : "请输入支付宝账号");
                    return;
                }
                postData(account);
            }
        });
    }

    private void postData(String account) {
        LoadingDialog.showRoundProcessDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        // The "" + prefix turns the token into text, so a null token is sent as the string "null".
        map.put("USER_TOKEN", "" + SystemParams.getInstance().getToken());
        // Only one account key is sent, ui_withdraw_wx for WeChat or ui_withdraw_alis for Alipay,
        // so the other method's account is not part of this request.
        map.put(isWeChat ? "ui_withdraw_wx" : "ui_withdraw_alis", account);
        APPApi.getHttpService().updateWithdrawMethod(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog opened by showRoundProcessDialog is closed on both paths
                        // before any message is shown.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        LoadingDialog.mDialog.cancel();
                        // The server's message is shown whatever the code; any code but "0" leaves
                        // the screen open, so the user can edit the account and try again.
                        ToastUtils.showToast(bean.msg);
                        if ("0".equals(bean.code)) {
                            setResult(isWeChat ? 101 : 102);
                            finish();
                        }
                    }
                });
    }
}
