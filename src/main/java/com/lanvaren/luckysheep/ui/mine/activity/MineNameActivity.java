/*
 * Lets the user edit a nickname and send it to the server. initData caps the EditText at 7
 * characters and fills it from the locally stored nickname. The title bar's right icon passes the
 * trimmed text to updateUserInfo, which shows a loading dialog and posts the change. On a "0"
 * reply it saves the nickname locally and closes the screen. The title text comes from the
 * "dataType" intent extra.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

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

public class MineNameActivity extends BaseActivity {
    /**
     * Filled by MineNameActivity_ViewBinding and cleared again on unbind.
     */
    @BindView(R.id.name_et)
    EditText nameEt;
    private String flag;
    /**
     * When false, a tap on nameEt turns its cursor back on.
     */
    boolean isCur = true;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {

        // If the extra is absent, flag is null and goes to setTitle2text as is.
        flag = getIntent().getStringExtra("dataType");
        titleBar.setTitle2text(flag);
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setRightImageResource(R.drawable.icon_updata_commit);
        // The text is trimmed at tap time, so surrounding spaces never reach the server, and an
        // all-blank entry is sent as an empty nickname.
        titleBar.setRightClick(view -> updateUserInfo(nameEt.getText().toString().trim()));
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_name;
    }

    @Override
    protected void addListener() {

        nameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reacts when isCur is false; with the default true, a tap changes nothing
                // here.
                if (!isCur) {
                    nameEt.setCursorVisible(true);
                }
            }
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editable.toString().trim();
                "".getBytes();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The filter is set before setText, and InputFilters also apply to setText, so a stored
        // 9-character nickname shows only its first 7 characters. Length is counted in UTF-16
        // chars.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        // Reads the same key that updateUserInfo writes on success, so a saved change shows here
        // the next time the screen opens.
        String userName = SystemParams.getInstance().getString("ui_nickname");
        nameEt.setText(userName);
    }

    /**
     * Sends the token, the new nickname and type "1" as a form map. It shows the shared loading
     * dialog first, and both result paths cancel it.
     */
    private void updateUserInfo(String uiNickname) {
        LoadingDialog.showRoundProcessDialog(mContext);
        Map<String, String> map = new HashMap<>();
        // The "" + prefix turns a null token or nickname into the text "null" instead of a null
        // map value.
        map.put("ui_token", "" + SystemParams.getInstance().getToken());
        map.put("uiNickname", "" + uiNickname);
        map.put("type", "1");

        // The two XApi transformers are applied in this order before bindToLifecycle. That last
        // step ties the request to the activity's lifecycle, so its result is dropped once the
        // activity is torn down.
        APPApi.getHttpService().updateUserInfo(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Cancels the static dialog opened above; on failure the screen stays open
                        // so the user can retry.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        // The server's msg is shown whatever the code, but only code "0" counts as
                        // success.
                        ToastUtils.showToast("" + model.msg);
                        if (model.code.equals("0")) {
                            // The local copy changes only after the server accepts the name, so a
                            // rejected name never replaces the stored one.
                            SystemParams.updateUserData("ui_nickname", uiNickname);
                            finish();
                        }
                    }
                });
    }
}
