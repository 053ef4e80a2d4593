/*
 * Launches the app as the launcher would and walks the bottom tabs, waiting on server-filled lists
 * rather than fixed delays. A second test recreates MainActivity and checks that only one tab's
 * view is visible afterwards. The two static helpers read RecyclerView state and click tabs by
 * index.
 */
package com.lanvaren.luckysheep.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher opens MainActivity on the home tab, filled from the server; the
 * other three tabs open. The README's start command runs this test and prints the screen.
 */
public class StartTest extends AppTest {

    /**
     * True only once the list exists, is shown and has an adapter with at least one item. The null
     * check covers a fragment whose list is not inflated yet.
     */
    static boolean filled(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /**
     * The tab layout's first child is the strip holding one view per tab. performClick returns
     * true only when a click listener ran, so a tab without a handler fails here.
     */
    static void tab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
    }

    @Test
    public void startsOnHomeAndOpensTheFourTabs() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        View root = main.getWindow().getDecorView();
        waitFor("the home goods", () -> filled(root, R.id.rv_goods));
        waitFor("the category strip", () -> {
            GridView strip = root.findViewById(R.id.gv_classified);
            return strip.getAdapter() != null && strip.getAdapter().getCount() > 0;
        });
        System.out.println("---- the home tab ----\n" + screen(root));

        tab(main, 1);
        waitFor("the categories", () -> filled(root, R.id.recyclerViewLeft) && filled(root, R.id.recyclerViewRight));

        // Without a login, the cart tab opens LoginActivity and the category lists stay shown, so
        // the tab did not switch.
        tab(main, 2);
        next(main, LoginActivity.class);
        assertTrue("the cart needs a login", root.findViewById(R.id.recyclerViewLeft).isShown());

        tab(main, 3);
        waitFor("the mine tab, logged out", () -> text(root, "登录/注册") != null);
    }

    @Test
    public void aRecreatedStartShowsOneTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tab(main.get(), 1);
        // Recreation restores the fragments. Idling the main looper lets posted work settle before
        // the test counts the visible children of the content frame, where exactly one must
        // remain.
        main.recreate();
        ShadowLooper.idleMainLooper();
        ViewGroup content = main.get().findViewById(R.id.fl_activity_main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
