/*
 * Holds a single notice as the server returns it, a title and its HTML text. isNull is true when
 * the reply carries no data object, which leaves the caller nothing to show.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * One notice with its text (server/searchNotice).
 */
public class NoticeTxtBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public boolean isNull() {
        // title and content may still be null; only data is checked.
        return data == null;
    }

    public static class DataBean {

        private String title;
        /**
         * The notice text (HTML).
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
