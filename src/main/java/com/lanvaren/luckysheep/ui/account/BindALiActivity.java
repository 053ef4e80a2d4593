/*
 * Withdrawal account binding screen: the user types an account, which is checked and sent to the
 * server. A dialog then confirms the result and closes the screen. The caller's 'type' extra picks
 * the mode: '0' binds a first account, and any other value edits the stored one. The stored value
 * under ui_withdraw_alis pre-fills edit mode and blocks resubmitting the same account.
 */
package com.lanvaren.luckysheep.ui.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.HashMap;
import java.util.Map;

//绑定支付宝账号
public class BindALiActivity extends BaseActivity {

    @BindView(R.id.number_et)
    EditText numberEt;
    @BindView(R.id.confirm_bt)
    Button confirmBt;
    /**
     * Result dialog, kept in a field so its own button callback can cancel it.
     */
    private MyDialog myDialog;

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("绑定支付宝");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ali;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The 'type' extra must be present. Edit mode pre-fills the stored account so the user can
        // change it in place.
        if (getIntent().getStringExtra("type").equals("0")) {
            confirmBt.setText("完成");
        } else {
            confirmBt.setText("修改");
            numberEt.setText(SystemParams.getInstance().getString("ui_withdraw_alis"));
        }
        // Caps input at 30 characters. The filter is set after any pre-fill, so it only limits
        // further typing.
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.confirm_bt)
    public void onViewClicked() {
        // Checks run on the trimmed text. Blank input, or an account equal to the stored one,
        // shows a toast and sends no request.
        if (TextUtils.isEmpty(numberEt.getText().toString().trim())) {
            ToastUtils.showToast("请输入支付宝账号");
            return;
        }
        if (numberEt.getText().toString().trim()
                .equals(SystemParams.getInstance().getString("ui_withdraw_alis"))) {
            ToastUtils.showToast("当前支付宝账号已经绑定");
            return;
        }
        postData(numberEt.getText().toString().trim());
    }

    void postData(String account) {
        LoadingDialog.showRoundProcessDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        // Both values are made into strings by concatenation, so a null token or account is sent
        // as the text "null".
        map.put("USER_TOKEN", "" + SystemParams.getInstance().getToken());
        map.put("ui_withdraw_alis", "" + account);

        APPApi.getHttpService().updateWithdrawMethod(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        LoadingDialog.mDialog.cancel();
                        String message = "恭喜您,绑定支付宝成功";
                        if (!getIntent().getStringExtra("type").equals("0")) {
                            message = "恭喜您,修改支付宝成功";
                        }
                        myDialog = DialogBuilder.select(mContext, v1 -> {
                            myDialog.cancel();
                            finish();
                        }, message);
                    }
                });
    }
}
