/*
 * Receives the results the WeChat SDK sends back to the app and turns them into in-app effects.
 * onCreate hands the launching intent to the SDK, which reports the outcome through onResp. A
 * login result posts a WXLoginEvent with the authorization code, but only when its state matches
 * the one WXUtils stored when the login began. A successful share while "gameType" is "1" reports
 * the share to the server through getGameShare.
 */
package com.lanvaren.luckysheep.wxapi;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.WXLoginEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback target for the WeChat SDK. It finishes itself in every branch; after a successful game
 * share, finish waits for the server's reply or its failure.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * SDK handle used only to decode the intent that launched this activity.
     */
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar and the fullscreen flag hide window chrome, since this screen exists only
        // to process the callback.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent reads the SDK result carried by the intent and passes it to onResp.
        iwxapi.handleIntent(getIntent(), this);
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only login results have type COMMAND_SENDAUTH; the else branch takes every other type,
        // including share results.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // verifyAuthState clears the stored state before comparing it, so it accepts
                    // at most one response per weChatLogin call. A repeated response, or a state
                    // that weChatLogin did not issue, posts nothing.
                    if (WXUtils.getInstance().verifyAuthState(authResp.state)) {
                        WXLoginEvent wx = new WXLoginEvent();
                        wx.setCode(authResp.code);
                        EventBus.getDefault().post(wx);
                    }
                    finish();
                    break;
                default:
                    finish();
            }
        } else {
            // In this branch only a cancelled share shows a toast; denial and other codes finish
            // without feedback.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    Toast.makeText(WXEntryActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    String gameType = SystemParams.getInstance().getString("gameType");
                    // Only game shares report to the server, and finish is then called from
                    // onNext or onFail.
                    if (gameType.equals("1")){//游戏
                        getGameShare();
                    }else {
                        finish();
                    }
                    break;
                default:
                    finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations turns off the transition, so the activity leaves without a
        // visible animation.
        overridePendingTransition(0,0);
        super.onPause();
    }

    /**
     * Shows the shared progress dialog and then sends the stored token to the game-share endpoint.
     * The first transformer is applied before the scheduler transformer.
     */
    private void getGameShare() {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getGameShare(SystemParams.getInstance().getToken())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel o) {
                        // mDialog is the static dialog set up by showRoundProcessDialog, and each
                        // callback cancels it before the activity finishes.
                        LoadingDialog.mDialog.cancel();
                        ToastUtils.showToast(o.msg);
                        finish();
                    }
                    @Override
                    protected void onFail(NetError error) { LoadingDialog.mDialog.cancel(); finish();}
                });
    }
}
