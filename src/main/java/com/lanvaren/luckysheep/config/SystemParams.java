package com.lanvaren.luckysheep.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;

/**
 * The stored settings and the logged-in user's data, kept in SharedPreferences so they outlive a
 * restart. The Application calls init(Context) before any screen opens.
 *
 * Values are stored as strings; getString returns "" for a key that was never set.
 */
public class SystemParams {

    private static final String PREFS_NAME = "system_params";
    private static final String KEY_TOKEN = "ui_token";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_SESSION = "SessionId";

    /** Every key that holds data of the logged-in user. */
    private static final String[] USER_KEYS = {
            "ui_id", "ui_nickname", "ui_headurl", "ui_invitation_code", "ui_money", "ui_integral",
            "ui_wool", "ui_lamb_coupon", "ui_withdraw_wx", "ui_withdraw_alis", "ui_isWXLogin",
            "ui_pay_password", "ui_fruit", "incomeMoney", "dfkcnt", "dfhcnt", "dshcnt", "dpjcnt",
            "tkcnt", "gwccnt", KEY_MOBILE, KEY_TOKEN
    };

    private static SystemParams instance;

    private final SharedPreferences prefs;

    private SystemParams(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called by the Application before any screen opens.
     */
    public static synchronized void init(Context context) {
        instance = new SystemParams(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized SystemParams getInstance() {
        return instance;
    }

    public String getString(String key) {
        Object value = prefs.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stored as a string, because the same keys are read back with getString.
     */
    public void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    /**
     * The login token, "" when logged out.
     */
    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public String getUi_id() {
        return getString("ui_id");
    }

    public String getMobile() {
        return getString(KEY_MOBILE);
    }

    public void setMobile(String mobile) {
        setString(KEY_MOBILE, mobile);
    }

    /**
     * Logout: removes the user's data. The session cookie is left; the caller clears it itself
     * when it should go.
     */
    public void clearUserData() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Removes every stored value except the session cookie, which a login reply may just have
     * set.
     */
    public static void clearUserAllData() {
        SystemParams params = getInstance();
        String session = params.getString(KEY_SESSION);
        SharedPreferences.Editor editor = params.prefs.edit().clear();
        if (!session.isEmpty()) {
            editor.putString(KEY_SESSION, session);
        }
        editor.apply();
    }

    /**
     * Stores the user data of a login or user-info reply. The order counters go under the keys
     * the badges read (dfkcnt ... gwccnt).
     */
    public static void updateUserData(UserInfoBean bean) {
        UserInfoBean.DataBean data = bean.data;
        SharedPreferences.Editor editor = getInstance().prefs.edit();
        editor.putString("ui_id", data.ui_id);
        editor.putString("ui_nickname", data.ui_nickname);
        editor.putString("ui_headurl", data.ui_headurl);
        editor.putString("ui_invitation_code", data.ui_invitation_code);
        editor.putString("ui_money", data.ui_money);
        editor.putString("ui_integral", data.ui_integral);
        editor.putString("ui_wool", data.ui_wool);
        editor.putString("ui_lamb_coupon", data.ui_lamb_coupon);
        editor.putString("ui_withdraw_wx", data.ui_withdraw_wx);
        editor.putString("ui_withdraw_alis", data.ui_withdraw_alis);
        editor.putString("ui_isWXLogin", data.ui_isWXLogin);
        editor.putString("ui_fruit", data.ui_Fruit);
        editor.putString("incomeMoney", data.incomeMoney);
        editor.putString("dfkcnt", data.waitForPayNum);
        editor.putString("dfhcnt", data.waitForDeliveryNum);
        editor.putString("dshcnt", data.waitForReceivedNum);
        editor.putString("dpjcnt", data.waitForCommendNum);
        editor.putString("tkcnt", data.refundNum);
        editor.putString("gwccnt", data.shopCartNum);
        editor.putString(KEY_MOBILE, data.ui_phone);
        editor.putString(KEY_TOKEN, data.ui_token);
        editor.apply();
    }

    public static void updateUserData(String key, String value) {
        getInstance().setString(key, value);
    }
}
