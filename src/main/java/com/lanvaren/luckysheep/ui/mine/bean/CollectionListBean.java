/*
 * Holds one page of collection entries: a total page count and a list of ListBean rows with ids,
 * an add time and sg_ item fields. The outer bean and DataBean keep private fields behind
 * accessors. ListBean makes its fields public and also gives them getters and setters, so direct
 * access and the accessors read and write the same value.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class CollectionListBean extends BaseModel {

    /**
     * Null until setData runs, so getData().getList() on a fresh bean throws NullPointerException.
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
         * An int: an unset count reads as 0, the same as a reply that reports no pages.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list reference itself, so changes made through it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One collected item. Its three ids are ints that default to 0; the rest are Strings that
         * default to null.
         */
        public static class ListBean {

            public int uc_id;
            public int uc_user_id;
            public int uc_goods_id;
            public String uc_addtime;
            public String sg_name;
            /**
             * sg_money and payCount are Strings, so arithmetic needs parsing first, and standard
             * parsing throws on null or non-numeric text.
             */
            public String sg_money;
            public String sg_url;
            public String sg_type;


            /**
             * Declared apart from the other fields but handled the same way: a public field with a
             * getter and setter.
             */
            public String payCount;


            public String getPayCount() {
                return payCount;
            }

            public void setPayCount(String payCount) {
                this.payCount = payCount;
            }

            public int getUc_id() {
                return uc_id;
            }

            public void setUc_id(int uc_id) {
                this.uc_id = uc_id;
            }

            public int getUc_user_id() {
                return uc_user_id;
            }

            public void setUc_user_id(int uc_user_id) {
                this.uc_user_id = uc_user_id;
            }

            public int getUc_goods_id() {
                return uc_goods_id;
            }

            public void setUc_goods_id(int uc_goods_id) {
                this.uc_goods_id = uc_goods_id;
            }

            public String getUc_addtime() {
                return uc_addtime;
            }

            public void setUc_addtime(String uc_addtime) {
                this.uc_addtime = uc_addtime;
            }

            public String getSg_name() {
                return sg_name;
            }

            public void setSg_name(String sg_name) {
                this.sg_name = sg_name;
            }

            public String getSg_money() {
                return sg_money;
            }

            public void setSg_money(String sg_money) {
                this.sg_money = sg_money;
            }

            public String getSg_url() {
                return sg_url;
            }

            public void setSg_url(String sg_url) {
                this.sg_url = sg_url;
            }

            public String getSg_type() {
                return sg_type;
            }

            public void setSg_type(String sg_type) {
                this.sg_type = sg_type;
            }
        }
    }
}
