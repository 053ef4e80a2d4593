/*
 * Checks the mine tab and the profile and collection screens against the stub server. Each test
 * first seeds or changes server state through its parts, such as users, AddressBook, OrderState
 * and CatalogState. It then reaches a screen by clicking and by open() on the last started intent,
 * and waits on view conditions because the answers arrive asynchronously. started() and balances()
 * each fold many values into one string, so a single assertEquals checks them all. The picker's
 * static PICKABLE list is emptied after every test so that a queued picture does not reach the
 * next test.
 */
package com.lanvaren.luckysheep.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.mine.activity.CollectionActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineDataActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineNameActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.AddressBook;
import stubserver.CatalogState;
import stubserver.MineApi;
import stubserver.OrderState;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: the user, balances and order badges from the server, pull to refresh, where each
 * entry leads, logged in and not. The profile: a new avatar from the picker, a new nickname, WeChat
 * absent; a changed nickname on the tab. The collection: pages, goods, removal.
 */
public class MineTabTest extends MineTestBase {

    /**
     * The tappable views of the mine tab, in the order the logged-in test expects their screens.
     * Both looping tests walk this array, so a new id here also needs a matching entry in that
     * test's expected string.
     */
    private static final int[] ENTRIES = {R.id.mine_headpic, R.id.mine_nickname, R.id.mine_id, R.id.mine_integral,
            R.id.mine_wool, R.id.mine_mutton, R.id.mine_fruit, R.id.tv_distribution, R.id.all_order,
            R.id.ll_oder1, R.id.ll_oder2, R.id.ll_oder3, R.id.ll_oder4, R.id.ll_oder5};

    /** The screen started last and the values of the extras that pick its content. */
    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each click is read once. If
        // nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The greedy regex strips everything up to the last dot, so a short name like
        // ".ui.mine.activity.CollectionActivity" becomes "CollectionActivity".
        String shown = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // Extras are appended in this fixed order and absent ones add nothing; for example, the
        // integral entry with uimcType 2 gives "IntegralActivity 2".
        for (String extra : new String[]{"uimcType", "select", "webType"}) {
            shown += intent.hasExtra(extra) ? " " + intent.getExtras().get(extra) : "";
        }
        return shown;
    }

    /**
     * Joins the texts of the nickname, id and five balance views with single spaces and trims the
     * trailing space, e.g. "小绵羊 ID:10001 100 50 2 3 123.45".
     */
    private static String balances(View root) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.mine_nickname, R.id.mine_id, R.id.tv_mine_integral, R.id.tv_mine_wool,
                R.id.tv_mine_mutton, R.id.tv_fruit_notes, R.id.tv_mine_income}) {
            out.append(shown(root, id)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void showsTheUserBalancesAndOrderBadgesAndRefreshes() throws Exception {
        State.User user = user();
        // Income 12345 is expected on the tab as "123.45", a division by 100; fruit 3 shows as
        // "3".
        user.income = 12345;
        user.fruit = 3;
        user.headUrl = "avatar/10001_7.jpg";
        AddressBook book = server.state().part(AddressBook.class);
        AddressBook.Address address = book.add(user.id, "张三", "13912345678", book.district(110105), "建国路1号", true);
        OrderState orders = server.state().part(OrderState.class);
        List<OrderState.Order> unpaid = new ArrayList<>();
        // Ten unpaid orders of one item of goods 1021 each, enough to push the to-pay badge past
        // its cap.
        for (int i = 0; i < 10; i++) {
            unpaid.add(orders.placeOrder(user.id, address, 1021, 1));
        }

        MainActivity main = mineTab();
        View root = root(main);
        assertEquals("小绵羊 ID:10001 100 50 2 3 123.45", balances(root));
        assertEquals("http://images.example/profile/upload/avatar/10001_7.jpg", loaded(main.findViewById(R.id.mine_headpic)));
        // With ten unpaid orders the badge reads "9+" rather than the count. tv2 stays hidden
        // because no order is paid yet.
        waitFor("10 to pay shows 9+", () -> root.findViewById(R.id.tv1).isShown() && "9+".equals(shown(root, R.id.tv1)));
        assertFalse(root.findViewById(R.id.tv2).isShown());

        // The shop's side moves on; a pull on the tab shows it.
        settle();
        // Paying one order leaves 9 unpaid, shown as a plain "9", and gives the next badge a count
        // of 1.
        orders.markPaid(unpaid.get(0).id);
        user.integral = 160;
        user.nickname = "大绵羊";
        pull(root.findViewById(R.id.mine_refreshLayout));
        // The integral 160 serves as the marker that the refreshed answer has landed; the
        // remaining fields are then checked in one go.
        waitFor("the refreshed tab", () -> "160".equals(shown(root, R.id.tv_mine_integral)));
        assertEquals("大绵羊 ID:10001 160 50 2 3 123.45", balances(root));
        assertEquals("9 1", shown(root, R.id.tv1) + " " + shown(root, R.id.tv2));
    }

    @Test
    public void withoutALoginEveryEntrySendsToTheLoginScreen() {
        // No logIn here, so the tab comes up in its logged-out state.
        MainActivity main = app().get();
        tab(main, 3);
        View root = root(main);
        waitFor("the logged-out tab", () -> text(root, "登录/注册") != null);
        for (int id : ENTRIES) {
            // Resetting before each click makes the latest toast the one this click produced.
            ShadowToast.reset();
            click(root, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals("LoginActivity", started(main));
        }
        click(root, R.id.mine_not_login);
        assertEquals("LoginActivity", started(main));
        // Grid position 7 opens the settings when logged in, and it also redirects to login.
        grid(main, 7);
        assertEquals("LoginActivity", started(main));
    }

    @Test
    public void aReLoginAnswerSendsToLogInAndKeepsTheStoredUser() {
        logIn(MOBILE, "123456");
        // The failing answer with code "99" still carries a nickname in data. The last assertion
        // checks that this nickname never reaches the stored user.
        server.route("server/searchUserInfo", r -> {
            JSONObject answer = StubServer.fail("99", "请重新登录");
            answer.put("data", JSON.parseObject("{\"ui_nickname\":\"别人\"}"));
            return answer;
        });
        MainActivity main = app().get();
        tab(main, 3);
        waitForToast("请重新登录");
        assertEquals("LoginActivity", started(main));
        assertFalse("别人".equals(SystemParams.getInstance().getString("ui_nickname")));
    }

    @Test
    public void loggedInEachEntryAndTheGridOpenTheirScreens() {
        MainActivity main = mineTab();
        StringBuilder opened = new StringBuilder();
        for (int id : ENTRIES) {
            click(root(main), id);
            opened.append(started(main)).append(',');
        }
        // Positions 0 to 7 give the last eight names of the expected string, from
        // ExchangeListActivity through SettingActivity; the fourteen ENTRIES give the ones before.
        for (int position = 0; position < 8; position++) {
            grid(main, position);
            opened.append(started(main)).append(',');
        }
        assertEquals("MineDataActivity,MineDataActivity,MineDataActivity,IntegralActivity 0,IntegralActivity 2,"
                + "IntegralActivity 3,IntegralActivity 4,DistributionCenterActivity,AllOrderActivity,AllOrderActivity 1,"
                + "AllOrderActivity 2,AllOrderActivity 3,AllOrderActivity 4,RefundOrderActivity,ExchangeListActivity,"
                + "CollectionActivity,AddressActivity,BaseWebContentActivity 1,BaseWebContentActivity 2,WebViewActivity,"
                + "BaseWebContentActivity 3,SettingActivity,", opened.toString());
    }

    @After
    public void emptyThePicker() {
        // PICKABLE is static, so a picture queued by one test would otherwise be handed out in the
        // next.
        PictureSelector.PICKABLE.clear();
    }

    private static MineNameActivity nameScreen(ActivityController<MineDataActivity> data) {
        click(root(data.get()), R.id.name_rl);
        return open(data.get(), MineNameActivity.class).get();
    }

    @Test
    public void changesTheAvatarAndTheNicknameAndWeChatIsAbsent() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        picture.deleteOnExit();
        byte[] bytes = "a small picture".getBytes("UTF-8");
        Files.write(picture.toPath(), bytes);
        // Queues the temporary file so that the album choice in the picker returns it as the new
        // avatar.
        PictureSelector.PICKABLE.add(new LocalMedia(picture.getPath()));
        MainActivity main = mineTab();
        click(root(main), R.id.mine_headpic);
        ActivityController<MineDataActivity> data = open(main, MineDataActivity.class);
        View root = root(data.get());
        // The mobile 13800000000 is shown masked as "138****0000".
        assertEquals("小绵羊 10001 138****0000 未绑定", shown(root, R.id.name_tv) + " " + shown(root, R.id.mine_id) + " "
                + shown(root, R.id.mobile_tv) + " " + shown(root, R.id.tv_isBindWx));

        click(root, R.id.icon_rl);
        inDialog(R.id.album_tv);
        waitForToast("修改成功");
        String file = user().headUrl;
        // The server's upload store maps the saved file name to the uploader's id, which ties the
        // avatar stored on the user to this upload.
        assertEquals(Integer.valueOf(user().id), server.state().part(MineApi.Store.class).uploads.get(file));
        assertEquals("http://images.example/profile/upload/" + file, loaded(data.get().findViewById(R.id.icon_iv)));

        MineNameActivity name = nameScreen(data);
        assertEquals("小绵羊", shown(root(name), R.id.name_et));
        type(root(name), R.id.name_et, "草原羊");
        click(root(name), R.id.base_title_right);
        waitFor("the nickname saved", name::isFinishing);
        assertEquals("草原羊", user().nickname);
        // The data screen shows the new nickname only after a pause and resume.
        data.pause().resume();
        assertEquals("草原羊", shown(root, R.id.name_tv));

        ShadowToast.reset();
        click(root, R.id.rl_bind_wx);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(data.get()).getNextStartedActivity());
        // With no WeChat client, the screen shows a toast, starts nothing, and the user's unionId
        // stays empty.
        assertEquals("", user().unionId);
    }

    @Test
    public void aNicknameIsNeededAndAChangeShowsOnTheMineTab() {
        logIn(MOBILE, "123456");
        ActivityController<MainActivity> app = app();
        MainActivity main = app.get();
        tab(main, 3);
        waitFor("the mine tab", () -> "小绵羊".equals(shown(root(main), R.id.mine_nickname)));
        click(root(main), R.id.mine_nickname);
        ActivityController<MineDataActivity> data = open(main, MineDataActivity.class);
        MineNameActivity name = nameScreen(data);

        // A name of only spaces is rejected with a toast, and the name screen stays open.
        type(root(name), R.id.name_et, "  ");
        click(root(name), R.id.base_title_right);
        waitForToast("请输入昵称");
        assertFalse(name.isFinishing());
        type(root(name), R.id.name_et, "一只很长很长的小绵羊");
        click(root(name), R.id.base_title_right);
        waitFor("the nickname saved", name::isFinishing);
        // The ten-character name is stored as its first seven characters.
        assertEquals("一只很长很长的", user().nickname);

        data.get().finish();
        // Pausing and resuming the main screen makes the tab show the saved nickname.
        app.pause().resume();
        assertEquals("一只很长很长的", shown(root(main), R.id.mine_nickname));
    }

    @Test
    public void theCollectionPagesOpensItsGoodsAndASwipeRemovesOne() {
        CatalogState catalog = server.state().part(CatalogState.class);
        // Collects goods 101 to 112 for user 10001: twelve rows, more than the first page of ten.
        for (int goods = 101; goods <= 112; goods++) {
            catalog.toggleCollection(10001, goods);
        }
        // Goods 111 is given type "1", which makes the second row answer with a toast instead of
        // opening.
        server.state().goods.get(111).type = "1";
        MainActivity main = mineTab();
        grid(main, 1);
        CollectionActivity page = open(main, CollectionActivity.class).get();
        ListView list = rows("the first page", page.findViewById(R.id.listview), 10);
        View first = list.getChildAt(0);
        assertEquals("内蒙古风干牛肉干 68.00 76人付款", shown(first, R.id.tv_title) + " " + shown(first, R.id.tv_price)
                + " " + shown(first, R.id.tv_sales_num));
        // autoLoadMore returns true when it starts a load; the second page then brings the list to
        // 12 rows.
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.smartRefresh)).autoLoadMore());
        rows("both pages", list, 12);
        assertEquals("烟台红富士苹果", shown(list.getChildAt(11), R.id.tv_title));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The first row is goods 112, so the list runs from the last collected goods to the first.
        assertEquals("112", goods.getStringExtra("goodsId"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitForToast("当前商品已下架");
        assertNull(shadowOf(page).getNextStartedActivity());

        swipeDelete(list, 0);
        // Removing row 0 deletes the collection of goods 112 on the server and leaves 11 rows.
        rows("one row less", list, 11);
        assertNull(catalog.collection(10001, 112));
        assertEquals(11, catalog.collections(10001).size());
    }
}
