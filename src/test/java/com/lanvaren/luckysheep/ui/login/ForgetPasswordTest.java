package com.lanvaren.luckysheep.ui.login;

import android.view.View;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.login.activity.ForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordTest extends AppTest {

    private static final String MOBILE = "13800000000";

    private ForgetPasswordActivity open() {
        ForgetPasswordActivity activity = Robolectric.setupActivity(ForgetPasswordActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mobile_et, MOBILE);
        click(root, R.id.get_code_tv);
        waitFor("the code to be sent", () -> server.lastCode(MOBILE) != null);
        waitFor("the countdown", () -> !root.findViewById(R.id.get_code_tv).isEnabled());
        return activity;
    }

    private void submit(ForgetPasswordActivity activity, String code, String pwd, String again) {
        View root = activity.getWindow().getDecorView();
        type(root, R.id.code_et, code);
        type(root, R.id.pwd_et, pwd);
        type(root, R.id.pwd_again_et, again);
        click(root, R.id.register_bt);
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetPasswordActivity activity = open();
        submit(activity, server.lastCode(MOBILE), "newpass1", "newpass1");
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("newpass1", server.state().userByMobile(MOBILE).password);
    }

    @Test
    public void refusesAWrongCodeAndDifferentPasswords() {
        ForgetPasswordActivity activity = open();
        String code = server.lastCode(MOBILE);
        submit(activity, code, "newpass1", "newpass2");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String wrong = code.equals("0000") ? "1111" : "0000";
        submit(activity, wrong, "newpass1", "newpass1");
        waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertEquals("123456", server.state().userByMobile(MOBILE).password);
    }
}
