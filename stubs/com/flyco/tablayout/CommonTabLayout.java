// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), which no registry serves
// here. Written from the app's calls: a row of equal-width tabs (icon and title) built in code,
// with a badge per tab. A tap on another tab makes it current first and then calls onTabSelect; a
// tap on the current tab calls onTabReselect; setCurrentTab never calls the listener. Text-only
// tabs get an indicator bar under the current tab. Colours are fixed here (no XML attributes).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private static final int SELECTED_COLOR = 0xFF43BA58;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private float textSizeSp = 13;
    private float iconWidthDp = 0;
    private float indicatorWidthDp = 0;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the FrameLayout reads attrs: text size, icon width and indicator width start at fixed
     * defaults and change only through their setters, unlike the library, which also takes them
     * from XML attributes.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs. The current tab index is kept (reset to 0 if out of range). */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        this.tabEntitys.clear();
        this.tabEntitys.addAll(tabEntitys);
        tabsContainer.removeAllViews();
        for (int i = 0; i < this.tabEntitys.size(); i++) {
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= this.tabEntitys.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Moves the selection without calling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    /** Shows the badge of a tab: the number (99+ above 99), or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        TextView badge = tabAt(position).findViewWithTag("msg");
        boolean dot = num <= 0;
        badge.setText(dot ? "" : num > 99 ? "99+" : String.valueOf(num));
        ViewGroup.LayoutParams lp = badge.getLayoutParams();
        lp.width = dot ? dp(8) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = dot ? dp(8) : ViewGroup.LayoutParams.WRAP_CONTENT;
        badge.setLayoutParams(lp);
        badge.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        tabAt(position).findViewWithTag("msg").setVisibility(View.GONE);
    }

    /** Shifts the badge of a tab right by leftPadding dp and up by bottomPadding dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        View badge = tabAt(position).findViewWithTag("msg");
        badge.setTranslationX(dp(leftPadding));
        badge.setTranslationY(-dp(bottomPadding));
    }

    public void setTextsize(float textsize) {
        textSizeSp = textsize;
        updateTabs();
    }

    public void setIconWidth(float iconWidth) {
        iconWidthDp = iconWidth;
        updateTabs();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        indicatorWidthDp = indicatorWidth;
        invalidate();
    }

    private View createTab(final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        content.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTag("msg");
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xFFF55656);
        round.setCornerRadius(dp(8));
        badge.setBackground(round);
        badge.setVisibility(View.GONE);
        LayoutParams badgeLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.leftMargin = dp(24);
        badgeLp.topMargin = dp(6);
        tab.addView(badge, badgeLp);
        tab.setOnClickListener(v -> {
            if (currentTab != position) {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            } else if (listener != null) {
                listener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            CustomTabEntity entity = tabEntitys.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            TextView title = tab.findViewWithTag("title");
            title.setText(entity.getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            ImageView icon = tab.findViewWithTag("icon");
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = iconWidthDp > 0 ? dp(iconWidthDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
            icon.setLayoutParams(lp);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentTab >= tabsContainer.getChildCount() || tabEntitys.get(currentTab).getTabSelectedIcon() != 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float width = indicatorWidthDp > 0 ? dp(indicatorWidthDp) : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), indicatorPaint);
    }

    private View tabAt(int position) {
        return tabsContainer.getChildAt(position);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
