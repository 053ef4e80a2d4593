package com.lanvaren.luckysheep.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvaren.luckysheep.event.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback target of a WeChat payment, started by the WeChat SDK. It posts the result as a
 * WxPayEvent ("成功" when paid, "取消" when the user cancelled, "失败" otherwise) and finishes.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Dispatches the launching intent to onReq or onResp on this instance. An intent that
        // carries no WeChat result reaches neither, so the screen closes here.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPayEvent event = new WxPayEvent();
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    event.status = "成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    event.status = "取消";
                    break;
                default:
                    event.status = "失败";
            }
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
