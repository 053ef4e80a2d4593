package com.lanvaren.luckysheep.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seed user logged in, the app on its mine tab; helpers to drive the mine screens. */
public abstract class MineTestBase extends AppTest {

    static final String MOBILE = "13800000000";

    /** The seed user on the server (by id: a test may change the mobile). */
    State.User user() {
        return server.state().users.get(10001);
    }

    /** The app as the launcher starts it, as a controller (to pause and resume it). */
    static ActivityController<MainActivity> app() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvaren.luckysheep");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Logs the seed user in, starts the app and opens the mine tab, filled from the server. */
    static MainActivity mineTab() {
        logIn(MOBILE, "123456");
        MainActivity main = app().get();
        tab(main, 3);
        waitFor("the user on the mine tab", () -> text(root(main), "ID:10001") != null);
        return main;
    }

    static void tab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
        assertTrue(tabs.getChildAt(index).performClick());
        ShadowLooper.idleMainLooper();
    }

    static void grid(Activity main, int position) {
        GridView grid = main.findViewById(R.id.gv_mine);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, created, shown and kept as a controller. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void inDialog(int id) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** The address Glide was asked to load into the view, "" before any. */
    static String loaded(ImageView view) {
        Object request = new DrawableImageViewTarget(view).getRequest();
        if (request == null) {
            return "";
        }
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static ListView rows(String what, ListView list, int count) {
        waitFor(what, () -> list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == count);
        layout(list);
        return list;
    }

    static void gesture(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        float[][] points = {{x, y}, {(x + toX) / 2, (y + toY) / 2}, {toX, toY}, {toX, toY}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, actions[i], points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pulls a SwipeRefreshLayout down and draws it frame by frame until its spinner animation
     * ends: the pull reaches the app's refresh listener.
     */
    static void pull(ViewGroup refresh) throws Exception {
        layout(refresh);
        Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        ShadowView.setUseRealViewAnimations(true);
        try {
            gesture(refresh, refresh.getWidth() / 2f, 10, refresh.getWidth() / 2f, refresh.getHeight());
            for (int frame = 0; frame < 40; frame++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                for (int i = 0; i < refresh.getChildCount(); i++) {
                    drawChild.invoke(refresh, canvas, refresh.getChildAt(i), SystemClock.uptimeMillis());
                }
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** Swipes a row to the left and taps the delete button the swipe shows. */
    static void swipeDelete(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        gesture(list, 900, y, 200, y);
        View button = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertTrue("the delete button shows", button.getTranslationX() == 0);
        assertTrue(button.performClick());
    }
}
