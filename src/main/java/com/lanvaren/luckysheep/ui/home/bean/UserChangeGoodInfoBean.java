/*
 * Models a response whose single data object groups an int named uoeFreight, one exchange item and
 * one member address, each reached through getters and setters on the nesting beans. Fields of the
 * two inner beans are also public, so code may read them directly or through the accessors, and
 * both paths touch the same storage. Every value of the exchange item is kept as a String, while
 * the address mixes int ids with String text, so callers convert types themselves. A nested object
 * that is never set leaves its getter returning null.
 */
package com.lanvaren.luckysheep.ui.home.bean;

import com.lanvaren.luckysheep.base.BaseModel;

/**
 * Unlike ShopCarsBean, no isNull override appears here, so any check for an empty response uses
 * whatever BaseModel defines.
 */
public class UserChangeGoodInfoBean extends BaseModel{


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Private, so it is reachable only through getData and setData; callers must null-check the
     * result before reading the nested beans.
     */
    private DataBean data;

    public static class DataBean {
        /**
         * A primitive int that reads as 0 when never set, so a zero cannot be told apart from a
         * missing value, unlike the String sgc_freight below, which would stay null.
         */
        private int uoeFreight;

        public int getUoeFreight() {
            return uoeFreight;
        }

        public void setUoeFreight(int uoeFreight) {
            this.uoeFreight = uoeFreight;
        }

        /**
         * Both nested beans start null and are filled only by the setters or by whatever builds
         * this object.
         */
        private ExchangeShopsEntityBean exchangeShopsEntity;
        private MemberAddressBean memberAddress;

        public MemberAddressBean getMemberAddress() {
            return memberAddress;
        }

        public void setMemberAddress(MemberAddressBean memberAddress) {
            this.memberAddress = memberAddress;
        }

        public ExchangeShopsEntityBean getExchangeShopsEntity() {
            return exchangeShopsEntity;
        }

        public void setExchangeShopsEntity(ExchangeShopsEntityBean exchangeShopsEntity) {
            this.exchangeShopsEntity = exchangeShopsEntity;
        }





        /**
         * Every field here is a String, including counts and amounts such as sgc_inventory and
         * totalMoney, so arithmetic needs an explicit parse, and null or non-numeric text must be
         * handled by the caller.
         */
        public static class ExchangeShopsEntityBean {
            public String sgc_id;
            public String sgc_name;
            public String sgc_url;
            public String sgc_money;
            public String sgc_attribute_list;
            public String sgc_condition;
            public String sgc_type;
            public String sgc_freight;
            public String sgc_addtime;
            public String sgc_inventory;
            public String sgc_is_postage;
            public String sgc_postage_id;
            public String sgc_weight;
            /**
             * The only field without the sgc_ prefix; it has the same public field plus getter and
             * setter pair as the rest.
             */
            public String totalMoney;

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

            /**
             * Returns the raw text unchanged; nothing here converts it to the int form used by
             * uoeFreight.
             */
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

            public String getSgc_inventory() {
                return sgc_inventory;
            }

            public void setSgc_inventory(String sgc_inventory) {
                this.sgc_inventory = sgc_inventory;
            }

            /**
             * Kept as text, so a test on it must compare strings rather than a boolean or number.
             */
            public String getSgc_is_postage() {
                return sgc_is_postage;
            }

            public void setSgc_is_postage(String sgc_is_postage) {
                this.sgc_is_postage = sgc_is_postage;
            }

            public String getSgc_postage_id() {
                return sgc_postage_id;
            }

            public void setSgc_postage_id(String sgc_postage_id) {
                this.sgc_postage_id = sgc_postage_id;
            }

            public String getSgc_weight() {
                return sgc_weight;
            }

            public void setSgc_weight(String sgc_weight) {
                this.sgc_weight = sgc_weight;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }
        }

        /**
         * Mixes int fields (ids, ua_default, ua_del) with String fields; the ints default to 0
         * when never set while the Strings default to null, so the two kinds need different checks
         * for absence.
         */
        public static class MemberAddressBean {
            public int ua_id;
            /**
             * Held as a String even though ua_id beside it is an int, so comparing the two needs a
             * conversion.
             */
            public String ua_user_id;
            public String ua_name;
            public String ua_phone;
            /**
             * Sits beside a_id, c_id and p_id, each paired with a name field; the class keeps no
             * link between this id and those three, so any consistency depends on the data source.
             */
            public int ua_area_id;
            public String ua_address_detail;
            public int ua_default;
            public int a_id;
            public String a_name;
            public int c_id;
            public String c_name;
            public int p_id;
            public String p_name;
            public int ua_del;

            public int getUa_id() {
                return ua_id;
            }

            public void setUa_id(int ua_id) {
                this.ua_id = ua_id;
            }

            public String getUa_user_id() {
                return ua_user_id;
            }

            public void setUa_user_id(String ua_user_id) {
                this.ua_user_id = ua_user_id;
            }

            public String getUa_name() {
                return ua_name;
            }

            public void setUa_name(String ua_name) {
                this.ua_name = ua_name;
            }

            public String getUa_phone() {
                return ua_phone;
            }

            public void setUa_phone(String ua_phone) {
                this.ua_phone = ua_phone;
            }

            public int getUa_area_id() {
                return ua_area_id;
            }

            public void setUa_area_id(int ua_area_id) {
                this.ua_area_id = ua_area_id;
            }

            public String getUa_address_detail() {
                return ua_address_detail;
            }

            public void setUa_address_detail(String ua_address_detail) {
                this.ua_address_detail = ua_address_detail;
            }

            /**
             * Returns the raw int; this class fixes no set of allowed values, so callers compare
             * against the numbers the data source sends.
             */
            public int getUa_default() {
                return ua_default;
            }

            public void setUa_default(int ua_default) {
                this.ua_default = ua_default;
            }

            public int getA_id() {
                return a_id;
            }

            public void setA_id(int a_id) {
                this.a_id = a_id;
            }

            public String getA_name() {
                return a_name;
            }

            public void setA_name(String a_name) {
                this.a_name = a_name;
            }

            public int getC_id() {
                return c_id;
            }

            public void setC_id(int c_id) {
                this.c_id = c_id;
            }

            public String getC_name() {
                return c_name;
            }

            public void setC_name(String c_name) {
                this.c_name = c_name;
            }

            public int getP_id() {
                return p_id;
            }

            public void setP_id(int p_id) {
                this.p_id = p_id;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            /**
             * Like ua_default, a plain int with no range check in the setter below.
             */
            public int getUa_del() {
                return ua_del;
            }

            public void setUa_del(int ua_del) {
                this.ua_del = ua_del;
            }
        }
    }
}
