/*
 * Opens each text page the way the app reaches it, or with a built intent where no screen leads
 * there. It checks that the web view got the server's text and that the page shows its title.
 * content(type) looks up the expected text in the stub server's state, so the checks hold whatever
 * the seed texts are.
 */
package com.lanvaren.luckysheep.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;
import com.lanvaren.luckysheep.ui.login.activity.AgreementActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text pages: the user agreement, BaseWebContentActivity per webType, WebViewActivity with a
 * URL, and AgreementActivity.
 */
public class TextPagesTest extends AppTest {

    /** The page's title is shown and its web view shows the server's text. */
    private static void shows(Activity page, String title, String content) {
        WebView web = page.findViewById(R.id.webView);
        // Pages load their text with loadDataWithBaseURL once the server answers. The shadow
        // records the last such call, so wait until it is set.
        waitFor("the text of " + title, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(content));
        assertNotNull(title, text(page.getWindow().getDecorView(), title));
    }

    private String content(int type) {
        // Returns the first text of the given type. If there is none, the test fails with an
        // AssertionError instead of getting null.
        for (State.Text text : server.state().texts) {
            if (text.type == type) {
                return text.content;
            }
        }
        throw new AssertionError("no text of type " + type);
    }

    @Test
    public void agreementAndPrivacyFromTheLoginAndRegisterScreens() throws Exception {
        // Editing the first text proves that the pages show what the server sends. Both agreement
        // links below must show this edited content.
        server.state().texts.get(0).content = "<p>协议第二版</p>";
        LoginActivity login = LoginTest.openLogin();
        click(login.getWindow().getDecorView(), R.id.tv_agreement);
        // The agreement link starts its page only after a server answer, so wait until an activity
        // is queued.
        waitFor("the agreement", () -> shadowOf(login).peekNextStartedActivity() != null);
        shows(next(login, WebViewActivity.class), "小绵羊用户协议", "<p>协议第二版</p>");

        click(login.getWindow().getDecorView(), R.id.register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register.getWindow().getDecorView(), R.id.tv_user);
        shows(next(register, BaseWebContentActivity.class), "用户协议", "<p>协议第二版</p>");
        click(register.getWindow().getDecorView(), R.id.tv_privacy);
        // The privacy link shows the text of type 5.
        shows(next(register, BaseWebContentActivity.class), "隐私政策", content(5));
    }

    @Test
    public void guideProblemsAboutChatNoticeAndAgreementPages() throws Exception {
        Activity main = launch();
        LoginTest.tab(main, 3);
        waitFor("the mine grid", () -> main.findViewById(R.id.gv_mine) != null);
        GridView grid = main.findViewById(R.id.gv_mine);
        String[] titles = {"使用指南", "常见问题", "关于我们"};
        // Text types 1 to 3 sit at grid positions 3, 4 and 6. For example, type 2 gives
        // positions[1] = 4, with the title titles[1].
        int[] positions = {3, 4, 6};
        for (int type = 1; type <= 3; type++) {
            int position = positions[type - 1];
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            shows(next(main, BaseWebContentActivity.class), titles[type - 1], content(type));
        }
        // Position 5 opens WebViewActivity on the chat service's URL instead of server text.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        WebView chat = next(main, WebViewActivity.class).findViewById(R.id.webView);
        assertTrue(shadowOf(chat).getLastLoadedUrl().startsWith("https://tb.53kf.com/"));

        State.Notice notice = server.state().notices.get(1);
        // webType "4" with a notice id shows that notice. The second seeded notice is opened by
        // building the intent directly.
        Intent intent = new Intent(main, BaseWebContentActivity.class)
                .putExtra("webType", "4").putExtra("noticeId", notice.id);
        shows(Robolectric.buildActivity(BaseWebContentActivity.class, intent).setup().get(), notice.title, notice.content);

        // AgreementActivity is checked only for its title inside tv_agreement.
        View agreement = Robolectric.setupActivity(AgreementActivity.class).getWindow().getDecorView();
        assertNotNull(text(agreement.findViewById(R.id.tv_agreement), "小绵羊用户协议"));
    }
}
