// Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry serves here. Written from
// the app's calls: a horizontal strip of text tabs built in code. After setupWithViewPager the tabs
// are the pager's page titles, and tabs and pager follow each other both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    /**
     * Tab text colours are fixed here and no indicator line is drawn under the selected tab; the
     * real XTabLayout draws an indicator and takes its colours from xml attributes.
     */
    private static final int SELECTED_COLOR = 0xFF43BA58;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout strip;
    private int mode = MODE_FIXED;
    private int selected = -1;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the scroll view, so tab mode and the other XTabLayout attributes set in
     * layout xml are not read by this stub, unlike the real widget.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        final int position = strip.getChildCount();
        tab.view.setOnClickListener(v -> selectTab(position));
        strip.addView(tab.view);
        applyMode();
        if (selected < 0) {
            selectTab(0);
        } else {
            styleTabs();
        }
    }

    /** MODE_FIXED shares the width equally; MODE_SCROLLABLE lets each tab take its text width. */
    public void setTabMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = null;
        strip.removeAllViews();
        selected = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        this.viewPager = viewPager;
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (XTabLayout.this.viewPager == viewPager) {
                    selectTab(position);
                }
            }
        });
    }

    private void selectTab(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        selected = position;
        styleTabs();
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        TextView tab = (TextView) strip.getChildAt(position);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    private void styleTabs() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private void applyMode() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static final class Tab {
        private final TextView view;

        Tab(XTabLayout parent) {
            Context context = parent.getContext();
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
