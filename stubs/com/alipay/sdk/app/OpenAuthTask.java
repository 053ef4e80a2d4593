// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk.app), a sign-in service that no
// registry serves and that cannot be reached here. It always refuses: the callback gets
// NOT_INSTALLED (4001) on the main thread, with an empty bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int NOT_INSTALLED = 4001;

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onResult(NOT_INSTALLED, "支付宝未安装", new Bundle()));
    }

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int code, String memo, Bundle bundle);
    }
}
