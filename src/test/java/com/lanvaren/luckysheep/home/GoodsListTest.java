package com.lanvaren.luckysheep.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.MallListActivity;
import com.lanvaren.luckysheep.ui.home.activity.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CatalogState;

import static com.lanvaren.luckysheep.home.HomeTest.count;
import static com.lanvaren.luckysheep.home.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category tab and the goods list it opens: by category or search text, sorted, as a grid or
 * a list, paged.
 */
public class GoodsListTest extends AppTest {

    static void tab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
    }

    /** The names shown in the grid, in order. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return names;
    }

    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Waits for the list to show the given goods in that order. */
    static void shows(RecyclerView list, String... names) {
        waitFor(Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
    }

    @Test
    public void categoryTabShowsTheCachedCategoriesFirstAndACellOpensItsGoods() throws Exception {
        Activity main = launch();
        tab(main, 1);
        waitFor("the categories", () -> count(main.findViewById(R.id.recyclerViewLeft)) == 6
                && count(main.findViewById(R.id.recyclerViewRight)) == 6);
        RecyclerView right = main.findViewById(R.id.recyclerViewRight);
        assertEquals("粮油副食", ((TextView) row(right, 3).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("粮油副食", ((TextView) row(main.findViewById(R.id.recyclerViewLeft), 3).findViewById(R.id.tv_name)).getText().toString());

        assertTrue(row(right, 3).performClick());
        MallListActivity list = next(main, MallListActivity.class);
        assertEquals("粮油副食", ((TextView) list.findViewById(R.id.et_search)).getText().toString());
        shows(list.findViewById(R.id.recyclerView), "五常大米", "东北非转基因大豆油", "手工空心挂面", "每日坚果礼盒",
                "内蒙古风干牛肉干", "新疆和田大枣");

        // With the server gone, the next start shows the copy kept from the last answer.
        server.stop();
        Activity again = launch();
        tab(again, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(6, count(again.findViewById(R.id.recyclerViewRight)));
        assertEquals(6, count(again.findViewById(R.id.recyclerViewLeft)));
        assertEquals("粮油副食", ((TextView) row(again.findViewById(R.id.recyclerViewRight), 3)
                .findViewById(R.id.tv_name)).getText().toString());

        // The server back with no categories: the cached rows give way to the empty answer.
        server.start(0);
        System.setProperty("luckysheep.server", server.url());
        server.state().categories.clear();
        Activity emptied = launch();
        tab(emptied, 1);
        settle();
        RecyclerView left = emptied.findViewById(R.id.recyclerViewLeft);
        assertEquals(0, count(left));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(0, left.getChildCount());
    }

    /** Starts the app and opens the goods list of category cell index of the category tab. */
    static MallListActivity fromCategoryTab(int index) throws Exception {
        Activity main = launch();
        tab(main, 1);
        waitFor("the categories", () -> count(main.findViewById(R.id.recyclerViewRight)) > index);
        RecyclerView right = main.findViewById(R.id.recyclerViewRight);
        assertTrue(row(right, index).performClick());
        return next(main, MallListActivity.class);
    }

    /** Types text into the search screen the list's search field opens, and hands the result back. */
    static void searchFromList(MallListActivity list, String text) {
        click(list.getWindow().getDecorView(), R.id.et_search);
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        SearchActivity search = next(list, SearchActivity.class);
        type(search.getWindow().getDecorView(), R.id.et_search, text);
        click(search.getWindow().getDecorView(), R.id.tv_search);
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void goodsListSwitchesToAListAndItsSearchFieldSearchesAnew() throws Exception {
        MallListActivity list = fromCategoryTab(3);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        RecyclerView rows = list.findViewById(R.id.recyclerView_vertical);
        waitFor("the goods", () -> count(grid) == 6);
        // A grid cell that showed goods without an original price shows the next one's again.
        RecyclerView.Adapter cells = grid.getAdapter();
        RecyclerView.ViewHolder cell = cells.createViewHolder(grid, cells.getItemViewType(1));
        cells.bindViewHolder(cell, 1);
        cells.bindViewHolder(cell, 0);
        assertTrue(cell.itemView.findViewById(R.id.tv_old_price).getVisibility() == View.VISIBLE);
        click(list.getWindow().getDecorView(), R.id.tv_search);
        assertFalse(grid.isShown());
        assertTrue(rows.isShown());
        assertEquals(6, count(rows));

        searchFromList(list, "大");
        assertEquals("大", ((TextView) list.findViewById(R.id.et_search)).getText().toString());
        shows(rows, "五常大米", "东北非转基因大豆油", "新疆和田大枣");

        // A search with no hits shows the empty view.
        searchFromList(list, "榴莲");
        waitFor("the empty view", () -> list.findViewById(R.id.noDataTvView).isShown());
        assertEquals("暂无内容", ((TextView) list.findViewById(R.id.noDataTv)).getText().toString());
        assertEquals(0, count(rows));
    }

    @Test
    public void sortsByDefaultPriceSalesAndNewestEachPriceAndSalesTapTogglingTheOrder() throws Exception {
        MallListActivity list = fromCategoryTab(3);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        View root = list.getWindow().getDecorView();
        shows(grid, "五常大米", "东北非转基因大豆油", "手工空心挂面", "每日坚果礼盒", "内蒙古风干牛肉干", "新疆和田大枣");

        click(root, R.id.rl_price);
        shows(grid, "手工空心挂面", "新疆和田大枣", "内蒙古风干牛肉干", "五常大米", "东北非转基因大豆油", "每日坚果礼盒");
        click(root, R.id.rl_price);
        shows(grid, "每日坚果礼盒", "东北非转基因大豆油", "五常大米", "内蒙古风干牛肉干", "新疆和田大枣", "手工空心挂面");

        click(root, R.id.rl_sales);
        shows(grid, "五常大米", "东北非转基因大豆油", "新疆和田大枣", "内蒙古风干牛肉干", "手工空心挂面", "每日坚果礼盒");
        click(root, R.id.rl_sales);
        shows(grid, "每日坚果礼盒", "手工空心挂面", "内蒙古风干牛肉干", "新疆和田大枣", "东北非转基因大豆油", "五常大米");

        click(root, R.id.rl_newest);
        shows(grid, "新疆和田大枣", "内蒙古风干牛肉干", "每日坚果礼盒", "手工空心挂面", "东北非转基因大豆油", "五常大米");
        click(root, R.id.tv_default);
        shows(grid, "五常大米", "东北非转基因大豆油", "手工空心挂面", "每日坚果礼盒", "内蒙古风干牛肉干", "新疆和田大枣");
    }

    @Test
    public void pagingLoadsTheNextPageUntilThereIsNoMoreData() throws Exception {
        CatalogState catalog = server.state().part(CatalogState.class);
        for (int i = 1; i <= 5; i++) {
            catalog.addGoods(server.state(), 11, "应季水果" + i, 1990, 50, i);
        }
        MallListActivity list = fromCategoryTab(0);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = list.findViewById(R.id.swipe_refresh);
        waitFor("page 1", () -> count(grid) == 10);

        // A load-more that fails is asked for again by the next pull.
        settle();
        int port = server.port();
        server.stop();
        assertTrue(refresh.autoLoadMore());
        waitFor("the failed page", () -> list.findViewById(R.id.noDataTvView).isShown());
        server.start(port);

        // Scrolled down, the grid stays where it was when the next page comes.
        grid.scrollToPosition(9);
        layout(grid, 1000);
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> count(grid) == 12);
        layout(grid, 1000);
        assertTrue(((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertTrue(names(grid).contains("应季水果5"));

        // Past the last page the list says there is no more data: a pull up does nothing.
        assertTrue(refresh.autoLoadMore());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, count(grid));

        // A sort starts again from page 1: its first page, cheapest first, replaces the list.
        click(list.getWindow().getDecorView(), R.id.rl_price);
        waitFor("the sorted page 1", () -> count(grid) == 10 && names(grid).get(0).startsWith("应季水果"));
    }
}
