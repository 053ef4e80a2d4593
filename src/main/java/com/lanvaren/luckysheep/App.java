package com.lanvaren.luckysheep;

import android.app.Application;

import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.wxapi.WXUtils;

/**
 * Sets up what the screens expect before the first one opens: the stored user data, the toasts'
 * context and the WeChat API (WXEntryActivity names the same app id).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemParams.init(this);
        ToastUtils.init(this);
        WXUtils.getInstance().init(this, "YOUR_WECHAT_APP_ID");
    }
}
