/*
 * Tests the address list and its add and edit form through the mine tab, checking both what the
 * screens show and what the stub server's AddressBook holds for user 10001. Helpers open the form,
 * fill its fields, pick an area through the dialog's three levels, tap the default switch and
 * save, expecting a toast and the form finishing. After each save the list is reloaded by pausing
 * and resuming its controller. The last test opens the list in pick mode from the cart's order
 * screen and hands the picker's result back to that screen by hand.
 */
package com.lanvaren.luckysheep.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AddAddressActivity;
import com.lanvaren.luckysheep.ui.mine.activity.AddressActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AddressBook;
import stubserver.CartState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The addresses: add, edit, delete by swipe, the default one; the form's rules; pick mode for the
 * order screen, and an address deleted while that screen holds it.
 */
public class AddressTest extends MineTestBase {

    /**
     * The server's copy of user 10001's addresses, for checking order and the default flag beyond
     * what the screen shows.
     */
    private List<AddressBook.Address> saved() {
        return server.state().part(AddressBook.class).addresses(10001);
    }

    private static AddAddressActivity newAddress(ActivityController<AddressActivity> list) {
        click(root(list.get()), R.id.tv_new_address);
        // The tap starts the form; open builds that started activity so the test can drive it.
        return open(list.get(), AddAddressActivity.class).get();
    }

    private static void idle() {
        settle();
    }

    /** Picks province, city and district once the area tree is in. */
    private static void pickArea(AddAddressActivity form, String... names) {
        // Settles first so the area tree has loaded and the dialog has items to pick from.
        idle();
        click(root(form), R.id.area_rl);
        // One list in the latest dialog shows province, then city, then district, its items
        // replaced after each pick.
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.address_list);
        for (String name : names) {
            int i = 0;
            // Linear search by exact name; a name that is not listed never matches, so the loop
            // runs past the last item.
            while (!name.equals(areas.getAdapter().getItem(i))) {
                i++;
            }
            areas.performItemClick(areas.getAdapter().getView(i, null, areas), i, i);
        }
        idle();
    }

    private static void fill(AddAddressActivity form, String name, String mobile, String detail) {
        type(root(form), R.id.name_et, name);
        type(root(form), R.id.mobile_et, mobile);
        type(root(form), R.id.detail_address_et, detail);
    }

    private static void tapDefault(AddAddressActivity form) {
        View view = form.findViewById(R.id.switch_button);
        // Down and up at the same central point make a tap, not a drag, on the switch.
        gesture(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void save(AddAddressActivity form, String message) {
        // Clears earlier toasts so the wait sees this save's message, not one left from a previous
        // save.
        ShadowToast.reset();
        click(root(form), R.id.save_bt);
        waitForToast(message);
        // Advances the main looper 500 ms so work posted with a delay runs before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());
    }

    /** Each row's name and address, [默认] on the default one. */
    private static String shownRows(ListView list) {
        String out = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Example: a default row for a name with its full address gives that text plus
            // "[默认],"; other rows end with a bare comma. Only rows present as children are read.
            out += shown(row, R.id.tv_name) + shown(row, R.id.tv_address) + (row.findViewById(R.id.tv_default).isShown() ? "[默认]," : ",");
        }
        return out;
    }

    private ActivityController<AddressActivity> addresses() {
        // Grid cell 2 of the mine tab opens the address list.
        MainActivity main = mineTab();
        grid(main, 2);
        return open(main, AddressActivity.class);
    }

    @Test
    public void addsEditsDeletesAndMovesTheDefault() {
        ActivityController<AddressActivity> list = addresses();
        idle();
        // With no saved addresses the list starts on its no-data view.
        assertTrue(list.get().findViewById(R.id.noDataTvView).isShown());
        AddAddressActivity form = newAddress(list);
        fill(form, "张三", "13912345678", "建国路1号");
        pickArea(form, "北京市", "北京市", "朝阳区");
        // The area field joins province, city and district with no separator.
        assertEquals("北京市北京市朝阳区", shown(root(form), R.id.area_tv));
        save(form, "添加成功");
        // pause and resume reload the list before the next form opens; the controller is returned,
        // so newAddress works on it.
        form = newAddress(list.pause().resume());
        fill(form, "李四", "13700000000", "文三路9号");
        pickArea(form, "浙江省", "杭州市", "西湖区");
        // The second address is made default; the list must then put it first and drop the flag
        // from the first.
        tapDefault(form);
        save(form, "添加成功");
        list.pause().resume();
        ListView rows = rows("two addresses", list.get().findViewById(R.id.recyclerView), 2);
        waitFor("the new default first", () -> shownRows(rows).equals("李四浙江省杭州市西湖区文三路9号[默认],张三北京市北京市朝阳区建国路1号,"));
        assertEquals("13700000000", shown(rows.getChildAt(0), R.id.tv_phone));
        // The server order matches the screen: the new default first, the other one not default.
        assertTrue(saved().get(0).isDefault && !saved().get(1).isDefault);

        // Row 1 is now the first address, moved down when the other became default.
        rows.getChildAt(1).findViewById(R.id.iv_eidt).performClick();
        form = open(list.get(), AddAddressActivity.class).get();
        assertEquals("张三 北京市北京市朝阳区", shown(root(form), R.id.name_et) + " " + shown(root(form), R.id.area_tv));
        type(root(form), R.id.detail_address_et, "建国路2号");
        // Making the edited address default moves it back to the first row.
        tapDefault(form);
        save(form, "修改成功");
        list.pause().resume();
        waitFor("the edited default first", () -> shownRows(rows).startsWith("张三北京市北京市朝阳区建国路2号[默认],"));

        // Deletes the default in row 0; the one left must then become the default.
        swipeDelete(rows, 0);
        waitForToast("删除成功");
        layout(rows);
        assertEquals("李四浙江省杭州市西湖区文三路9号[默认],", shownRows(rows));
        assertTrue("the default moves to the one left", saved().size() == 1 && saved().get(0).isDefault);
    }

    @Test
    public void anAddressNeedsANameAnElevenDigitMobileAnAreaAndADetail() {
        AddAddressActivity form = newAddress(addresses());
        // Each step fills one more field, and each save is refused with the next message: empty
        // name, empty mobile, a mobile of 10 digits, then no area.
        String[][] steps = {{"", ""}, {"张三", ""}, {"张三", "1391234567"}, {"张三", "13912345678"}};
        String[] refusals = {"请输入收货人姓名", "请输入收货人手机号", "请输入正确的手机号", "请选择地区"};
        for (int i = 0; i < steps.length; i++) {
            fill(form, steps[i][0], steps[i][1], "");
            click(root(form), R.id.save_bt);
            waitForToast(refusals[i]);
        }
        pickArea(form, "广东省", "深圳市", "南山区");
        click(root(form), R.id.save_bt);
        waitForToast("请输入详细地址");
        assertFalse(form.isFinishing());
        // The save refused for a missing detail leaves the form open and the server with nothing.
        assertEquals(0, saved().size());
        type(root(form), R.id.detail_address_et, "科技园1号");
        save(form, "添加成功");
        assertEquals("广东省深圳市南山区科技园1号", saved().get(0).fullText());
        // With no address saved before, the first one saved becomes the default even though the
        // switch was never tapped.
        assertTrue("the first address is the default", saved().get(0).isDefault);
    }

    @Test
    public void pickModeGivesTheOrderScreenItsAddressAndADeletedOneIsDropped() {
        AddressBook book = server.state().part(AddressBook.class);
        // The default one is kept in home so its id can be matched against the order placed at the
        // end.
        AddressBook.Address home = book.add(10001, "张三", "13912345678", book.district(110105), "建国路1号", true);
        book.add(10001, "李四", "13700000000", book.district(330106), "文三路9号", false);
        server.state().part(CartState.class).add(10001, 101, 1011, 1);
        logIn(MOBILE, "123456");
        MainActivity main = app().get();
        tab(main, 2);
        waitFor("the cart", () -> ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        // Selects all cart rows, then the settle button opens the order confirmation screen.
        click(root(main), R.id.ll_all);
        click((View) main.findViewById(R.id.ll_all).getParent(), R.id.tv_select_num);
        ActivityController<SureOrderCarActivity> sure = open(main, SureOrderCarActivity.class);
        View order = root(sure.get());
        // The order screen starts with the default address.
        waitFor("the default address", () -> "张三".equals(shown(order, R.id.tv_name)));

        click(order, R.id.ll_address);
        ShadowActivity.IntentForResult pick = shadowOf(sure.get()).getNextStartedActivityForResult();
        // Built from the intent the order screen started for a result, which puts the list in pick
        // mode.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        ListView rows = rows("the addresses", list.findViewById(R.id.recyclerView), 2);
        // Row 1 is the non-default address, listed after the default; picking it sets a result and
        // finishes the list.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(list.isFinishing());
        // Pausing before the result arrives and resuming after mirrors the lifecycle the order
        // screen meets in use.
        shadowOf(sure.pause().get()).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        sure.resume();
        waitFor("the picked address", () -> "李四".equals(shown(order, R.id.tv_name)));

        // The address the order screen holds is deleted in the picker.
        click(order, R.id.ll_address);
        pick = shadowOf(sure.pause().get()).getNextStartedActivityForResult();
        list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        // Deletes row 1, the address the order screen now holds.
        swipeDelete(rows("the addresses", list.findViewById(R.id.recyclerView), 2), 1);
        waitForToast("删除成功");
        // The order screen reacts while still paused: the address tip shows and the shipping fee
        // reads ￥0.
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_address_tip).getVisibility());
        assertEquals("￥0", shown(order, R.id.tv_express));
        list.finish();
        sure.resume();
        // After the picker closes, the order screen falls back to the remaining default address.
        waitFor("the default address again", () -> "张三".equals(shown(order, R.id.tv_name)));
        idle();
        click(order, R.id.tv_submit);
        Intent placed = shadowOf(sure.get()).getNextStartedActivity();
        // The order is placed with the id of the remaining default address.
        assertEquals(home.id, placed.getIntExtra("ua_id", 0));
        assertEquals(1, saved().size());
    }
}
