/*
 * Opens goods details from the home tab's hot goods, or directly with a goodsId extra, and checks
 * what the page shows and does. This covers price, stock, the banner video and pictures, the
 * latest comment, recommendations, tab scrolling, the spec dialog and collecting through the stub
 * server. Further tests cover the banner video across two copies of the page and a recreation, an
 * unknown goods id, an expired login that sends the user to log in, and the paged comment list
 * with its picture viewer. count and row come from HomeTest.
 */
package com.lanvaren.luckysheep.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.activity.CommentListActivity;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CatalogState;
import stubserver.State;

import static com.lanvaren.luckysheep.home.HomeTest.count;
import static com.lanvaren.luckysheep.home.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods details, opened from the home tab's hot goods, and all comments of a goods item.
 */
public class GoodsDetailsTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app and opens the details of hot goods row index of the home tab. */
    static GoodsDetailsActivity fromHome(int index) throws Exception {
        Activity main = launch();
        waitFor("the hot goods", () -> count(main.findViewById(R.id.rv_goods)) > index);
        assertTrue(row(main.findViewById(R.id.rv_goods), index).performClick());
        GoodsDetailsActivity details = next(main, GoodsDetailsActivity.class);
        waitFor("the details", () -> !text(details, R.id.tv_name).isEmpty());
        return details;
    }

    /**
     * Index 1 of the compound drawables is the top one; its resource id tells which collect icon
     * is shown.
     */
    static int drawableId(TextView view) {
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheGoodsSpecsCommentRecommendationsAndCollect() throws Exception {
        logIn("13800000000", "123456");
        // Row 5: the apple (2 topics, then nuts, eggs, strawberries, apples).
        GoodsDetailsActivity details = fromHome(5);
        View root = details.getWindow().getDecorView();
        assertEquals("烟台红富士苹果", text(details, R.id.tv_name));
        assertEquals("39.90", text(details, R.id.tv_price));
        assertEquals("¥49.90", text(details, R.id.tv_goods_detail_old_price));
        assertEquals("库存:200件", text(details, R.id.tv_stock));
        assertEquals("120人付款", text(details, R.id.tv_sales_num));
        assertEquals("快递：包邮", text(details, R.id.tv_express));
        assertEquals("发货地 山东烟台", text(details, R.id.tv_area_name));

        // The video page first, then the two pictures.
        ViewPager pages = details.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        // The first banner page's fragment view holds the VideoView, whose path the shadow
        // records.
        VideoView video = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.video);
        assertEquals("http://files.example/profile/upload/video/apple.mp4", shadowOf(video).getVideoPath());
        pages.setCurrentItem(2);
        // The counter counts pictures only, so the third page reads as picture 2 of 2.
        assertEquals("2/2", text(details, R.id.tv_page_num));

        // The latest of its 12 comments, and 6 goods of the same category.
        assertEquals("商品评价(12)", text(details, R.id.tv_evaluate_num));
        assertEquals("红富士就是好吃，推荐！", text(details, R.id.tv_comment_content));
        assertEquals(5, ((ViewGroup) details.findViewById(R.id.ll_star)).getChildCount());
        assertEquals(6, count(details.findViewById(R.id.rv_Recommend)));

        // The tab strip scrolls the page to the details pictures.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) details.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(2).performClick());
        // Idling the main looper lets the scroll triggered by the tab click complete before it is
        // measured.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NestedScrollView scroll = details.findViewById(R.id.nestedScrollView);
        assertTrue(scroll.getScrollY() > 0);
        // Once scrolled, the second title bar is shown.
        assertTrue(details.findViewById(R.id.rl_title_layout2).isShown());
        assertTrue(tabs.getChildAt(0).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The goods tab scrolls to 150 dp, converted with the screen density and rounded, for
        // example 300 pixels at density 2.
        assertEquals(Math.round(150 * details.getResources().getDisplayMetrics().density), scroll.getScrollY());

        // The spec dialog lists the choices of sg_attribute_list.
        click(root, R.id.tv_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add button opens the spec dialog, which is the latest dialog.
        assertTrue(dialog.isShowing());
        RecyclerView specs = dialog.findViewById(R.id.recyclerView);
        // One attribute group, titled 规格, with two choices, the second of them 10斤装.
        assertEquals(1, count(specs));
        View spec = row(specs, 0);
        assertEquals("规格", ((TextView) spec.findViewById(R.id.tv_title_attr)).getText().toString());
        TagFlowLayout choices = spec.findViewById(R.id.id_tagflowlayout);
        assertEquals(2, choices.getChildCount());
        assertEquals("10斤装", ((TextView) choices.getChildAt(1)).getText().toString());
        assertEquals("库存200件", ((TextView) dialog.findViewById(R.id.num_tv)).getText().toString());
        dialog.findViewById(R.id.cancel_iv).performClick();

        // Collect, then take it out again: the server keeps the user's collection.
        State.User user = server.state().userByMobile("13800000000");
        CatalogState catalog = server.state().part(CatalogState.class);
        TextView collect = details.findViewById(R.id.tv_collection);
        click(root, R.id.tv_collection);
        // The icon changes only after the server replies, hence the wait; the stub keeps
        // collections per user and goods id, and 101 is the apple opened here.
        waitFor("collected", () -> drawableId(collect) == R.drawable.icon_conllection_yellow);
        assertNotNull(catalog.collection(user.id, 101));
        click(root, R.id.tv_collection);
        waitFor("not collected", () -> drawableId(collect) == R.drawable.icon_goods_detail_colletion);
        assertNull(catalog.collection(user.id, 101));
    }

    @Test
    public void onlyTheBannerInFrontPlaysAndItIsRebuiltAfterRecreation() throws Exception {
        // Opened without logging in; the details still load.
        GoodsDetailsActivity first = fromHome(5);
        VideoView video = ((FragmentPagerAdapter) ((ViewPager) first.findViewById(R.id.viewPager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.video);
        // The video in front starts playing when the page opens.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The same goods opened again on top: paging its banner back to its video leaves the
        // video behind paused.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        // Pausing the first page, as a page opened on top would, pauses its video.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        // A second page for the same goods, built from the first page's intent, on top of it.
        ActivityController<GoodsDetailsActivity> second = Robolectric.buildActivity(GoodsDetailsActivity.class, first.getIntent()).setup();
        ViewPager pages = second.get().findViewById(R.id.viewPager);
        // The second page loads its banner asynchronously, so the test waits for the three pages.
        waitFor("the banner", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        // Recreating the activity must build the banner again with its three pages.
        ViewPager rebuilt = second.recreate().get().findViewById(R.id.viewPager);
        waitFor("the banner again", () -> rebuilt.getAdapter() != null && rebuilt.getAdapter().getCount() == 3);
    }

    @Test
    public void aGoodsIdThatDoesNotExistShowsTheServersMessage() {
        // Goods 999 is unknown to the stub server.
        Intent intent = new Intent().setClassName("com.lanvaren.luckysheep", GoodsDetailsActivity.class.getName())
                .putExtra("goodsId", "999");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        waitForToast("商品不存在");
        // The name stays empty after the error.
        assertEquals("", text(details, R.id.tv_name));
        click(details.getWindow().getDecorView(), R.id.ll_comment);
        // The comment link passes on the id from the intent even though the goods failed to load.
        assertEquals("999", shadowOf(details).getNextStartedActivity().getStringExtra("sg_id"));
    }

    @Test
    public void anExpiredLoginSendsTheUserToLogIn() {
        logIn("13800000000", "123456");
        // Ends the session on the server while the app still holds the token.
        server.state().logout(SystemParams.getInstance().getToken());
        Intent intent = new Intent().setClassName("com.lanvaren.luckysheep", GoodsDetailsActivity.class.getName())
                .putExtra("goodsId", "101");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // The expired-login reply closes the page and starts LoginActivity.
        waitFor("the page to close", details::isFinishing);
        next(details, LoginActivity.class);
        // Settling lets any remaining work finish, and the closed page still shows no goods.
        settle();
        assertEquals("", text(details, R.id.tv_name));
    }

    @Test
    public void allCommentsArePagedAndAPictureOpensTheViewer() throws Exception {
        GoodsDetailsActivity details = fromHome(5);
        click(details.getWindow().getDecorView(), R.id.ll_comment);
        CommentListActivity comments = next(details, CommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The 12 comments come in pages: 10 at first, then 2 more on load-more.
        waitFor("page 1", () -> count(list) == 10);
        assertEquals("红富士就是好吃，推荐！", ((TextView) row(list, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        SmartRefreshLayout refresh = comments.findViewById(R.id.swipe_refresh);
        // Asks for the second page, which brings the list to 12.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> count(list) == 12);

        // Row 2 has two pictures; the first opens the viewer on both.
        View withPictures = row(list, 2);
        assertTrue(withPictures.findViewById(R.id.iv_comment_pic2).isShown());
        assertTrue(withPictures.findViewById(R.id.iv_comment_pic1).performClick());
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer's content holds the pager directly, over both pictures, starting at the first
        // because the first was tapped.
        ViewPager pictures = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(0, pictures.getCurrentItem());
    }
}
