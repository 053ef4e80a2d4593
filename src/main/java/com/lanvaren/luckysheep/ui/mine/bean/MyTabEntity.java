/*
 * A tab for the tab layout that has only a title; both icon getters return 0.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab: a title and no icons.
 */
public class MyTabEntity implements CustomTabEntity {

    private final String title;

    public MyTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 stands for no icon resource in both states.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
