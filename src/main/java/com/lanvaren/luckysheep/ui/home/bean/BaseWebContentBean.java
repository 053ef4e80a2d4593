/*
 * Wraps one DataBean with bi_id, bi_content, bi_type and bi_addtime behind getters and setters.
 * bi_id and bi_type are ints, so they read 0 until set, while the two strings read null. getData
 * returns null until setData is called or the data is filled in.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

public class BaseWebContentBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int bi_id;
        private String bi_content;
        private int bi_type;
        private String bi_addtime;

        public int getBi_id() {
            return bi_id;
        }

        public void setBi_id(int bi_id) {
            this.bi_id = bi_id;
        }

        public String getBi_content() {
            return bi_content;
        }

        public void setBi_content(String bi_content) {
            this.bi_content = bi_content;
        }

        public int getBi_type() {
            return bi_type;
        }

        public void setBi_type(int bi_type) {
            this.bi_type = bi_type;
        }

        public String getBi_addtime() {
            return bi_addtime;
        }

        public void setBi_addtime(String bi_addtime) {
            this.bi_addtime = bi_addtime;
        }
    }
}
