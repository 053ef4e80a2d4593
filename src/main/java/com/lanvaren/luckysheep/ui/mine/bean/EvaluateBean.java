package com.lanvaren.luckysheep.ui.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods row of the review screen, built on the client: the goods shown, the star level, the
 * text and the pictures picked (Files, followed by the upload icon's resource id).
 */
public class EvaluateBean {

    private String name;
    private String url;
    private String uog_attr;
    private int level = 5;
    private String pingLun = "";
    private List<Object> pics = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUog_attr() {
        return uog_attr;
    }

    public void setUog_attr(String uog_attr) {
        this.uog_attr = uog_attr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPingLun() {
        return pingLun;
    }

    public void setPingLun(String pingLun) {
        this.pingLun = pingLun;
    }

    public List<Object> getPics() {
        return pics;
    }

    public void setPics(List<Object> pics) {
        this.pics = pics;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * One review as service/usergoods/addusergoods takes it.
     */
    public static class EvaluateUploadBean {
    }
}
