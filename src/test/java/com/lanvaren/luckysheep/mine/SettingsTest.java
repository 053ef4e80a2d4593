/*
 * Checks the settings screen reached from grid position 7 of the mine tab, and several account and
 * help screens started directly with Robolectric. settings() writes 3 KB into the cache directory,
 * so the size reads "3.00KB" and reads "0K" once the cache is cleared. Server texts keyed by type
 * 1 to 4 supply the contents checked in the web views. The account-safety test chains its steps:
 * the login password it sets (654321) is used again for the phone and withdrawal screens and for
 * the final login. The static debug-host flag outlives a test, so @After switches back when it is
 * still set.
 */
package com.lanvaren.luckysheep.mine;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.account.AccountSafeActivity;
import com.lanvaren.luckysheep.ui.account.ExchangePasswordActivity;
import com.lanvaren.luckysheep.ui.account.ExchangePhoneActivity;
import com.lanvaren.luckysheep.ui.account.ExchangePhoneNewActivity;
import com.lanvaren.luckysheep.ui.account.ExchangeWithdrawalActivity;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.activity.EnterpriseQualificationActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ExitUserAvtivity;
import com.lanvaren.luckysheep.ui.mine.activity.ProblemActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SettingActivity;
import com.lanvaren.luckysheep.ui.mine.activity.UpdatePasswordActivity;
import com.lanvaren.luckysheep.utils.VersionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.CatalogState;
import stubserver.MineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the text pages, the cache size, the hidden rows' handlers; account safety's three
 * screens; closing the account. The account and help screens nothing opens, started directly.
 */
public class SettingsTest extends MineTestBase {

    /**
     * The file settings() fills and that clearing the cache must delete.
     */
    private final File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp");

    @After
    public void backToTheMainServer() {
        // Only when a test left the debug host selected, for example by failing between its two
        // toggles.
        if (APPApi.isSelectHostDebug) {
            APPApi.getHttpServiceLOCAHOST();
        }
    }

    /** Puts 3 KB in the app's cache, logs in and opens the settings from the mine tab. */
    private SettingActivity settings() throws Exception {
        // Exactly 3 × 1024 bytes, so the settings screen shows "3.00KB".
        Files.write(cached.toPath(), new byte[3 * 1024]);
        MainActivity main = mineTab();
        grid(main, 7);
        return open(main, SettingActivity.class).get();
    }

    /** Taps a row that shows a server text and checks the page it opens. */
    private static void textPage(SettingActivity settings, int row, String title, String content) {
        click(root(settings), row);
        // The row fetches its text from the server before starting the page, hence the wait.
        // Peeking leaves the intent in place so that the page can still be opened from it.
        waitFor(title, () -> shadowOf(settings).peekNextStartedActivity() != null);
        WebViewActivity page = next(settings, WebViewActivity.class);
        // The page must have been given the server content through loadDataWithBaseURL, not a URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains(content));
        assertNotNull(title, text(root(page), title));
    }

    private String content(int type) {
        // Server texts are keyed by type; the pages below use types 1, 2 and 3.
        return server.state().texts.get(type).content;
    }

    @Test
    public void textPagesAgreementPrivacyAndTheCacheSize() throws Exception {
        SettingActivity settings = settings();
        View root = root(settings);
        assertEquals("3.00KB", shown(root, R.id.tv_cache));
        // These rows are not shown, yet the next test clicks each of them and checks its handler.
        for (int hidden : new int[]{R.id.setting_clear_cache, R.id.setting_set_host, R.id.ll_check_update}) {
            assertFalse(root.findViewById(hidden).isShown());
        }
        textPage(settings, R.id.setting_instruction, "使用指南", content(1));
        textPage(settings, R.id.setting_common_problem, "常见问题", content(2));
        textPage(settings, R.id.setting_about, "关于我们", content(3));
        click(root, R.id.rl_user_agreement);
        // The agreement and privacy rows open the same screen, with webType "0" and "5"
        // respectively.
        assertEquals("0", next(settings, BaseWebContentActivity.class).getIntent().getStringExtra("webType"));
        click(root, R.id.rl_privacy_policy);
        assertEquals("5", next(settings, BaseWebContentActivity.class).getIntent().getStringExtra("webType"));
    }

    @Test
    public void theHiddenRowsClearTheCacheCheckForUpdatesAndSwitchServer() throws Exception {
        SettingActivity settings = settings();
        View root = root(settings);
        click(root, R.id.setting_clear_cache);
        inDialog(R.id.confirm_tv);
        // Confirming the dialog resets the shown size to "0K" and deletes the cached file.
        assertEquals("0K", shown(root, R.id.tv_cache));
        assertFalse(cached.exists());

        CatalogState catalog = server.state().part(CatalogState.class);
        int installed = VersionUtil.getVersionCode(settings);
        // A latest version equal to the installed one produces the up-to-date toast; one above it
        // produces the update dialog.
        catalog.setLatestVersion(installed, "", false);
        click(root, R.id.ll_check_update);
        waitForToast("当前已是最新版本");
        catalog.setLatestVersion(installed + 1, "修复问题", false);
        click(root, R.id.ll_check_update);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新提示") != null);

        // The debug server the code names is reached on this machine too, through the same setting.
        click(root, R.id.setting_set_host);
        assertTrue(APPApi.isSelectHostDebug);
        // The changed about text must come back from the debug host, which shows that the switch
        // took effect and reaches the same stub.
        server.state().texts.get(3).content = "<p>调试服务器的关于我们</p>";
        textPage(settings, R.id.setting_about, "关于我们", "<p>调试服务器的关于我们</p>");
        click(root, R.id.setting_set_host);
        assertFalse(APPApi.isSelectHostDebug);
    }

    @Test
    public void accountSafetyChangesTheLoginPasswordThePhoneAndTheWithdrawalPassword() throws Exception {
        SettingActivity settings = settings();
        click(root(settings), R.id.setting_account_safe);
        AccountSafeActivity safe = open(settings, AccountSafeActivity.class).get();

        click(root(safe), R.id.set_login_psw);
        ExchangePasswordActivity password = open(safe, ExchangePasswordActivity.class).get();
        View root = root(password);
        // The wrong old password 000000 fails and keeps the screen open; the seed password 123456
        // then succeeds.
        type(root, R.id.login_pass_et, "000000");
        type(root, R.id.pwd_et, "654321");
        type(root, R.id.pwd_again_et, "654321");
        click(root, R.id.save_bt);
        waitForToast("原登录密码错误");
        assertFalse(password.isFinishing());
        type(root, R.id.login_pass_et, "123456");
        click(root, R.id.save_bt);
        waitForToast("密码修改成功");
        assertTrue(password.isFinishing());

        click(root(safe), R.id.set_phone);
        ExchangePhoneActivity phone = open(safe, ExchangePhoneActivity.class).get();
        root = root(phone);
        assertEquals("138****0000", shown(root, R.id.tv_mobile));
        // The login password changed just above is what the phone change now requires.
        type(root, R.id.login_password_et, "654321");
        type(root, R.id.new_mobile_et, "13911112222");
        click(root, R.id.get_code_tv);
        waitForToast("验证码已发送");
        // The code the server recorded for the new number with type "3".
        type(root, R.id.code_et, server.state().lastCode("13911112222", "3"));
        click(root, R.id.save_bt);
        waitForToast("手机号修改成功");
        assertTrue(phone.isFinishing());
        assertEquals("13911112222", SystemParams.getInstance().getMobile());

        click(root(safe), R.id.set_withdrawal);
        ExchangeWithdrawalActivity withdrawal = open(safe, ExchangeWithdrawalActivity.class).get();
        root = root(withdrawal);
        // After the phone change the withdrawal screen shows the new number masked.
        assertEquals("139****2222", shown(root, R.id.mobile_et));
        click(root, R.id.get_code_tv);
        waitForToast("验证码已发送");
        type(root, R.id.login_pass_et, "654321");
        type(root, R.id.pwd_et, "135790");
        type(root, R.id.pwd_again_et, "135790");
        click(root, R.id.save_bt);
        waitForToast("提现密码设置成功");
        // A successful withdrawal password returns result code 10011, and the server stores the
        // new password on the user.
        assertEquals(10011, shadowOf(withdrawal).getResultCode());
        assertEquals("135790", user().payPassword);

        // A successful login with the new mobile and the new password confirms both changes on the
        // server.
        logIn("13911112222", "654321");
        assertFalse(SystemParams.getInstance().getToken().isEmpty());
    }

    @Test
    public void closingTheAccountTakesTheSmsCodeAndItCanNoLongerLogIn() throws Exception {
        SettingActivity settings = settings();
        click(root(settings), R.id.rl_unsubscribe);
        // The close-account screen is started for a result; its intent is used to build it, and
        // its result is later fed back to the settings.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        ExitUserAvtivity exit = Robolectric.buildActivity(ExitUserAvtivity.class, request.intent).setup().get();
        WebView notice = exit.findViewById(R.id.web_view);
        waitFor("the notice", () -> shadowOf(notice).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains(content(4)));

        click(root(exit), R.id.btn_exit_user);
        // The popup is held in a private field, read by reflection to reach its views.
        Field field = ExitUserAvtivity.class.getDeclaredField("popWindow");
        field.setAccessible(true);
        View popup = ((PopupWindow) field.get(exit)).getContentView();
        assertEquals("138****0000", shown(popup, R.id.tv_phone));
        click(popup, R.id.btn_get_code);
        waitForToast("验证码已发送");
        // After a code is sent the button stays disabled during the countdown.
        assertFalse("no second code during the countdown", popup.findViewById(R.id.btn_get_code).isEnabled());
        String code = server.state().lastCode(MOBILE, "4");
        // Picks a code that is certain to differ from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        type(popup, R.id.edt_code, code.equals("0000") ? "1111" : "0000");
        click(popup, R.id.btn_commit_exit);
        waitForToast("验证码错误");
        assertFalse(user().cancelled);
        type(popup, R.id.edt_code, code);
        click(popup, R.id.btn_commit_exit);
        waitForToast("账号已注销");
        assertEquals(LoginActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SystemParams.getInstance().getToken());
        assertTrue(user().cancelled);
        // Handing the exit screen's result back makes the settings screen finish.
        shadowOf(settings).receiveResult(request.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(settings.isFinishing());

        // Logging in again with the old credentials is refused with a toast, because the server
        // marks the user cancelled.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(root(login), R.id.account_et, MOBILE);
        type(root(login), R.id.pwd_et, "123456");
        click(root(login), R.id.login_bt);
        waitForToast("该账号已注销");
    }

    private static <T extends Activity> T start(Class<T> type) {
        // Starts the screen without an intent, since nothing in the app opens these screens.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static boolean shows(Activity list, String text) {
        // Laying out the recycler view binds its rows, so their texts can be found.
        layout(list.findViewById(R.id.recyclerView));
        return text(root(list), text) != null;
    }

    @Test
    public void exchangePhoneNewMovesTheAccountToANumberWithItsCode() {
        logIn(MOBILE, "123456");
        ExchangePhoneNewActivity screen = start(ExchangePhoneNewActivity.class);
        View root = root(screen);
        // Ten digits keep the code button disabled; the eleven-digit number below enables it.
        type(root, R.id.mobile_et_new, "1392222333");
        assertFalse(root.findViewById(R.id.get_code_tv_new).isEnabled());
        type(root, R.id.mobile_et_new, "13922223333");
        click(root, R.id.get_code_tv_new);
        waitForToast("验证码已发送");
        // The code the server recorded for this number with type "1"; once it is entered, the save
        // button is enabled.
        type(root, R.id.code_et_new, server.state().lastCode("13922223333", "1"));
        assertTrue(root.findViewById(R.id.save_bt).isEnabled());
        click(root, R.id.save_bt);
        waitForToast("手机号修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("13922223333", user().mobile);
        assertEquals("13922223333", SystemParams.getInstance().getMobile());
    }

    @Test
    public void qualificationProblemsAndUpdatePasswordScreens() {
        // The licence path comes from the server for image2, while image1 is expected to end with
        // the fixed business_license path.
        server.state().part(MineApi.Store.class).license = "qualification/license_2024.jpg";
        EnterpriseQualificationActivity licences = start(EnterpriseQualificationActivity.class);
        waitFor("the licence photos", () -> loaded(licences.findViewById(R.id.image2))
                .equals("http://images.example/profile/upload/qualification/license_2024.jpg"));
        assertTrue(loaded(licences.findViewById(R.id.image1)).endsWith("/qualification/business_license.jpg"));
        assertNotNull(text(root(licences), "企业资质"));

        ProblemActivity problems = start(ProblemActivity.class);
        // The empty view shows before any load. A refresh brings the first questions (item1), and
        // a load-more brings a third (content2).
        assertTrue(problems.findViewById(R.id.noDataTvView).isShown());
        SmartRefreshLayout refresh = problems.findViewById(R.id.swipe_refresh);
        assertTrue(refresh.autoRefresh());
        waitFor("two questions", () -> shows(problems, "item1"));
        assertTrue(refresh.autoLoadMore());
        waitFor("a third question", () -> shows(problems, "content2"));

        UpdatePasswordActivity update = start(UpdatePasswordActivity.class);
        assertNotNull(text(root(update), "修改登录密码"));
    }
}
