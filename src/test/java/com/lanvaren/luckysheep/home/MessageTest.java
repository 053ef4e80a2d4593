/*
 * Starts the messages screen directly through Robolectric's ActivityController after logging in,
 * with the stub server's state seeded or cleared first so the lists hold known rows. The tests
 * cover the notice list, the paged system messages and the service web page with its JS bridge;
 * empty and row-less answers; a rebuilt screen; and a login the server has ended. Keeping the
 * controller lets a test pause, resume and recreate the activity to see how the lists reload. Row
 * lookups reuse HomeTest's row and count, so each lookup also lays the list out.
 */
package com.lanvaren.luckysheep.home;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.BaseWebContentActivity;
import com.lanvaren.luckysheep.ui.home.activity.MessageActivity;
import com.lanvaren.luckysheep.ui.home.web.WebViewJSAndroid;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.CatalogState;
import stubserver.State;
import stubserver.StubServer;

import static com.lanvaren.luckysheep.home.HomeTest.count;
import static com.lanvaren.luckysheep.home.HomeTest.html;
import static com.lanvaren.luckysheep.home.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MessageActivity (nothing in the app opens it: started directly): notices, system messages and
 * the service page.
 */
public class MessageTest extends AppTest {

    /**
     * Text of view id in row i, read after row has laid the list out so the row is bound.
     */
    static String title(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowNoticesPagedSystemMessagesAndTheServicePage() {
        // The login must come first: system messages belong to a user, and the server looks that
        // user up by mobile.
        logIn("13800000000", "123456");
        State.User user = server.state().userByMobile("13800000000");
        CatalogState catalog = server.state().part(CatalogState.class);
        // Nine messages added here, numbered 1 to 9; with newest first, number 9 is expected at
        // the top of page 1.
        for (int i = 1; i <= 9; i++) {
            catalog.addSystemMessage(user, "您的订单" + i + "已发货");
        }
        // setup runs create, start and resume, which starts the screen's first loads.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = controller.get();
        View root = messages.getWindow().getDecorView();

        RecyclerView notices = messages.findViewById(R.id.rv_notice);
        waitFor("the notices", () -> count(notices) == 2);
        assertEquals("春节发货安排", title(notices, 0, R.id.tv_notice_title));
        assertTrue(row(notices, 0).performClick());
        BaseWebContentActivity notice = next(messages, BaseWebContentActivity.class);
        waitFor("the notice", () -> html(notice).contains("春节期间（除夕至初五）暂停发货"));

        // 11 system messages, newest first, 10 a page.
        click(root, R.id.img_system);
        // The system icon moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.vp_message)).getCurrentItem());
        RecyclerView system = messages.findViewById(R.id.rv_message);
        waitFor("page 1", () -> count(system) == 10);
        // Newest first: the last message added, number 9, heads the list.
        assertEquals("您的订单9已发货", title(system, 0, R.id.tv_message_detail));
        settle();
        // Load-more keeps the list where it was scrolled to.
        system.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // A 300-pixel height fits only a few rows, so the scroll to row 9 leaves the first visible
        // row past 0.
        system.layout(0, 0, 1080, 300);
        system.scrollToPosition(9);
        // scrollToPosition takes effect on the next layout, hence this second layout before
        // load-more.
        system.layout(0, 0, 1080, 300);
        // The list's parent is the refresh layout; autoLoadMore returns true when it starts a
        // load.
        assertTrue(((SmartRefreshLayout) system.getParent()).autoLoadMore());
        // Page 2 holds the one remaining message: 10 plus 1 makes 11.
        waitFor("page 2", () -> count(system) == 11);
        system.layout(0, 0, 1080, 300);
        // After the appended page the first visible row is still past 0, so the list was not reset
        // to the top.
        assertTrue(((LinearLayoutManager) system.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // Coming back to the screen reloads page 1 in place of the pages shown.
        controller.pause().resume();
        // The reload shows page 1 alone, so the count drops from 11 back to 10.
        waitFor("page 1 again", () -> count(system) == 10);
        settle();
        // Checked again after settling, so no later load appends page 2 back.
        assertEquals(10, count(system));

        // The service page: the chat of this user, with the page's JS bridge keeping its data.
        WebView service = messages.findViewById(R.id.webView);
        // The service page URL carries the logged-in user's id, 10001.
        assertTrue(shadowOf(service).getLastLoadedUrl().contains("u_cust_id=10001"));
        // The bridge is registered under the name Android, the name the page's scripts call it by.
        WebViewJSAndroid bridge = (WebViewJSAndroid) shadowOf(service).getJavascriptInterface("Android");
        bridge.writeData("chat-42");
        // What the page writes through the bridge is read back through giveInformation.
        assertEquals("chat-42", bridge.giveInformation(""));
        // A link to another site opens in the browser, away from the bridge.
        WebViewClient client = shadowOf(service).getWebViewClient();
        // false lets the web view load the chat site's own pages itself.
        assertFalse(client.shouldOverrideUrlLoading(service, "https://tb.53kf.com/code/app/next"));
        // true means the screen handled the link: it starts an activity whose data is that URL,
        // checked next.
        assertTrue(client.shouldOverrideUrlLoading(service, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(messages).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyAndRowlessListsShowNoDataUntilRowsCome() {
        logIn("13800000000", "123456");
        // A copy of the notices, put back later once the empty state has been seen.
        List<State.Notice> kept = new ArrayList<>(server.state().notices);
        server.state().notices.clear();
        State.User user = server.state().userByMobile("13800000000");
        // Clears only this user's system messages, leaving both lists with no rows.
        server.state().part(CatalogState.class).messages(user).clear();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView notices = controller.get().findViewById(R.id.rv_notice);
        RecyclerView system = controller.get().findViewById(R.id.rv_message);
        for (RecyclerView list : new RecyclerView[]{notices, system}) {
            // The no-data view sits beside the refresh layout, so it is looked up from the list's
            // grandparent.
            View noData = ((View) list.getParent().getParent()).findViewById(R.id.noDataTv);
            waitFor("no rows", () -> noData.getVisibility() == View.VISIBLE);
        }
        settle();
        // Rows come back only after both lists show no data, so the refresh below must fetch them
        // again.
        server.state().notices.addAll(kept);
        server.state().part(CatalogState.class).addSystemMessage(user, "您的订单已发货");
        for (RecyclerView list : new RecyclerView[]{notices, system}) {
            // autoRefresh returns true when it starts a refresh; that refresh must hide the
            // no-data view once rows arrive.
            assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
            waitFor("the rows", () -> count(list) > 0);
            assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.noDataTv).getVisibility());
        }

        // Rebuilt by the system (rotation, or the process brought back), the screen shows its lists again.
        RecyclerView rebuilt = controller.recreate().get().findViewById(R.id.rv_notice);
        // The two restored notices load again in the recreated activity.
        waitFor("the notices again", () -> count(rebuilt) == 2);

        // A page without rows shows no data in both lists.
        server.route("server/searchSystemMessageList", r -> StubServer.ok("查询成功", JSON.parseObject("{\"totalPage\":0}")));
        // A new screen, so its first load already meets the replaced route.
        MessageActivity rowless = Robolectric.buildActivity(MessageActivity.class).setup().get();
        for (int list : new int[]{R.id.rv_notice, R.id.rv_message}) {
            View empty = ((View) rowless.findViewById(list).getParent().getParent()).findViewById(R.id.noDataTv);
            waitFor("no data", () -> empty.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogIn() {
        logIn("13800000000", "123456");
        // Ends the session on the server only; the app still holds the token when the screen
        // starts.
        server.state().logout(SystemParams.getInstance().getToken());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitForToast("请登录账号,查看消息");
        // On the refused answer the screen shows the toast, finishes and starts the login screen.
        assertTrue(messages.isFinishing());
        next(messages, LoginActivity.class);
        // The stored token is cleared to "", so the next start asks for a login.
        assertEquals("", SystemParams.getInstance().getToken());
    }
}
