/*
 * Carries one refresh flag, set in the constructor, readable through the public field or
 * isRefresh, and changeable with setRefresh.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

public class RefreshNetEventBean {
    public boolean isRefresh;

    public RefreshNetEventBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
