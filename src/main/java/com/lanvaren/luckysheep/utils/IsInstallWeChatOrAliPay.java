package com.lanvaren.luckysheep.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the payment apps on the phone.
 */
public class IsInstallWeChatOrAliPay {

    /** Package name of the Alipay app. */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
