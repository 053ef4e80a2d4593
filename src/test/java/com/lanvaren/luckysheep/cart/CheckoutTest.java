/*
 * Takes the user through checkout: from the cart or a goods' buy now to SureOrderCarActivity's
 * pre-order, then the submitted order in MineOrderDetailsActivity, the PayOrderActivity cashier,
 * WeChat's answer screen and cancelling. It also starts SureOrderActivity and ShopCarFragment
 * directly. Robolectric starts no activity by itself, so each step reads the intent the last
 * screen started and builds the next screen from it with follow(). The stub server's AddressBook,
 * CartState and OrderState are seeded before logging in and checked afterwards; the server counts
 * money in cents and the screens show yuan with two decimals.
 */
package com.lanvaren.luckysheep.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayResultsActivity;
import com.lanvaren.luckysheep.ui.home.fragment.ShopCarFragment;
import com.lanvaren.luckysheep.ui.mine.activity.AddressActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderCarActivity;
import com.lanvaren.luckysheep.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.AddressBook;
import stubserver.CartState;
import stubserver.OrderState;
import stubserver.State;

import static com.lanvaren.luckysheep.cart.CartTest.MOBILE;
import static com.lanvaren.luckysheep.cart.CartTest.chooseSpec;
import static com.lanvaren.luckysheep.cart.CartTest.home;
import static com.lanvaren.luckysheep.cart.CartTest.layout;
import static com.lanvaren.luckysheep.cart.CartTest.openGoods;
import static com.lanvaren.luckysheep.cart.CartTest.root;
import static com.lanvaren.luckysheep.cart.CartTest.shown;
import static com.lanvaren.luckysheep.cart.CartTest.swipeDelete;
import static com.lanvaren.luckysheep.cart.CartTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out from the cart or buying now, the pre-order, paying and cancelling, and the two
 * screens nothing opens (SureOrderActivity, ShopCarFragment).
 */
public class CheckoutTest extends AppTest {

    /**
     * Set by buyNow() and by tests that repeat its steps, so asserts can still read the screens
     * passed through.
     */
    private GoodsDetailsActivity goods;
    private SureOrderCarActivity sure;

    private State.User user() {
        return server.state().userByMobile(MOBILE);
    }

    private OrderState orders() {
        return server.state().part(OrderState.class);
    }

    /** The shop's address book holds this address of the user (the first one is the default). */
    private AddressBook.Address address(String name, int district, String detail) {
        AddressBook book = server.state().part(AddressBook.class);
        // Adds a user address with a fixed phone and the district found by its code. The last
        // argument is false for every address here; the first address added becomes the default,
        // which the pre-order shows.
        return book.add(user().id, name, "13912345678", book.district(district), detail, false);
    }

    private static String shown(Activity activity, int id) {
        return CartTest.shown(root(activity), id);
    }

    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Takes the next intent the screen started and fails at once if it opened another class;
        // setup() then runs the new activity up to resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void waitForPreOrder(Activity sure) {
        // tv_shop_num gets its piece-count text only once the pre-order answer is shown, so its
        // prefix marks the load.
        waitFor("the pre-order", () -> shown(sure, R.id.tv_shop_num).startsWith("共"));
    }

    /** Taps tv_submit until the screen reacts: it takes one tap a second (isNotFastClick). */
    private static void tapSubmit(Activity sure, java.util.function.BooleanSupplier reacted) {
        // Each poll of waitFor taps again, since taps within a second of the last are ignored;
        // reacted says when one tap got through.
        waitFor("the submit", () -> {
            click(root(sure), R.id.tv_submit);
            return reacted.getAsBoolean();
        });
    }

    private static MineOrderDetailsActivity submit(SureOrderCarActivity sure) {
        // A submitted pre-order finishes the confirm screen and opens the order details; the wait
        // ends when the payable amount shows.
        tapSubmit(sure, sure::isFinishing);
        MineOrderDetailsActivity details = follow(sure, MineOrderDetailsActivity.class).get();
        waitFor("the orders", () -> shown(details, R.id.tv_payment_price).length() > 0);
        return details;
    }

    /** From the start: a goods' details, buy now (plus extra pieces), submit with the default address. */
    private MineOrderDetailsActivity buyNow(String name, int plus) {
        logIn(MOBILE, "123456");
        goods = openGoods(home().get(), name);
        // Here plus counts extra taps on top of one piece, so buyNow(name, 1) orders 2.
        chooseSpec(goods, R.id.tv_buy, plus);
        sure = follow(goods, SureOrderCarActivity.class).get();
        waitForPreOrder(sure);
        return submit(sure);
    }

    private static void installAlipay() {
        PackageInfo info = new PackageInfo();
        // Registers a package under Alipay's package name, so the app's check for an installed
        // Alipay finds one.
        info.packageName = "com.eg.android.AlipayGphone";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private OrderState.Payment lastPayment() {
        // The newest payment request the server got; get() throws when none has been recorded.
        List<OrderState.Payment> payments = orders().payments;
        return payments.get(payments.size() - 1);
    }

    // ---- flows ----

    @Test
    public void checksOutTheCartToAPreOrder() {
        // The first address is the default, which the pre-order shows before the user picks
        // another.
        address("王小明", 330106, "文三路1号");
        AddressBook.Address other = address("李小红", 310104, "漕溪北路2号");
        CartState cart = server.state().part(CartState.class);
        cart.add(user().id, 101, 1011, 2);
        cart.add(user().id, 102, 1021, 1);
        logIn(MOBILE, "123456");
        MainActivity main = home().get();
        tab(main, 2);
        ListView list = main.findViewById(R.id.listview);
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);
        click(root(main), R.id.ll_all);
        click((View) main.findViewById(R.id.ll_all).getParent(), R.id.tv_select_num);
        ActivityController<SureOrderCarActivity> controller = follow(main, SureOrderCarActivity.class);
        SureOrderCarActivity sure = controller.get();
        // Both rows are ticked, and their ids follow the listed order, newest first: row 2, then
        // row 1.
        assertEquals("2,1", sure.getIntent().getStringExtra("ucdIds"));
        waitForPreOrder(sure);
        assertEquals("王小明", shown(sure, R.id.tv_name));
        // 2 + 1 = 3 pieces; 2 × 39.90 + 29.90 = 109.70, plus one 10.00 freight, gives 119.70.
        assertEquals("共3件", shown(sure, R.id.tv_shop_num));
        assertEquals("￥119.70", shown(sure, R.id.tv_price));

        // Another address, picked in the address list.
        click(root(sure), R.id.ll_address);
        // ll_address starts the address list for a result, with type "1" asking it to pick.
        ShadowActivity.IntentForResult pick = shadowOf(sure).getNextStartedActivityForResult();
        assertEquals("1", pick.intent.getStringExtra("type"));
        // Pauses the pre-order as Android would while the list covers it, and resumes it only
        // after the result is delivered.
        controller.pause();
        AddressActivity book = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        ListView addresses = book.findViewById(R.id.recyclerView);
        waitFor("the addresses", () -> addresses.getAdapter().getCount() == 2);
        layout(addresses);
        // Picks the second address, which finishes the list with a result that receiveResult hands
        // back to the pre-order screen.
        addresses.performItemClick(addresses.getChildAt(1), 1, 0);
        assertTrue(book.isFinishing());
        shadowOf(sure).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        controller.resume();
        assertEquals("李小红", shown(sure, R.id.tv_name));
        settle();

        // One order per shipping place, each with its own note.
        RecyclerView groups = sure.findViewById(R.id.recyclerView);
        waitFor("the orders", () -> groups.getAdapter().getItemCount() == 2);
        layout(groups);
        assertEquals("配送: 包邮", CartTest.shown(groups.getChildAt(1), R.id.tv_express_delivery));
        ((EditText) groups.getChildAt(0).findViewById(R.id.edt_note)).setText("放门口");
        ((EditText) groups.getChildAt(1).findViewById(R.id.edt_note)).setText("下午送");
        MineOrderDetailsActivity details = submit(sure);
        assertEquals("¥119.70", shown(details, R.id.tv_payment_price));
        assertEquals("¥10.00", shown(details, R.id.tv_express_price));
        assertEquals("李小红", shown(details, R.id.tv_address_name));
        // The remaining time reads 30 or 29 minutes, depending on whether a minute boundary passed
        // since the order was made.
        assertTrue(shown(details, R.id.type_tv).matches("需付款: ¥119.70  剩余: (29|30)分钟"));

        // The server lists the second row's order first: its note and zero freight are at index 0,
        // and the first row's note and 1000 cents are at index 1.
        List<OrderState.Order> made = orders().orders(user().id);
        assertEquals(2, made.size());
        assertEquals("下午送", made.get(0).memo);
        assertEquals(0, made.get(0).freight);
        assertEquals("放门口", made.get(1).memo);
        assertEquals(1000, made.get(1).freight);
        assertEquals(other.id, made.get(0).addressId);
        assertEquals(OrderState.AWAITING_PAYMENT, made.get(0).status);
        assertEquals(0, cart.count(user().id));

        // Each return to the screen reloads it; the countdown still takes its whole time.
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        }
        settle();
        shadowOf(details.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(shown(details, R.id.type_tv).startsWith("需付款: ¥119.70"));

        // The countdown runs out: the screen shows the pre-order expired.
        shadowOf(details.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals("已取消", shown(details, R.id.tv_order_state));
        assertEquals("取消原因: 订单已过期", shown(details, R.id.type_tv));
    }

    @Test
    public void aScrolledOrderRowShowsItsOwnFreightAndNote() {
        address("王小明", 330106, "文三路1号");
        CartState cart = server.state().part(CartState.class);
        StringBuilder ucdIds = new StringBuilder();
        // Five goods, each with spec goods × 10 + 1 and one piece; the new row ids are joined with
        // commas, the form the cart sends.
        for (int goods : new int[]{101, 102, 106, 109, 113}) {
            ucdIds.append(ucdIds.length() == 0 ? "" : ",").append(cart.add(user().id, goods, goods * 10 + 1, 1).id);
        }
        logIn(MOBILE, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureOrderCarActivity.class).putExtra("ucdIds", ucdIds.toString());
        sure = Robolectric.buildActivity(SureOrderCarActivity.class, intent).setup().get();
        waitForPreOrder(sure);
        RecyclerView groups = sure.findViewById(R.id.recyclerView);
        // Only 200 px tall, so a few order rows are bound at a time and scrolling reuses row views
        // for other positions.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 200);
        ((EditText) groups.getChildAt(0).findViewById(R.id.edt_note)).setText("放门口");

        // Only the first order ships free and has a note, wherever its row view goes.
        for (int dy : new int[]{100, -100}) {
            for (int i = 0; i < 30; i++) {
                groups.scrollBy(0, dy);
                for (int c = 0; c < groups.getChildCount(); c++) {
                    View row = groups.getChildAt(c);
                    boolean first = groups.getChildAdapterPosition(row) == 0;
                    assertEquals(first ? "配送: 包邮" : "配送: 快递", CartTest.shown(row, R.id.tv_express_delivery));
                    assertEquals(first ? "放门口" : "", CartTest.shown(row, R.id.edt_note));
                }
            }
        }
        submit(sure);
        List<OrderState.Order> made = orders().orders(user().id);
        for (int i = 0; i < 5; i++) {
            // The server lists orders in reverse of the rows, so the first row's note is on index
            // 4.
            assertEquals(i == 4 ? "放门口" : "", made.get(i).memo);
        }
    }

    @Test
    public void buysNowFromTheGoodsDetails() {
        address("王小明", 330106, "文三路1号");
        MineOrderDetailsActivity details = buyNow("赣南脐橙", 1);
        // Buy now passes the spec id and count (1 + 1 tap = 2) instead of cart row ids.
        assertEquals("1021", sure.getIntent().getStringExtra("sure_sgs_id"));
        assertEquals(2, sure.getIntent().getIntExtra("sure_num", 0));
        assertEquals("共2件", shown(sure, R.id.tv_shop_num));
        // 2 × 29.90 = 59.80, plus 10.00 freight, is 69.80.
        assertEquals("￥69.80", shown(sure, R.id.tv_price));
        assertEquals("¥69.80", shown(details, R.id.tv_payment_price));

        OrderState.Order order = orders().orders(user().id).get(0);
        assertEquals(1021, order.lines.get(0).specId);
        assertEquals(2, order.lines.get(0).count);
        // The order took 2 pieces from the spec's stock; cancelsTheUnpaidPreOrder shows cancelling
        // brings it back to 150.
        assertEquals(148, server.state().goods.get(102).specs.get(0).stock);
    }

    @Test
    public void paysWithWeChatOrAlipay() {
        address("王小明", 330106, "文三路1号");
        MineOrderDetailsActivity details = buyNow("赣南脐橙", 0);
        // two_bt closes the details and starts the cashier; 29.90 + 10.00 = 39.90 to pay.
        click(root(details), R.id.two_bt);
        assertTrue(details.isFinishing());
        Intent cashier = shadowOf(details).getNextStartedActivity();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, cashier).setup().get();
        assertEquals("39.90", shown(pay, R.id.tv_playPrice));

        // WeChat, the first choice, is not installed; the cashier closes after trying it.
        click(root(pay), R.id.tv_submit);
        waitForToast("请您先安装微信客户端！");
        assertTrue(pay.isFinishing());
        // The WeChat request still reaches the server (3990 cents) before the app finds WeChat
        // missing.
        assertEquals(OrderState.WECHAT, lastPayment().channel);
        assertEquals(3990, lastPayment().amount);

        // Back at the cashier with Alipay: not installed, then installed and not paid, then paid.
        pay = Robolectric.buildActivity(PayOrderActivity.class, cashier).setup().get();
        click(root(pay), R.id.ll_select_alipay);
        click(root(pay), R.id.tv_submit);
        waitForToast("请您先安装支付宝客户端！");
        installAlipay();
        click(root(pay), R.id.tv_submit);
        // With Alipay present but PayTask.paid false, the payment fails; the cashier stays open
        // and the order stays unpaid.
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals(OrderState.ALIPAY, lastPayment().channel);
        assertEquals(OrderState.AWAITING_PAYMENT, orders().orders(user().id).get(0).status);
        // Setting this static flag makes the next Alipay payment succeed; the finally resets it so
        // a failed wait can't leave later tests paying.
        PayTask.paid = true;
        try {
            click(root(pay), R.id.tv_submit);
            waitForToast("支付成功");
        } finally {
            PayTask.paid = false;
        }
        assertTrue(pay.isFinishing());
    }

    /** What WeChat does after a payment: it starts the app's WXPayEntryActivity with the result. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        // Serializes a PayResp with the given code into a bundle marked with WeChat's message
        // token and sends it to the app's entry activity. The started intent is read from the
        // application because no activity sent it, and the entry activity must finish itself after
        // handling the answer.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx2024010112000000001";
        Bundle bundle = new Bundle();
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.lanvaren.luckysheep";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        return entry;
    }

    @Test
    public void aWeChatPayResultReachesTheScreensWaitingForIt() {
        address("王小明", 330106, "文三路1号");
        logIn(MOBILE, "123456");
        goods = openGoods(home().get(), "赣南脐橙");
        chooseSpec(goods, R.id.tv_buy, 0);
        sure = follow(goods, SureOrderCarActivity.class).get();
        waitForPreOrder(sure);

        // A cancelled payment leaves the pre-order open; only ERR_OK finishes it and opens the
        // results screen.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(sure.isFinishing());
        assertNull(shadowOf(sure).getNextStartedActivity());

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(sure.isFinishing());
        PayResultsActivity results = follow(sure, PayResultsActivity.class).get();
        assertTrue("PayFinishEvent closes the goods details", goods.isFinishing());
        click(root(results), R.id.bt_finish);
        assertTrue(results.isFinishing());
    }

    @Test
    public void cancelsTheUnpaidPreOrder() {
        address("王小明", 330106, "文三路1号");
        MineOrderDetailsActivity details = buyNow("赣南脐橙", 1);
        // one_bt asks for confirmation before cancelling.
        click(root(details), R.id.one_bt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确定要取消订单吗？", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertTrue(dialog.findViewById(R.id.confirm_tv).performClick());
        waitForToast("订单已取消");
        assertTrue(details.isFinishing());
        assertEquals(OrderState.CANCELLED, orders().orders(user().id).get(0).status);
        // Cancelling returned the 2 pieces, so stock is back from 148 to 150.
        assertEquals(150, server.state().goods.get(102).specs.get(0).stock);
    }

    @Test
    public void sureOrderActivityStartedDirectlyOrdersAndPays() {
        address("王小明", 330106, "文三路1号");
        logIn(MOBILE, "123456");
        goods = openGoods(home().get(), "赣南脐橙");
        // Count "2" of spec 1021; the quote shows 2 × 29.90 = 59.80 with the 10.00 express fee
        // apart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class)
                .putExtra("sgs_id", "1021").putExtra("num", "2");
        SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class, intent).setup().get();
        waitFor("the quote", () -> "￥59.80".equals(shown(sure, R.id.tv_price)));
        assertEquals("￥10.00", shown(sure, R.id.tv_express));
        assertEquals("王小明", shown(sure, R.id.tv_name));

        click(root(sure), R.id.tv_submit);
        // Submit starts the cashier for a result with request code 101.
        ShadowActivity.IntentForResult cashier = shadowOf(sure).getNextStartedActivityForResult();
        assertEquals(PayOrderActivity.class.getName(), cashier.intent.getComponent().getClassName());
        assertEquals(101, cashier.requestCode);
        // The channel comes back from the cashier as the "data" extra: 2, Alipay, here paid.
        installAlipay();
        // Alipay must be installed and PayTask.paid set so the payment after the result succeeds;
        // it is 5980 + 1000 = 6980 cents.
        PayTask.paid = true;
        try {
            shadowOf(sure).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent().putExtra("data", 2));
            waitForToast("支付成功");
        } finally {
            PayTask.paid = false;
        }
        OrderState.Order order = orders().orders(user().id).get(0);
        assertEquals(2, order.lines.get(0).count);
        assertEquals(OrderState.ALIPAY, lastPayment().channel);
        assertEquals(6980, lastPayment().amount);
        assertTrue(sure.isFinishing());
        follow(sure, PayResultsActivity.class);
        assertTrue("PayFinishEvent closes the goods details", goods.isFinishing());
    }

    @Test
    public void shopCarFragmentStartedDirectlyListsSelectsChecksOutAndDeletes() {
        CartState cart = server.state().part(CartState.class);
        cart.add(user().id, 101, 1011, 2);
        cart.add(user().id, 102, 1021, 1);
        logIn(MOBILE, "123456");
        MainActivity main = home().get();
        ShopCarFragment fragment = ShopCarFragment.newInstance();
        // Nothing opens ShopCarFragment, so it is added by hand to MainActivity's content
        // container; commitNow makes its view exist at once.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_activity_main_content, fragment).commitNow();
        View view = fragment.getView();
        View bar = (View) view.findViewById(R.id.ll_all).getParent();
        ListView list = view.findViewById(R.id.listview);
        waitFor("the cart", () -> list.getAdapter().getCount() == 2);

        click(view, R.id.ll_all);
        // This fragment's checkout label differs from the cart tab's.
        assertEquals("去结算(2)", CartTest.shown(bar, R.id.tv_select_num));
        click(bar, R.id.tv_select_num);
        assertEquals("2,1", follow(main, SureOrderCarActivity.class).get().getIntent().getStringExtra("ucdIds"));

        // The delete goes to the server and the list reloads from it, dropping to one row.
        swipeDelete(list, 0);
        waitForToast("删除成功");
        assertEquals(1, cart.count(user().id));
        waitFor("the reload", () -> list.getAdapter().getCount() == 1);
    }

    // ---- rules ----

    @Test
    public void aCheckoutWithNoAddressIsRefused() {
        // No address is added, so the pre-order has none to show.
        logIn(MOBILE, "123456");
        goods = openGoods(home().get(), "赣南脐橙");
        chooseSpec(goods, R.id.tv_buy, 0);
        sure = follow(goods, SureOrderCarActivity.class).get();
        waitForPreOrder(sure);
        // The no-address tip shows and the address block is hidden.
        assertTrue(sure.findViewById(R.id.ll_address_tip).isShown());
        assertFalse(sure.findViewById(R.id.ll_address_tip1).isShown());

        ShadowToast.reset();
        // Taps until any toast appears. Only the address toast must come, with no screen started
        // and no order made.
        tapSubmit(sure, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isFinishing());
        assertNull(shadowOf(sure).getNextStartedActivity());
        assertTrue(orders().orders(user().id).isEmpty());
    }
}
