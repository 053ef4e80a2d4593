/*
 * Seeds orders in various states on the stub server, opens each one from the all-orders tab into
 * MineOrderDetailsActivity, and checks the shown text, the effects of the two buttons and the
 * intents they start. Button effects land in the OrderState objects held by the base class, so the
 * assertions read status, reminded and cart rows from there directly. Started activities are only
 * read as intents and never created. Because of that, a check that follows a finished details
 * screen opens the details again from the list.
 */
package com.lanvaren.luckysheep.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.activity.PayOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.ApplyForRefundActivity;
import com.lanvaren.luckysheep.ui.mine.activity.LogisticsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsRefundActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stubserver.CartState;
import stubserver.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One order's details (MineOrderDetailsActivity, opened from the order list) and its logistics.
 */
public class OrderDetailsTest extends OrderTestBase {

    @Test
    public void unpaidAndPaidOrdersPayCancelRemindAndRefund() throws Exception {
        Activity main = start();
        OrderState.Order unpaid = order(0, 1011, 2);
        OrderState.Order paid = order(1, 1091, 1);
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        rows("the orders", tab(list, 0), 2);

        // The list shows newest first, so the unpaid order, placed first, is row 1.
        MineOrderDetailsActivity details = details(list, 1, unpaid);
        View root = details.getWindow().getDecorView();
        String shown = screen(root);
        assertTrue(shown, shown.contains("张三\n139****5678\n北京市北京市朝阳区建国路1号\n烟台红富士苹果\n规格:5斤装\n39.90\nx2\n"));
        // 2 × 39.90 gives a goods total of 79.80, with no freight.
        assertTrue(shown, shown.contains("商品总价\n￥79.80\n运费\n￥0.0\n实付款\n￥79.80\n"));
        // The remaining time may read 29 or 30 minutes, because the countdown can cross a minute
        // between placing the order and rendering it.
        assertTrue(shown, shown.matches("(?s).*\n需付款: ¥79.80  剩余: (29|30)分钟\n.*"));
        click(root, R.id.two_bt);
        Intent pay = started(details, PayOrderActivity.class);
        assertEquals(unpaid.id, pay.getStringExtra("uo_id"));
        // The price is passed in cents: ¥79.80 becomes 7980.
        assertEquals(7980, pay.getIntExtra("orderPrice", 0));
        assertTrue(details.isFinishing());

        // Paying finished the details screen, so the order is opened again to test cancelling.
        details = details(list, 1, unpaid);
        click(details.getWindow().getDecorView(), R.id.one_bt);
        // confirm presses the latest dialog's confirm button. The wait then lasts until the screen
        // closes, after which the order's status can be read.
        confirm();
        waitFor("the cancel", details::isFinishing);
        assertEquals(OrderState.CANCELLED, unpaid.status);

        details = details(list, 0, paid);
        root = details.getWindow().getDecorView();
        // For spec 1091 the total is 75.90 plus 12.00 freight, which gives 87.90.
        assertTrue(screen(root).contains("商品总价\n￥75.90\n运费\n￥12.00\n实付款\n￥87.90\n"));
        click(root, R.id.two_bt);
        waitForToast("已提醒商家尽快发货");
        assertTrue(paid.reminded);
        click(root, R.id.one_bt);
        Intent refund = started(details, ApplyForRefundActivity.class);
        assertEquals(paid.id, refund.getStringExtra("uoId"));
        assertEquals("1", refund.getStringExtra("refundType"));
    }

    @Test
    public void shippedAndReceivedOrdersShowTheParcelConfirmAndBuyAgain() throws Exception {
        Activity main = start();
        OrderState.Order shipped = order(2, 1031, 1);
        OrderState.Order received = order(3, 1041, 2);
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        rows("the orders", tab(list, 0), 2);

        MineOrderDetailsActivity details = details(list, 1, shipped);
        View root = details.getWindow().getDecorView();
        // The header shows the latest tracking event, and a shipped order shows the
        // automatic-receipt notice.
        assertEquals("快件派送中", ((TextView) root.findViewById(R.id.tv_express_detail)).getText().toString());
        assertTrue(screen(root).contains("后自动确认收货"));
        settle();
        // Another screen comes over the details and goes: the details load again on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        settle();
        click(root, R.id.ly_express);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View parcel = popup.getContentView();
        // The waybill number is SF followed by the order id, as the order helper ships it.
        assertTrue(screen(parcel).startsWith("顺丰速运\n订单号：SF" + shipped.id + "\n"));
        rows("the events", parcel, 3);
        assertTrue(screen(parcel).contains("快件派送中"));
        // The popup lists events newest first, so the delivery event appears above the pickup
        // event.
        assertTrue(screen(parcel).indexOf("快件派送中") < screen(parcel).indexOf("快件已揽收"));
        popup.dismiss();
        click(root, R.id.two_bt);
        waitFor("the receipt", details::isFinishing);
        assertEquals(OrderState.COMPLETED, shipped.status);

        details = details(list, 0, received);
        root = details.getWindow().getDecorView();
        click(root, R.id.one_bt);
        Intent afterSales = started(details, ApplyForRefundActivity.class);
        assertEquals("2", afterSales.getStringExtra("refundType"));
        click(root, R.id.two_bt);
        waitForToast("已加入购物车");
        // Buying again adds the line's count, 2, to the user's cart row for spec 1041.
        CartState.Row row = server.state().part(CartState.class).rowOfSpec(user.id, 1041);
        assertEquals(2, row.count);
        Intent again = started(details, MainActivity.class);
        assertEquals("yes", again.getStringExtra("shopCar"));
        // onNewIntent is protected on Activity, so reflection is used to hand the intent to the
        // running main activity. That activity must then show the cart with 五常大米.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(main, again);
        View home = main.getWindow().getDecorView();
        waitFor("the cart tab", () -> text(home, "五常大米") != null);
    }

    @Test
    public void logisticsShowsTheWaybillsTimeline() throws Exception {
        Activity main = start();
        OrderState.Order shipped = order(2, 1031, 1);
        // Adds a fourth event to the waybill, giving four rows.
        orders.addTracking("SF" + shipped.id, "快件已签收");
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        View all = tab(list, 0);
        rows("the order", all, 1);
        click(row(all, 0), R.id.one_bt);
        LogisticsActivity logistics = next(list, LogisticsActivity.class);
        View root = logistics.getWindow().getDecorView();
        rows("the events", root, 4);
        assertEquals("订单号：SF" + shipped.id, ((TextView) root.findViewById(R.id.tv_order_num)).getText().toString());
        String[] expected = {"快件已签收", "快件派送中", "快件运输中", "快件已揽收"};
        for (int i = 0; i < 4; i++) {
            // The tracks are stored oldest first, so row i shows tracks[3 - i], and row 0 is the
            // event added last.
            OrderState.Track track = orders.waybills.get("SF" + shipped.id).tracks.get(3 - i);
            // The row shows the time with its space replaced by a line break.
            assertEquals(track.time.replace(' ', '\n') + "\n" + expected[i] + "\n", screen(row(root, i)));
        }
    }

    @Test
    public void aRefundAlreadyAskedForOpensItsDetail() throws Exception {
        Activity main = start();
        OrderState.Order paid = order(1, 1011, 1);
        OrderState.Order received = order(3, 1021, 1);
        // These refunds are posted as if from another device: type 1 for the paid order and type 0
        // for the received one.
        post("server/createRefundInfo", "uoId", paid.id, "refundType", "1", "refundRemark", "不想要了");
        post("server/createRefundInfo", "uoId", received.id, "refundType", "0", "refundRemark", "坏了");
        AllOrderActivity list = fromMine(main, R.id.all_order, AllOrderActivity.class);
        rows("the orders", tab(list, 0), 2);
        // The received order is newer, so it is row 0, and the paid order is row 1.
        OrderState.Order[] both = {received, paid};
        for (int i = 0; i < 2; i++) {
            MineOrderDetailsActivity details = details(list, i, both[i]);
            click(details.getWindow().getDecorView(), R.id.one_bt);
            // The refund detail screen is started with the order's id as refund_id.
            assertEquals(both[i].id, started(details, MineOrderDetailsRefundActivity.class).getStringExtra("refund_id"));
        }
    }
}
