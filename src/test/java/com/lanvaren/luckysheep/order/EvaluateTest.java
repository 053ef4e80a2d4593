/*
 * Seeds received and shipped orders, walks from the mine tab into the to-evaluate tab, and fills
 * in the evaluation form with a score, text and three photos given to the picker. It then checks
 * what the stub server stored. A second test posts eleven evaluations directly and pages through
 * EvaluateActivity. The picker's PICKABLE list is static state shared across tests, so it is
 * cleared after each test.
 */
package com.lanvaren.luckysheep.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.mine.activity.AllOrderActivity;
import com.lanvaren.luckysheep.ui.mine.activity.EvaluateActivity;
import com.lanvaren.luckysheep.ui.mine.activity.MineOrderEvaluateActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.OrderState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evaluations: the to-evaluate tab, the evaluation form with its photos, and the user's
 * evaluations (EvaluateActivity, which nothing opens).
 */
public class EvaluateTest extends OrderTestBase {

    @After
    public void emptyThePicker() {
        // PICKABLE is static, so a file left in it would be returned to the next test's album
        // pick.
        PictureSelector.PICKABLE.clear();
    }

    @Test
    public void evaluatesReceivedGoodsWithStarsTextAndPhotos() throws Exception {
        Activity main = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // This creates two received orders (status 3) and one shipped order (status 2). Only the
        // two received orders appear in the to-evaluate tab, which is why two rows are expected.
        OrderState.Order rice = order(3, 1041, 1);
        order(3, 1111, 1);
        order(2, 1011, 1);
        AllOrderActivity list = fromMine(main, R.id.ll_oder4, AllOrderActivity.class);
        View toEvaluate = tab(list, 4);
        rows("the goods to evaluate", toEvaluate, 2);
        // The rice order was placed first, so it sits in row 1, below the nuts order.
        assertEquals("五常大米\n规格：规格:10斤装\n¥69.90\n去评价\n", screen(row(toEvaluate, 1)));
        click(row(toEvaluate, 1), R.id.btn_to_evaluate);
        MineOrderEvaluateActivity form = next(list, MineOrderEvaluateActivity.class);
        View root = form.getWindow().getDecorView();
        // The stars are chosen first: adding the photos keeps them.
        click(row(root, 0), R.id.iv_image4);

        // Keeps each photo's bytes so they can later be compared with what the server received as
        // uploads.
        List<byte[]> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("photo" + i, ".jpg");
            photos.add(("photo " + i).getBytes("UTF-8"));
            Files.write(file.toPath(), photos.get(i));
            // Clearing the list first means each album pick returns only this one file.
            PictureSelector.PICKABLE.clear();
            PictureSelector.PICKABLE.add(new LocalMedia(file.getPath()));
            RecyclerView grid = row(root, 0).findViewById(R.id.recy);
            // Each round clicks the grid's last cell, which opens a dialog whose album entry then
            // takes the file from PICKABLE.
            click(grid.getChildAt(grid.getChildCount() - 1), R.id.iv_pic);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.album_tv);
            // After photo i the grid is expected to hold i + 2 children: 2 after the first pick
            // and 4 after the third.
            int picked = i + 2;
            waitFor("photo " + i, () -> {
                // Lays the form out again so the RecyclerView binds its new children before they
                // are counted.
                laidOut(root);
                return ((RecyclerView) row(root, 0).findViewById(R.id.recy)).getChildCount() == picked;
            });
        }
        View item = row(root, 0);
        assertTrue(screen(item).startsWith("五常大米\n规格:10斤装\n"));
        ((EditText) item.findViewById(R.id.et_content)).setText("米很香");
        assertTrue(text(root, "发布").performClick());
        waitFor("the evaluation", form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        OrderState.Evaluation evaluation = orders.evaluations.get(0);
        assertEquals(rice.lines.get(0).id, evaluation.lineId);
        // The iv_image4 star clicked before the photos were added gives a stored score of 4.
        assertEquals(4, evaluation.score);
        assertEquals("米很香", evaluation.content);
        assertEquals(3, evaluation.pics.size());
        // The server keeps the pictures in the reverse of pick order. So for i = 0 the first
        // stored picture is compared with photos.get(2), the third photo picked.
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(photos.get(2 - i), orders.uploads.get(evaluation.pics.get(i)));
        }
        // Refreshing the tab drops the rice order that was just evaluated, leaving only the nuts
        // order.
        assertTrue(((SmartRefreshLayout) toEvaluate.findViewById(R.id.swipe_refresh)).autoRefresh());
        rows("the goods left", toEvaluate, 1);
        assertTrue(screen(row(toEvaluate, 0)).startsWith("每日坚果礼盒\n"));
    }

    @Test
    public void myEvaluationsListTenAPage() throws Exception {
        start();
        // Creates eleven received orders with counts 1 to 11 and evaluates each over HTTP with
        // score i % 5 + 1. For example, i = 10 gets score 1 and is the only evaluation with two
        // pictures.
        for (int i = 0; i < 11; i++) {
            OrderState.Order order = order(3, 1011, i + 1);
            post("order/addEvaluate", "uog_id", String.valueOf(order.lines.get(0).id), "score", String.valueOf(i % 5 + 1),
                    "content", "第" + i + "次", "pictureList", i == 10 ? "evaluate/a.jpg,evaluate/b.jpg" : "");
        }
        // The activity is built directly through Robolectric.
        EvaluateActivity evaluations = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        View root = evaluations.getWindow().getDecorView();
        rows("the first page", root, 10);
        View newest = row(root, 0);
        // The newest evaluation, index 10, comes first. Its addTime is read from the server, so
        // the test does not need to know the timestamp.
        assertEquals("小绵羊\n" + orders.evaluations.get(10).addTime + "\n第10次\n烟台红富士苹果\n规格：规格:5斤装\n￥39.90\n",
                screen(newest));
        ViewGroup stars = newest.findViewById(R.id.ll_star);
        // With score 1, the first of the five star views uses the pingfen drawable and the second
        // uses the pingfenhui drawable.
        assertEquals(5, stars.getChildCount());
        assertEquals(R.drawable.wdpj_pingfen_icon, shadowOf(stars.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.wdpj_pingfenhui_icon, shadowOf(stars.getChildAt(1).getBackground()).getCreatedFromResId());
        assertTrue(newest.findViewById(R.id.iv_comment_pic2).isShown());
        // A thumbnail opens the viewer on that picture of the evaluation.
        assertTrue(newest.findViewById(R.id.iv_comment_pic2).performClick());
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The pager holds two pictures and opens at position 1, which matches the second thumbnail
        // clicked.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        viewer.dismiss();
        assertTrue(((SmartRefreshLayout) root.findViewById(R.id.swipe_refresh)).autoLoadMore());
        // The second page adds only the eleventh evaluation, the oldest (第0次), at the end. The
        // next load-more adds nothing.
        rows("the second page", root, 11);
        assertTrue(screen(row(root, 10)).contains("\n第0次\n"));
        assertTrue(((SmartRefreshLayout) root.findViewById(R.id.swipe_refresh)).autoLoadMore());
        rows("no third page", root, 11);
    }
}
