/*
 * Walks the exchange area, the confirmation screen, the freight payment, the exchange records and
 * the order details against the stub server, whose ExchangeShop and AddressBook the tests seed and
 * inspect. logInWithAddresses runs first in every test, since it fills the user, shop and address
 * fields that the helpers and assertions read. area and grid open the area and wait for goods and
 * balance, exchange drives the quantity popup into SureExchangeOrderActivity, and
 * pickSecondAddress hands AddressActivity's result back by hand. order creates records straight in
 * the shop, and the static PayTask.paid flag decides whether a payment succeeds, so it is reset
 * after every test.
 */
package com.lanvaren.luckysheep.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.ExchangeAreaActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.home.activity.ExchangeOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.SureExchangeOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AddressActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ExchangeListActivity;
import com.lanvaren.luckysheep.ui.mine.activity.LogisticsActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AddressBook;
import stubserver.ExchangeShop;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exchange area (started directly: nothing opens it), the exchange confirmation with its
 * address and freight, the payment of the freight, the exchange records (mine tab) and the
 * exchange details (started directly: nothing opens them).
 */
public class ExchangeTest extends AppTest {

    /**
     * The stub server's objects for the logged-in user, its shop and its two addresses, filled by
     * logInWithAddresses.
     */
    State.User user;
    ExchangeShop shop;
    AddressBook.Address home;
    AddressBook.Address remote;

    /** Logs the seed user in and gives it two addresses, the first the default. */
    void logInWithAddresses() {
        logIn("13800000000", "123456");
        user = server.state().userByMobile("13800000000");
        shop = server.state().part(ExchangeShop.class);
        AddressBook book = server.state().part(AddressBook.class);
        // The last argument marks the default, so home is the address the confirmation screen
        // shows first.
        home = book.add(user.id, "张三", "13912345678", book.district(110105), "建国路1号", true);
        remote = book.add(user.id, "李四", "13987654321", book.district(650102), "人民路2号", false);
    }

    @After
    public void unpay() {
        // PayTask.paid is static and outlives a test; resetting it makes every payment fail unless
        // a test sets it.
        PayTask.paid = false;
    }

    static ExchangeAreaActivity area() {
        return Robolectric.buildActivity(ExchangeAreaActivity.class).setup().get();
    }

    /** The grid laid out, once it holds count goods and the header the balance. */
    static RecyclerView grid(Activity area, int count, String balance) {
        View root = area.getWindow().getDecorView();
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        waitFor(count + " goods", () -> grid.isShown() && grid.getAdapter().getItemCount() == count
                && balance.equals(((TextView) root.findViewById(R.id.tv_wool_num)).getText().toString()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        return grid;
    }

    static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View popup() {
        // Robolectric keeps the latest popup of the application even once dismissed, so the
        // isShowing check is what rules out a stale one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Opens the quantity popup of a goods cell, sets the count and confirms. */
    static SureExchangeOrderActivity exchange(Activity area, RecyclerView grid, int position, int count) {
        click(cell(grid, position), R.id.bt_exchange);
        View pop = popup();
        // The popup starts at 1, so a count of 2 takes one tap on plus.
        for (int i = 1; i < count; i++) {
            click(pop, R.id.tv_plus);
        }
        click(pop, R.id.btn_exchange_sure);
        SureExchangeOrderActivity sure = next(area, SureExchangeOrderActivity.class);
        View root = sure.getWindow().getDecorView();
        // The confirmation loads its goods from the server; one row means they have arrived.
        waitFor("the goods to exchange", () -> ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        return sure;
    }

    /** Taps the address row, picks the second address in AddressActivity and hands it back. */
    static void pickSecondAddress(SureExchangeOrderActivity sure) {
        click(sure.getWindow().getDecorView(), R.id.ll_address);
        AddressActivity book = next(sure, AddressActivity.class);
        assertEquals("1", book.getIntent().getStringExtra("type"));
        ListView list = book.findViewById(R.id.recyclerView);
        waitFor("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 holds remote, as the name checked after the pick shows.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(book.isFinishing());
        // Robolectric does not deliver results between activities on its own, so AddressActivity's
        // result is passed to the confirmation screen by hand.
        shadowOf(sure).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
    }

    /** The Alipay app on the phone, so the app hands the payment to PayTask. */
    static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Reads the message line of the latest dialog, which may be one shown earlier in the same
        // test.
        return shown(dialog.getWindow().getDecorView(), R.id.content_tv);
    }

    @Test
    public void theAreaShowsBothTabsWithBalancesAndTheQuantityPopup() {
        logInWithAddresses();
        ExchangeAreaActivity area = area();
        View root = area.getWindow().getDecorView();
        // The wool tab comes first: three goods and a balance of 50.
        RecyclerView grid = grid(area, 3, "50");
        assertEquals("羊毛：50", shown(root, R.id.tv_wool));
        assertEquals("当前羊毛数量", shown(root, R.id.tv_type_num));
        // The cell text without its button label: name, size and a price of 20 wool.
        assertEquals("羊毛抱枕\n45×45cm\n20羊毛\n", screen(cell(grid, 0)).replace("兑换\n", ""));
        assertTrue(screen(cell(grid, 1)).contains("纯羊毛围巾"));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tablayout)).getChildAt(0);
        // The second tab switches the grid to the coupon goods and the header to the coupon
        // balance of 2.
        assertTrue(tabs.getChildAt(1).performClick());
        grid = grid(area, 2, "2");
        assertEquals("羊肉券：2", shown(root, R.id.tv_wool));
        assertEquals("当前羊肉券数量", shown(root, R.id.tv_type_num));
        assertTrue(screen(cell(grid, 1)).contains("羔羊肉卷"));
        assertTrue(screen(cell(grid, 1)).contains("2羊肉券"));

        click(cell(grid, 1), R.id.bt_exchange);
        View pop = popup();
        assertEquals("羔羊肉卷", shown(pop, R.id.tv_exchange_title));
        assertEquals("2羊肉券", shown(pop, R.id.tv_exchange_wool));
        // Starting at 1, two taps on plus and one on minus leave 2, which is the uoe_num sent on.
        assertEquals("1", shown(pop, R.id.input_number));
        click(pop, R.id.tv_plus);
        click(pop, R.id.tv_plus);
        click(pop, R.id.tv_reduce);
        click(pop, R.id.btn_exchange_sure);
        Intent sure = shadowOf(area).getNextStartedActivity();
        assertEquals(SureExchangeOrderActivity.class.getName(), sure.getComponent().getClassName());
        // state 1 comes from the coupon tab; the expired-login test sends 0 for a wool item.
        assertEquals("1", sure.getStringExtra("state"));
        assertEquals("3102", sure.getStringExtra("sgc_id"));
        assertEquals("2", sure.getStringExtra("uoe_num"));
    }

    @Test
    public void anExchangeWithoutFreightIsMadeAtOnceToThePickedAddress() {
        logInWithAddresses();
        ExchangeAreaActivity area = area();
        // Two of the first item at 20 wool each cost 40, so the user's 50 wool drops to 10.
        SureExchangeOrderActivity sure = exchange(area, grid(area, 3, "50"), 0, 2);
        View root = sure.getWindow().getDecorView();
        String goods = screen(root.findViewById(R.id.recyclerView));
        assertTrue(goods, goods.contains("羊毛抱枕\n数量：2\n20 羊毛"));
        assertEquals("张三", shown(root, R.id.tv_name));
        assertEquals("北京市北京市朝阳区建国路1号", shown(root, R.id.tv_address));

        pickSecondAddress(sure);
        assertEquals("李四", shown(root, R.id.tv_name));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区人民路2号", shown(root, R.id.tv_address));

        click(root, R.id.tv_submit);
        // Waits for both the order on the server and the screen closing, since the submit is
        // answered asynchronously.
        waitFor("the exchange", () -> !shop.orders(user.id).isEmpty() && sure.isFinishing());
        assertEquals("兑换成功", dialogText());
        ExchangeShop.Order order = shop.orders(user.id).get(0);
        assertEquals("1", order.status);
        assertEquals(remote.id, order.addressId);
        assertEquals(2, order.count);
        assertEquals(10, user.wool);
        // No freight, so no payment screen follows.
        assertNull(shadowOf(sure).getNextStartedActivity());
    }

    @Test
    public void theAreaRefusesWhatTheBalanceCannotPayAndKeepsTheQuantityWithin1To99() {
        logInWithAddresses();
        // 15 wool is less than the first item's 20, so its button gives a dialog and no popup.
        user.wool = 15;
        ExchangeAreaActivity area = area();
        RecyclerView grid = grid(area, 3, "15");
        click(cell(grid, 0), R.id.bt_exchange);
        assertEquals("您当前羊毛不足", dialogText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(cell(grid, 2), R.id.bt_exchange);
        View pop = popup();
        // Minus stops at 1 and plus at 99: 98 plus two taps gives 99.
        click(pop, R.id.tv_reduce);
        assertEquals("1", shown(pop, R.id.input_number));
        type(pop, R.id.input_number, "98");
        click(pop, R.id.tv_plus);
        click(pop, R.id.tv_plus);
        assertEquals("99", shown(pop, R.id.input_number));
        type(pop, R.id.input_number, "2");
        click(pop, R.id.btn_exchange_sure);
        SureExchangeOrderActivity sure = next(area, SureExchangeOrderActivity.class);
        waitFor("the default address", () -> "张三".equals(shown(sure.getWindow().getDecorView(), R.id.tv_name)));
        click(sure.getWindow().getDecorView(), R.id.tv_submit);
        // The popup let 2 through; the server refuses them, so no order is made and the wool stays
        // at 15.
        waitForToast("您当前羊毛不足");
        assertTrue(shop.orders(user.id).isEmpty());
        assertEquals(15, user.wool);
    }

    @Test
    public void anExpiredLoginShowsNoGoodsAndNoAddressToSubmitTo() {
        logInWithAddresses();
        // Ends the session on the server only; the app still holds the token and gets an
        // expired-login reply.
        server.state().logout(SystemParams.getInstance().getToken());
        // The same extras the quantity popup passes, with state 0 for a wool item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureExchangeOrderActivity.class)
                .putExtra("state", "0").putExtra("sgc_id", "3001").putExtra("uoe_num", "1");
        SureExchangeOrderActivity sure = Robolectric.buildActivity(SureExchangeOrderActivity.class, intent).setup().get();
        waitForToast("登录已失效，请重新登录");
        click(sure.getWindow().getDecorView(), R.id.tv_submit);
        // The address never loaded, so submit is refused and the screen stays open.
        waitForToast("请选择收货地址");
        assertFalse(sure.isFinishing());

        View root = area().getWindow().getDecorView();
        // The area with no valid login shows its empty view instead of goods.
        waitFor("the empty area", () -> root.findViewById(R.id.noDataTvView).isShown() && "暂无数据".equals(shown(root, R.id.noDataTv)));
    }

    @Test
    public void freightAboveZeroGoesToPaymentAndStaysUnpaid() {
        logInWithAddresses();
        installAlipay();
        ExchangeAreaActivity area = area();
        SureExchangeOrderActivity sure = exchange(area, grid(area, 3, "50"), 1, 1);
        View root = sure.getWindow().getDecorView();
        waitFor("the default address", () -> "张三".equals(shown(root, R.id.tv_name)));
        pickSecondAddress(sure);
        // The remote address costs freight, announced as soon as it is picked.
        waitForToast("地址更换所需运费18.00元");

        click(root, R.id.tv_submit);
        // With freight above zero, submit closes the confirmation and passes address, goods and
        // count to the cashier.
        assertTrue(sure.isFinishing());
        PayOrderActivity pay = next(sure, PayOrderActivity.class);
        Intent extras = pay.getIntent();
        assertEquals("0", extras.getStringExtra("payType"));
        assertEquals(String.valueOf(remote.id), extras.getStringExtra("uoeAddressId"));
        assertEquals("3002", extras.getStringExtra("sgcId"));
        assertEquals("1", extras.getStringExtra("uoeCount"));
        View cashier = pay.getWindow().getDecorView();
        assertEquals("18.00", shown(cashier, R.id.tv_playPrice));
        click(cashier, R.id.ll_select_alipay);
        click(cashier, R.id.tv_submit);
        // PayTask.paid is false here, so the Alipay payment reports failure.
        waitForToast("支付失败");
        ExchangeShop.Order order = shop.orders(user.id).get(0);
        assertEquals("0", order.status);
        // The order exists unpaid with freight 1800, hundredths of 18.00, payType 1 from the
        // Alipay choice, and the wool untouched at 50.
        assertEquals(1800, order.freight);
        assertEquals("1", order.payType);
        assertEquals(50, user.wool);
        assertFalse(pay.isFinishing());
    }

    /** Puts an order of the user in a state as the shop moves it: 0 unpaid, 1 paid, 2 shipped. */
    ExchangeShop.Order order(int goodsId, int count, int status) {
        ExchangeShop.Goods item = shop.goods.get(goodsId);
        ExchangeShop.Order order = shop.newOrder(user, item, count, home, shop.freight(item, home));
        if (status >= 1) {
            assertTrue(shop.pay(server.state(), order.id));
        }
        if (status == 2) {
            assertTrue(shop.ship(server.state(), order.id, "顺丰速运", "SF" + order.id, "快件已揽收", "快件运输中"));
        }
        return order;
    }

    /** A row of the list, laid out tall enough to hold every row. */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position);
    }

    @Test
    public void theRecordsShowEachStatePayTheFreightAndConfirmReceipt() throws Exception {
        logInWithAddresses();
        user.wool = 100;
        // One order in each state; the records list shows the newest first, so shipped is row 0
        // and unpaid row 2.
        ExchangeShop.Order unpaid = order(3002, 1, 0);
        order(3101, 2, 1);
        ExchangeShop.Order shipped = order(3001, 1, 2);
        Activity main = launch();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(3).performClick());
        // The mine fragment's grid may not exist yet, hence the null check before isShown.
        waitFor("the mine tab", () -> main.findViewById(R.id.gv_mine) != null && main.findViewById(R.id.gv_mine).isShown());
        GridView entries = main.findViewById(R.id.gv_mine);
        // The first entry of the mine grid opens the exchange records.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        ExchangeListActivity records = next(main, ExchangeListActivity.class);
        ListView list = records.findViewById(R.id.listview);
        waitFor("the records", () -> list.isShown() && list.getAdapter().getCount() == 3);
        String first = screen(row(list, 0));
        assertTrue(first, first.startsWith(shipped.id + "\n待收货\n羊毛抱枕\n"));
        assertTrue(first, first.endsWith("羊毛20\n数量: 1\n确认收货\n"));
        assertTrue(screen(row(list, 1)).contains("待发货\n草原羊排\n"));
        assertTrue(screen(row(list, 1)).contains("羊肉券1\n数量: 2\n"));
        assertTrue(screen(row(list, 2)).contains("待付款\n纯羊毛围巾\n"));
        assertTrue(screen(row(list, 2)).endsWith("支付\n"));

        click(row(list, 2), R.id.tv_exchange_sure_goods);
        PayOrderActivity pay = next(records, PayOrderActivity.class);
        assertEquals(String.valueOf(unpaid.id), pay.getIntent().getStringExtra("uoeId"));
        View cashier = pay.getWindow().getDecorView();
        // The unpaid scarf's freight to the home address.
        assertEquals("8.00", shown(cashier, R.id.tv_playPrice));
        installAlipay();
        // Alipay is installed only now and told to succeed, so this payment goes through.
        PayTask.paid = true;
        click(cashier, R.id.ll_select_alipay);
        click(cashier, R.id.tv_submit);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // Paying records the method but not the payment. The order stays unpaid until the shop's
        // own pay call, standing for Alipay's notice, and no second order is made.
        assertEquals("1", unpaid.payType);
        assertEquals(3, shop.orders(user.id).size());
        assertTrue("Alipay's notice of the payment", shop.pay(server.state(), unpaid.id));
        ((SmartRefreshLayout) records.findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor("the paid order", () -> screen(row(list, 2)).contains("待发货\n纯羊毛围巾\n"));
        assertEquals(40, user.wool);

        // Confirming receipt of the shipped order moves it to status 3 and hides its button.
        click(row(list, 0), R.id.tv_exchange_sure_goods);
        waitForToast("确认收货成功");
        waitFor("the received order", () -> screen(row(list, 0)).contains("已完成"));
        assertEquals("3", shipped.status);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_exchange_sure_goods).getVisibility());
    }

    @Test
    public void theRecordsPageByTenAndAFailedPageIsAskedForAgain() {
        logInWithAddresses();
        // Twelve orders against pages of ten: the first page holds 10, the second the remaining 2.
        for (int i = 0; i < 12; i++) {
            order(3001, 1, 0);
        }
        ExchangeListActivity records = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        ListView list = records.findViewById(R.id.listview);
        SmartRefreshLayout refresh = records.findViewById(R.id.smartRefresh);
        waitFor("the first page", () -> list.isShown() && list.getAdapter().getCount() == 10);
        // The server out of reach: the second page fails, the first stays, and the next pull asks
        // for the second again.
        settle();
        // Port 1 on the loopback address refuses the connection, so the load-more request fails.
        System.setProperty("luckysheep.server", "http://127.0.0.1:1");
        assertTrue(refresh.autoLoadMore());
        // Settling before the address is restored lets the failed request finish against the
        // unreachable port.
        settle();
        System.setProperty("luckysheep.server", server.url());
        assertTrue(list.isShown());
        assertTrue(refresh.autoLoadMore());
        // The list kept the first page, and the next pull asks for page two again, reaching 12.
        waitFor("the second page", () -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void theDetailsShowOneExchangeOrder() {
        logInWithAddresses();
        ExchangeShop.Order shipped = order(3001, 2, 2);
        ExchangeListActivity records = Robolectric.buildActivity(ExchangeListActivity.class).setup().get();
        ListView list = records.findViewById(R.id.listview);
        waitFor("the records", () -> list.getAdapter().getCount() == 1);
        // The record is passed as the Serializable data extra that the details screen reads.
        Intent intent = new Intent().putExtra("data", (Serializable) list.getAdapter().getItem(0));
        ExchangeOrderDetailsActivity details = Robolectric.buildActivity(ExchangeOrderDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("张三", shown(root, R.id.tv_name));
        assertEquals("13912345678", shown(root, R.id.tv_phone));
        assertEquals("北京市北京市朝阳区建国路1号", shown(root, R.id.tv_address));
        // This field shows the item's price of 20 wool.
        assertEquals("20羊毛", shown(root, R.id.tv_express));
        RecyclerView goods = root.findViewById(R.id.recyclerView);
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 1920);
        String row = screen(goods);
        assertTrue(row, row.contains("羊毛抱枕") && row.contains("规格：45×45cm") && row.contains("x2"));
        assertTrue(root.findViewById(R.id.bt_logistics).isShown());
        click(root, R.id.bt_logistics);
        Intent logistics = shadowOf(details).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        // The waybill and order id come from the ship call in order.
        assertEquals("SF" + shipped.id, logistics.getStringExtra("uo_waybill"));
        assertEquals(String.valueOf(shipped.id), logistics.getStringExtra("uo_id"));
        RecyclerView events = Robolectric.buildActivity(LogisticsActivity.class, logistics).setup().get().findViewById(R.id.recyclerView);
        // The two tracking events recorded when the order was shipped.
        waitFor("the parcel's two events", () -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);
    }
}
