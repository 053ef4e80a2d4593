/*
 * Models a response holding one DataBean, which carries pages, money and a list of ResultListBean
 * entries, each with nine string fields behind getters and setters. Every value, including pages
 * and money, is kept as a String, so callers that need numbers must parse them and handle null or
 * malformed text. Nothing here checks or converts the data.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class ExchangeAreaBean extends BaseModel {

    /**
     * Null until setData runs or the data is filled in; getData returns this same object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as text, not a number; any parsing is left to the caller.
         */
        private String pages;
        private String money;
        /**
         * getResultList returns this list itself, so changes a caller makes to it are seen by
         * every other holder of this DataBean.
         */
        private List<ResultListBean> resultList;

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One entry of resultList; its nine string fields are independent and have plain accessors
         * with no checks, so setting one never changes another.
         */
        public static class ResultListBean {
            private String sgc_id;
            private String sgc_name;
            private String sgc_url;
            /**
             * Held as a string like the other fields; callers parse it before any arithmetic.
             */
            private String sgc_money;
            /**
             * Held as one string; this class does not split it into separate parts.
             */
            private String sgc_attribute_list;
            private String sgc_condition;
            private String sgc_type;
            private String sgc_freight;
            private String sgc_addtime;

            public String getSgc_id() {
                return sgc_id;
            }

            public void setSgc_id(String sgc_id) {
                this.sgc_id = sgc_id;
            }

            public String getSgc_name() {
                return sgc_name;
            }

            public void setSgc_name(String sgc_name) {
                this.sgc_name = sgc_name;
            }

            public String getSgc_url() {
                return sgc_url;
            }

            public void setSgc_url(String sgc_url) {
                this.sgc_url = sgc_url;
            }

            public String getSgc_money() {
                return sgc_money;
            }

            public void setSgc_money(String sgc_money) {
                this.sgc_money = sgc_money;
            }

            public String getSgc_attribute_list() {
                return sgc_attribute_list;
            }

            public void setSgc_attribute_list(String sgc_attribute_list) {
                this.sgc_attribute_list = sgc_attribute_list;
            }

            public String getSgc_condition() {
                return sgc_condition;
            }

            public void setSgc_condition(String sgc_condition) {
                this.sgc_condition = sgc_condition;
            }

            public String getSgc_type() {
                return sgc_type;
            }

            public void setSgc_type(String sgc_type) {
                this.sgc_type = sgc_type;
            }

            public String getSgc_freight() {
                return sgc_freight;
            }

            public void setSgc_freight(String sgc_freight) {
                this.sgc_freight = sgc_freight;
            }

            public String getSgc_addtime() {
                return sgc_addtime;
            }

            public void setSgc_addtime(String sgc_addtime) {
                this.sgc_addtime = sgc_addtime;
            }
        }
    }
}
