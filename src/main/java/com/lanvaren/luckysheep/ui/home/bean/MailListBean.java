/*
 * Wraps one paged result: a DataBean holding totalPage and a list of ListBean goods entries. Each
 * ListBean field is public and also has a getter and setter, so code may use either form and reads
 * the same value. All values are strings, including totalPage, sg_money and sg_original_price, so
 * any numeric use needs parsing with its own handling of null or bad text.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class MailListBean extends BaseModel {

    /**
     * Null until setData runs or the data is filled in; getData returns this object itself.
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
         * Stored as text; it is not checked against the size of list.
         */
        private String totalPage;
        /**
         * getList returns this list itself, not a copy, so changes a caller makes to it also
         * change this DataBean.
         */
        private List<ListBean> list;

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One goods entry. Its eleven fields are all public, and each also has a getter and setter
         * with no checks, so field writes and setter calls behave the same.
         */
        public static class ListBean {
            public String sg_id;

            public String sg_name;
            public String sg_type;
            public String sg_money;
            /**
             * sg_original_price is a String here, while GoodsDetailBean and HotShopGoodsBean hold
             * it as an int, so code moving values between them must convert.
             */
            public String sg_original_price;
            public String sg_url;
            public String sg_detail_url;
            public String sg_addtime;
            public String sg_hot;
            public String payCount;
            public String sg_attribute_list;


            public String getSg_id() {
                return sg_id;
            }

            public void setSg_id(String sg_id) {
                this.sg_id = sg_id;
            }

            public String getSg_name() {
                return sg_name;
            }

            public void setSg_name(String sg_name) {
                this.sg_name = sg_name;
            }

            public String getSg_type() {
                return sg_type;
            }

            public void setSg_type(String sg_type) {
                this.sg_type = sg_type;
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

            public String getSg_detail_url() {
                return sg_detail_url;
            }

            public void setSg_detail_url(String sg_detail_url) {
                this.sg_detail_url = sg_detail_url;
            }

            public String getSg_addtime() {
                return sg_addtime;
            }

            public void setSg_addtime(String sg_addtime) {
                this.sg_addtime = sg_addtime;
            }

            public String getSg_attribute_list() {
                return sg_attribute_list;
            }

            public void setSg_attribute_list(String sg_attribute_list) {
                this.sg_attribute_list = sg_attribute_list;
            }

            public String getSg_hot() {
                return sg_hot;
            }

            public void setSg_hot(String sg_hot) {
                this.sg_hot = sg_hot;
            }

            public String getPayCount() {
                return payCount;
            }

            public void setPayCount(String payCount) {
                this.payCount = payCount;
            }

            public String getSg_original_price() {
                return sg_original_price;
            }

            public void setSg_original_price(String sg_original_price) {
                this.sg_original_price = sg_original_price;
            }
        }
    }
}
