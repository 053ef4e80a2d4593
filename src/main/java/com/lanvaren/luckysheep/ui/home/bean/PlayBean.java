package com.lanvaren.luckysheep.ui.home.bean;

/**
 * Posted when the goods banner pages: whether the video page should play, and the page shown.
 */
public class PlayBean {

    public boolean isPlay;
    public int page;

    public PlayBean(boolean isPlay, int page) {
        this.isPlay = isPlay;
        this.page = page;
    }

    public boolean isPlay() {
        return isPlay;
    }
}
