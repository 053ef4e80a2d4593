/*
 * Drives the shop app under Robolectric against a stub server to check the cart: adding a spec
 * from the goods details, and the cart tab's rows, totals, ticks, counts, refresh, checkout and
 * swipe-to-delete. Each test seeds the server's CartState for the user with MOBILE, logs in,
 * starts MainActivity through home() and opens the cart tab. It then compares what the views show
 * with the rows the server holds. CheckoutTest imports the static helpers here (home, tab,
 * openGoods, chooseSpec, layout, shown, swipeDelete), so changing their waits or view paths
 * changes both classes.
 */
package com.lanvaren.luckysheep.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.bean.GoodsDetailBean;
import com.lanvaren.luckysheep.ui.home.bean.ShopCarsBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import stubserver.CartState;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart: adding from the goods details, the cart tab, and the rules they rest on.
 */
public class CartTest extends AppTest {

    /**
     * The mobile of the stub server's user that every test logs in as; user() looks it up to get
     * the id that cart rows are keyed by.
     */
    static final String MOBILE = "13800000000";

    // ---- helpers shared with CheckoutTest ----

    /** The app's start as launch() does it, keeping the controller to pause and resume MainActivity. */
    static ActivityController<MainActivity> home() {
        // Uses the package's launcher intent so MainActivity starts as a real launch would;
        // setup() takes it through create, start and resume before returning the controller.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvaren.luckysheep");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Lays a view out on a 1080 by 1920 screen so that a ListView or RecyclerView creates its row
     * views and getChildAt can return them.
     */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Clicks one of MainActivity's four tabs. */
    static void tab(Activity main, int index) {
        // The tab layout's first child holds the tab views in order, and index 2 is the cart tab,
        // as cartTab() and badge() use. Idling the main looper lets the tab switch and its posted
        // work run.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
        ShadowLooper.idleMainLooper();
    }

    static TextView badge(Activity main) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        // The count badge is found by its "msg" tag inside the cart tab's view.
        return tabs.getChildAt(2).findViewWithTag("msg");
    }

    /** Opens a goods of the home tab's list by its name and waits for its details. */
    static GoodsDetailsActivity openGoods(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_goods);
        // Waits for the home list to fill from the server before laying it out, or text() would
        // find no row.
        waitFor("the home goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        View row = text(list, name);
        // text() returns the matching view deep inside a row; climbing until the parent is the
        // list itself reaches the row view that carries the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertTrue(row.performClick());
        GoodsDetailsActivity goods = next(main, GoodsDetailsActivity.class);
        TextView stock = goods.findViewById(R.id.tv_stock);
        // The stock text stays empty until the details request answers, so a non-empty text marks
        // the goods as loaded.
        waitFor("the goods details", () -> stock.getText().length() > 0);
        return goods;
    }

    /** Opens the spec dialog with tv_add or tv_buy, taps plus (plus) times and confirms. */
    static void chooseSpec(Activity goods, int button, int plus) {
        // The dialog starts at one piece, so plus taps add to that: a plus of 2 asks for 3 pieces.
        // Idling after buy_bt lets the request or started screen go ahead.
        click(root(goods), button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int i = 0; i < plus; i++) {
            assertTrue(dialog.findViewById(R.id.add_num_plus).performClick());
        }
        assertTrue(dialog.findViewById(R.id.buy_bt).performClick());
        ShadowLooper.idleMainLooper();
    }

    static void gesture(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // Four events 20 ms apart: a down at the start, a move to the midpoint, a move to the end
        // and an up there. For example, swipeDelete sends x 900 to 200 at the row's middle y, a
        // leftward drag.
        float[][] points = {{x, y}, {(x + toX) / 2, (y + toY) / 2}, {toX, toY}, {toX, toY}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, actions[i], points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    CartState cart() {
        // The server's cart state; its Row objects are live, so a row fetched once shows later
        // count changes, which the waits on row.count and apple.count rely on.
        return server.state().part(CartState.class);
    }

    State.User user() {
        return server.state().userByMobile(MOBILE);
    }

    // ---- helpers of the cart tab ----

    /** Logs in, starts the app and opens the cart tab with the given number of rows. */
    private MainActivity cartTab(int rows) {
        logIn(MOBILE, "123456");
        MainActivity main = home().get();
        tab(main, 2);
        ListView list = main.findViewById(R.id.listview);
        // Since > binds tighter than ==, this compares isShown() with rows > 0: with 0 rows the
        // list must be hidden, with more it must show. In both cases the adapter must hold exactly
        // that many rows.
        waitFor(rows + " cart rows", () -> list.isShown() == rows > 0 && list.getAdapter().getCount() == rows);
        layout(list);
        return main;
    }

    private static View row(Activity main, int position) {
        ListView list = main.findViewById(R.id.listview);
        layout(list);
        // Lays the list out again on each call, since a data change can rebuild the row views.
        return list.getChildAt(position);
    }

    /** A text of the cart's bottom bar (the home tab's and the rows' ids repeat tv_price and tv_select_num). */
    private static String shown(Activity main, int id) {
        // The parent of ll_all is the cart's bottom bar; searching only inside it avoids the same
        // ids in the home tab and in the rows.
        return shown((View) main.findViewById(R.id.ll_all).getParent(), id);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean allTicked(Activity main) {
        ImageView all = main.findViewById(R.id.iv_all);
        // Reads the select-all state from the drawable resource the icon was created from, since
        // the ImageView has no checked state.
        return shadowOf(all.getDrawable()).getCreatedFromResId() == R.drawable.zfdd_xuanze_icon;
    }

    /** Swipes a row to the left and taps the delete button the swipe shows. */
    static void swipeDelete(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        gesture(list, 900, y, 200, y);
        // The row's second child holds the delete button; its translation X is 0 only once the
        // swipe has fully revealed it.
        View button = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertTrue("the delete button shows", button.getTranslationX() == 0);
        assertTrue(button.performClick());
    }

    // ---- flows ----

    @Test
    public void addsToTheCartFromTheGoodsDetails() {
        logIn(MOBILE, "123456");
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        GoodsDetailsActivity goods = openGoods(main, "赣南脐橙");

        // Two plus taps on top of the dialog's one piece make 3 pieces of spec 1021.
        chooseSpec(goods, R.id.tv_add, 2);
        waitForToast("加入购物车成功");
        CartState.Row row = cart().rowOfSpec(user().id, 1021);
        assertEquals(3, row.count);
        // Adding the same spec again with no taps adds 1 to the existing row, 3 to 4, instead of
        // making a new row. The toast is therefore the count-changed one, and the same Row object
        // reads 4.
        chooseSpec(goods, R.id.tv_add, 0);
        waitForToast("购物车数量已修改");
        assertEquals(4, row.count);

        // Back on the start screen, the badge and the stored count follow the server's count.
        goods.finish();
        // Pausing and resuming MainActivity refetches the count. One row holding 4 pieces gives a
        // badge of 1, so the badge counts rows, not pieces.
        home.pause().resume();
        waitFor("the cart badge", () -> badge(main).isShown() && "1".equals(badge(main).getText().toString()));
        assertEquals("1", SystemParams.getInstance().getString("gwccnt"));
    }

    @Test
    public void theCartTabListsChangesDeletesRefreshesAndOpensGoods() {
        // The tab lists the newest row first, so row 0 is goods 102 (spec 1021) and row 1 is goods
        // 101 with 2 pieces.
        cart().add(user().id, 101, 1011, 2);
        cart().add(user().id, 102, 1021, 1);
        MainActivity main = cartTab(2);
        waitFor("the badge", () -> "2".equals(badge(main).getText().toString()));
        assertEquals("赣南脐橙", shown(row(main, 0), R.id.tv_select_title));
        assertEquals("29.90", shown(row(main, 0), R.id.tv_select_price));
        assertEquals("烟台红富士苹果", shown(row(main, 1), R.id.tv_select_title));
        assertEquals("2", shown(row(main, 1), R.id.input_number));

        // Ticks the second row: 2 × 39.90 = 79.80, with one ticked row in the checkout label.
        row(main, 1).findViewById(R.id.iv_select_item).performClick();
        assertEquals("79.80", shown(main, R.id.tv_price));
        assertEquals("结算(1)", shown(main, R.id.tv_select_num));
        // The total follows the plus at once (3 × 39.90 = 119.70) before the server confirms with
        // its toast.
        click(row(main, 1), R.id.tv_plus);
        assertEquals("119.70", shown(main, R.id.tv_price));
        waitForToast("购物车数量已修改");
        CartState.Row apple = cart().rowOfSpec(user().id, 1011);
        assertEquals(3, apple.count);
        // The minus also sends its change; waiting on the live row's count confirms the request
        // reached the server.
        click(row(main, 1), R.id.tv_reduce);
        waitFor("the count on the server", () -> apple.count == 2);
        assertEquals("79.80", shown(main, R.id.tv_price));

        // Pull to refresh shows a row added elsewhere (another device); ticks are kept.
        cart().add(user().id, 107, 1071, 1);
        ListView list = main.findViewById(R.id.listview);
        gesture(main.findViewById(R.id.smartRefresh), 100, 100, 100, 800);
        waitFor("the refreshed cart", () -> list.getAdapter().getCount() == 3);
        assertEquals("农家散养土鸡蛋", shown(row(main, 0), R.id.tv_select_title));
        assertTrue(((CheckBox) row(main, 2).findViewById(R.id.iv_select_item)).isChecked());

        // Checking out with the last row unticked sends only the ticked row's id.
        row(main, 2).findViewById(R.id.iv_select_item).performClick();
        row(main, 1).findViewById(R.id.iv_select_item).performClick();
        click((View) main.findViewById(R.id.ll_all).getParent(), R.id.tv_select_num);
        assertEquals("" + cart().rowOfSpec(user().id, 1021).id, shadowOf(main).getNextStartedActivity().getStringExtra("ucdIds"));

        // Deletes row 1, the orange, by swiping.
        swipeDelete(main.findViewById(R.id.listview), 1);
        waitForToast("删除成功");
        assertNull(cart().rowOfSpec(user().id, 1021));
        assertEquals("1", SystemParams.getInstance().getString("gwccnt"));
        assertEquals("1", badge(main).getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        // The item click opens the details of goods 107, the row the refresh added at the top.
        list.performItemClick(row(main, 0), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("107", opened.getStringExtra("goodsId"));
    }

    @Test
    public void aCartWithItemsCanBeSerialized() throws Exception {
        ShopCarsBean held = new ShopCarsBean();
        held.data = new ArrayList<>();
        held.data.add(new ShopCarsBean.DataBean());
        // writeObject throws NotSerializableException if the bean or a DataBean in its list can't
        // be serialized, so the test passes only when a filled cart serializes.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(held);
    }

    // ---- rules ----

    @Test
    public void countsStayBetween1And99AndAllOrNoneAreSelected() {
        // Row 1 is the apple at the 99-piece limit and row 0 the orange at 1 piece.
        cart().add(user().id, 101, 1011, 99);
        cart().add(user().id, 102, 1021, 1);
        MainActivity main = cartTab(2);

        ShadowToast.reset();
        // Minus at 1 keeps 1 and sends no request, so no toast appears.
        click(row(main, 0), R.id.tv_reduce);
        assertEquals("1", shown(row(main, 0), R.id.input_number));
        assertNull("no change is sent below 1", ShadowToast.getTextOfLatestToast());
        // Plus at 99 keeps 99, shows the limit toast and leaves the server's count at 99.
        click(row(main, 1), R.id.tv_plus);
        assertEquals("99", shown(row(main, 1), R.id.input_number));
        waitForToast("单件商品最多购买99件");
        assertEquals(99, cart().rowOfSpec(user().id, 1011).count);

        click(main.getWindow().getDecorView(), R.id.ll_all);
        assertTrue(allTicked(main));
        // 99 × 39.90 + 29.90 = 3950.10 + 29.90 = 3980.00, across both rows.
        assertEquals("3980.00", shown(main, R.id.tv_price));
        assertEquals("结算(2)", shown(main, R.id.tv_select_num));
        click(main.getWindow().getDecorView(), R.id.ll_all);
        assertTrue(!allTicked(main));
        assertEquals("0.00", shown(main, R.id.tv_price));
        assertEquals("结算(0)", shown(main, R.id.tv_select_num));

        // Ticking one of the two rows leaves select-all off; ticking the second turns it on.
        row(main, 0).findViewById(R.id.iv_select_item).performClick();
        assertTrue(!allTicked(main));
        row(main, 1).findViewById(R.id.iv_select_item).performClick();
        assertTrue("ticking every row ticks all", allTicked(main));
    }

    @Test
    public void anEmptyCartResetsTheTotals() {
        cart().add(user().id, 101, 1011, 1);
        MainActivity main = cartTab(1);
        row(main, 0).findViewById(R.id.iv_select_item).performClick();
        assertEquals("39.90", shown(main, R.id.tv_price));

        swipeDelete(main.findViewById(R.id.listview), 0);
        // After the last row is deleted the totals reset; the price then reads "0.0", not the
        // "0.00" that unticking gives, so the wait matches that text.
        waitFor("the empty cart", () -> "0.0".equals(shown(main, R.id.tv_price)));
        assertEquals("结算(0)", shown(main, R.id.tv_select_num));
        assertTrue(main.findViewById(R.id.noDataTvView).isShown());
        assertEquals(0, cart().count(user().id));
    }

    @Test
    public void theSpecDialogRefusesAMissingOrZeroSpec() {
        // Clearing goods 102's specs leaves the dialog with no spec chosen, so confirming only
        // toasts and never shows the loading dialog.
        server.state().goods.get(102).specs.clear();
        logIn(MOBILE, "123456");
        GoodsDetailsActivity goods = openGoods(home().get(), "赣南脐橙");
        chooseSpec(goods, R.id.tv_add, 0);
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue("no request is sent", !LoadingDialog.mDialog.isShowing());

        // Reads the activity's private data field and blanks sgs_id, the spec that buy now sends.
        // The buy path must refuse it too, without starting a screen or adding to the cart.
        GoodsDetailBean.DataBean data = ReflectionHelpers.getField(goods, "data");
        data.sgs_id = null;
        ShadowToast.reset();
        chooseSpec(goods, R.id.tv_buy, 0);
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
        assertEquals(0, cart().count(user().id));
    }
}
