// Stand-in for SwipeMenuListView's row wrapper (com.baoyz.swipemenulistview), which no registry
// serves here. A row is this frame: child 0 is the adapter's row view, child 1 the menu, a
// horizontal strip holding one clickable view per SwipeMenuItem. The menu sits outside the row
// (clipped) until the row is swiped open; clicking a menu item view runs the list's
// OnMenuItemClickListener, open or not.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

class SwipeMenuLayout extends FrameLayout {
    final SwipeMenu menu;
    int position;
    private final SwipeMenuListView listView;
    private final LinearLayout menuView;
    private int menuWidth;
    private float offset;

    SwipeMenuLayout(View content, SwipeMenu menu, SwipeMenuListView listView) {
        super(listView.getContext());
        this.menu = menu;
        this.listView = listView;
        setContent(content);
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIcon());
                button.addView(icon);
            }
            final int index = i;
            button.setOnClickListener(v -> listView.onMenuItemClick(this, index));
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                listView.getSwipeDirection() == SwipeMenuListView.DIRECTION_LEFT ? Gravity.END : Gravity.START));
        close();
    }

    View getContent() {
        return getChildAt(0);
    }

    /** Puts a (new) row view in place of the current one. */
    void setContent(View content) {
        if (getChildCount() > 0 && getChildAt(0) == content) {
            return;
        }
        if (getChildCount() > 0) {
            removeViewAt(0);
        }
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        drag(offset);
    }

    boolean hasMenu() {
        return menuWidth > 0;
    }

    boolean isOpen() {
        return menuWidth > 0 && offset >= menuWidth;
    }

    int getMenuWidth() {
        return menuWidth;
    }

    /** Shows the menu by offset pixels (0 closed, the menu width open). */
    void drag(float offset) {
        this.offset = Math.max(0, Math.min(menuWidth, offset));
        int direction = listView.getSwipeDirection();
        getContent().setTranslationX(-direction * this.offset);
        if (menuView != null) {
            menuView.setTranslationX(direction * (menuWidth - this.offset));
        }
    }

    /** Ends a swipe: open when more than half the menu shows. */
    void settle() {
        drag(offset > menuWidth / 2f ? menuWidth : 0);
    }

    void close() {
        drag(0);
    }
}
