/*
 * Drives the home tab and the screens it opens against the stub server, then checks what each one
 * shows. Each test launches the main screen, waits with waitFor until the server's answers have
 * filled the views, clicks a row, banner or cell, and uses next to take the activity that click
 * started and assert its contents. The helpers row, count and html are package-level statics that
 * GoodsListTest and MessageTest import too, so changing how they lay out or count changes those
 * tests as well.
 */
package com.lanvaren.luckysheep.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.BannerDatilsActivity;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MallListActivity;
import com.lanvaren.luckysheep.ui.home.activity.NoticeActivity;
import com.lanvaren.luckysheep.ui.home.activity.SearchActivity;
import com.lanvaren.luckysheep.ui.home.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab and what it opens: banners, the notice line and its list, the category strip, the
 * hot goods with their topic rows, and the search entry.
 */
public class HomeTest extends AppTest {

    /** The view of row i of a list, after a layout tall enough to hold it. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView binds holders only for rows that fit after a layout, so this fixed 1080
        // by 8000 pixel pass comes first; rows that still fall below 8000 pixels stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // For an unbound or out-of-range index findViewHolderForAdapterPosition gives null, so
        // this line throws a NullPointerException rather than returning a view.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(RecyclerView list) {
        // Counts adapter items, not child views, so rows not yet laid out still count; a null list
        // or a list with no adapter yet counts as 0, which lets waitFor conditions poll before the
        // screen has set its adapter.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The HTML a web view was last given as data. */
    static String html(Activity activity) {
        WebView web = activity.findViewById(R.id.webView);
        // Only content passed through loadDataWithBaseURL is seen here; a page loaded by URL, or
        // nothing loaded yet, yields "", so a contains check fails while polling instead of
        // throwing.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void homeTabShowsTheServersHomeAndItsRowsOpenTheirScreens() throws Exception {
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        RecyclerView goods = root.findViewById(R.id.rv_goods);
        // The banner widget's first child is the ViewPager whose adapter holds the banner pages.
        ViewPager banners = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        GridView strip = root.findViewById(R.id.gv_classified);
        // Goods, banners and the category strip fill in from separate answers, so all three are
        // awaited before any count is asserted.
        waitFor("the home", () -> count(goods) > 0 && banners.getAdapter().getCount() > 0 && strip.getCount() > 0);

        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("春节发货安排", ((TextView) root.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(6, strip.getCount());
        // 2 topics, then the 6 hot goods best selling first.
        assertEquals(8, count(goods));
        assertEquals("草原羊肉专场", ((TextView) row(goods, 0).findViewById(R.id.tv_goods_detail)).getText().toString());
        // Index 2 is the first hot goods row, since rows 0 and 1 are the two topics; best selling
        // first makes it the top seller.
        View nuts = row(goods, 2);
        assertEquals("每日坚果礼盒", ((TextView) nuts.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("99.00", ((TextView) nuts.findViewById(R.id.tv_price)).getText().toString());

        assertTrue(nuts.performClick());
        GoodsDetailsActivity details = next(main, GoodsDetailsActivity.class);
        waitFor("the goods", () -> "每日坚果礼盒".equals(((TextView) details.findViewById(R.id.tv_name)).getText().toString()));

        // row lays the list out again before the click, so the topic row is bound even after the
        // details screen opened on top.
        assertTrue(row(goods, 0).performClick());
        BannerDatilsActivity topic = next(main, BannerDatilsActivity.class);
        waitFor("the topic", () -> html(topic).contains("内蒙古羔羊肉卷"));
        assertEquals("草原羊肉专场", ((TextView) topic.findViewById(R.id.tv_banner_name)).getText().toString());

        assertTrue(banners.getChildAt(0).performClick());
        BannerDatilsActivity first = next(main, BannerDatilsActivity.class);
        waitFor("the banner", () -> html(first).contains("每日坚果礼盒"));
        assertEquals("新春年货节", ((TextView) first.findViewById(R.id.tv_banner_name)).getText().toString());

        // performItemClick needs a view, so a fresh one is built with getView; position 1 and id 1
        // select the second cell, whose category name the list screen then shows in its search
        // field.
        strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
        MallListActivity fruit = next(main, MallListActivity.class);
        RecyclerView list = fruit.findViewById(R.id.recyclerView);
        waitFor("the category's goods", () -> count(list) > 0);
        assertEquals("新鲜水果", ((TextView) fruit.findViewById(R.id.et_search)).getText().toString());
        assertEquals(4, count(list));
    }

    @Test
    public void searchEntryOpensTheGoodsListForTheTypedText() throws Exception {
        Activity main = launch();
        click(main.getWindow().getDecorView(), R.id.tv_search);
        SearchActivity search = next(main, SearchActivity.class);
        View root = search.getWindow().getDecorView();
        type(root, R.id.et_search, "内蒙古");
        click(root, R.id.tv_search);
        // The list is started by the search screen, not by main, so next is asked on search.
        MallListActivity list = next(search, MallListActivity.class);
        RecyclerView goods = list.findViewById(R.id.recyclerView);
        waitFor("the hits", () -> count(goods) > 0);
        assertEquals(2, count(goods));
        // Both hits must carry the typed text in their titles.
        for (int i = 0; i < 2; i++) {
            assertTrue(((TextView) row(goods, i).findViewById(R.id.tv_title)).getText().toString().contains("内蒙古"));
        }
    }

    @Test
    public void noticeLineOpensTheNoticesAndARowItsContent() throws Exception {
        Activity main = launch();
        View root = main.getWindow().getDecorView();
        // The line is clicked only once it is shown, so the notices answer has come in before the
        // tap.
        waitFor("the notice line", () -> root.findViewById(R.id.ll_notice).isShown());
        click(root, R.id.ll_notice);
        NoticeActivity notices = next(main, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor("the notices", () -> count(list) > 0);
        assertEquals(2, count(list));
        assertEquals("小绵羊商城上线啦", ((TextView) row(list, 1).findViewById(R.id.tv_notice_title)).getText().toString());
        // Row 1 opens a web view whose loaded HTML carries that notice's body.
        assertTrue(row(list, 1).performClick());
        WebViewActivity web = next(notices, WebViewActivity.class);
        assertTrue(html(web).contains("小绵羊商城正式上线"));
    }
}
