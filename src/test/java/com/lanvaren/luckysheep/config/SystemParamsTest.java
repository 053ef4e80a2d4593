/*
 * Saves a parsed login reply through SystemParams and initialises it again from the application,
 * as a restart would. It then reads the keys back under the names the screens use. Clearing the
 * user data empties those keys but keeps the session cookie.
 */
package com.lanvaren.luckysheep.config;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SystemParamsTest {

    /**
     * Each count has its own value, so the asserts show where each reply field lands:
     * waitForPayNum 2 as dfkcnt, waitForCommendNum 3 as dpjcnt, refundNum 4 as tkcnt, shopCartNum
     * 5 as gwccnt.
     */
    private static final String REPLY = "{\"code\":\"0\",\"data\":{\"ui_id\":\"10001\",\"ui_token\":\"t1\","
            + "\"ui_phone\":\"13800000000\",\"ui_nickname\":\"小绵羊\",\"ui_Fruit\":\"7\",\"incomeMoney\":\"2500\","
            + "\"waitForPayNum\":\"2\",\"waitForDeliveryNum\":\"1\",\"waitForReceivedNum\":\"0\","
            + "\"waitForCommendNum\":\"3\",\"refundNum\":\"4\",\"shopCartNum\":\"5\"}}";

    @Test
    public void storesTheKeysTheScreensReadAndKeepsThemAcrossARestart() {
        SystemParams.getInstance().setString("SessionId", "JSESSIONID=s1");
        SystemParams.updateUserData(JSON.parseObject(REPLY, UserInfoBean.class));

        // Stands for a restart: the values read below must survive a fresh init with the
        // application.
        SystemParams.init(RuntimeEnvironment.getApplication());
        SystemParams params = SystemParams.getInstance();
        assertEquals("t1", params.getToken());
        assertEquals("10001", params.getUi_id());
        assertEquals("13800000000", params.getMobile());
        assertEquals("7", params.getString("ui_fruit"));
        assertEquals("2500", params.getString("incomeMoney"));
        assertEquals("2", params.getString("dfkcnt"));
        assertEquals("3", params.getString("dpjcnt"));
        assertEquals("4", params.getString("tkcnt"));
        assertEquals("5", params.getString("gwccnt"));

        // Cleared keys read back as empty strings, while SessionId, written apart from the user
        // data, stays.
        params.clearUserData();
        assertEquals("", params.getToken());
        assertEquals("", params.getString("ui_nickname"));
        assertEquals("JSESSIONID=s1", params.getString("SessionId"));
    }
}
