package com.lanvaren.luckysheep.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderDetailsActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.AddressBook;
import stubserver.OrderState;
import stubserver.State;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seed user logged in, the app started, an address and orders put in place on the server the
 * way the shop and its clock move them; helpers to reach the order screens.
 */
public abstract class OrderTestBase extends AppTest {

    State.User user;
    AddressBook.Address address;
    OrderState orders;

    /** Logs in, starts the app and gives the user an address. */
    Activity start() throws Exception {
        logIn("13800000000", "123456");
        Activity main = launch();
        user = server.state().userByMobile("13800000000");
        AddressBook book = server.state().part(AddressBook.class);
        address = book.add(user.id, "张三", "13912345678", book.district(110105), "建国路1号", true);
        orders = server.state().part(OrderState.class);
        return main;
    }

    /**
     * An order of count of a spec moved to a state: 0 placed, 1 paid, 2 shipped, 3 received (its
     * automatic receipt due), 4 cancelled (its payment window over).
     */
    OrderState.Order order(int status, int specId, int count) {
        long window = orders.payWindowSeconds;
        long confirm = orders.autoConfirmSeconds;
        orders.payWindowSeconds = status == 4 ? 0 : window;
        orders.autoConfirmSeconds = status == 3 ? 0 : confirm;
        OrderState.Order order = orders.placeOrder(user.id, address, specId, count);
        if (status == 1 || status == 2 || status == 3) {
            orders.markPaid(order.id);
        }
        if (status == 2 || status == 3) {
            orders.ship(order.id, "顺丰速运", "SF" + order.id, "快件已揽收", "快件运输中", "快件派送中");
        }
        orders.orders(user.id);
        orders.payWindowSeconds = window;
        orders.autoConfirmSeconds = confirm;
        return order;
    }

    /** The mine tab's entry with this id, opening the order list. */
    static <T extends Activity> T fromMine(Activity main, int entry, Class<T> type) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(3).performClick());
        View root = main.getWindow().getDecorView();
        waitFor("the mine tab", () -> root.findViewById(entry).isShown());
        click(root, entry);
        return next(main, type);
    }

    /** The page of the order list's tab. */
    static View tab(AllOrderActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.vp_information);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The list under root, laid out tall enough to hold every row. */
    static RecyclerView laidOut(View root) {
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    /** Waits until the list under root holds count rows. */
    static RecyclerView rows(String what, View root, int count) {
        waitFor(what, () -> laidOut(root).getAdapter() != null && laidOut(root).getAdapter().getItemCount() == count);
        return laidOut(root);
    }

    static View row(View root, int position) {
        return laidOut(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown, non-empty texts of one_bt and two_bt under root, space-separated. */
    static String buttons(View root) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.one_bt, R.id.two_bt}) {
            TextView button = root.findViewById(id);
            if (button.isShown() && button.getText().length() > 0) {
                out.append(out.length() == 0 ? "" : " ").append(button.getText());
            }
        }
        return out.toString();
    }

    /** Opens the order list's row at position and waits for the details of the order shown. */
    static MineOrderDetailsActivity details(AllOrderActivity list, int position, OrderState.Order order) {
        View all = tab(list, 0);
        assertTrue(row(all, position).performClick());
        MineOrderDetailsActivity details = next(list, MineOrderDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        waitFor("the details", () -> text(root, "订单编号: " + order.id) != null);
        return details;
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), R.id.confirm_tv);
    }

    /** The activity the given one started last, without creating it. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** A request the user's other device sends, with the logged-in token. */
    String post(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("ui_token", SystemParams.getInstance().getToken());
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + "/app/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
