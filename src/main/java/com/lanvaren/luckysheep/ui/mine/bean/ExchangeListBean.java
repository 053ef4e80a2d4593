/*
 * Holds a paged list of exchange records: a total, a page count and a list of RowsBean, each
 * nesting one ExchangeShopsEntityBean with sgc_ item fields. All four levels implement
 * Serializable and keep private fields behind getters and setters that store and return values
 * unchanged. A caller reaches an item by getData, then getRows, then a row's
 * getExchangeShopsEntity, and any of these can return null when the value was never set. Money,
 * counts and times are Strings at every level, so numeric use always needs parsing first.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ExchangeListBean extends BaseModel implements Serializable{

    /**
     * Null until setData runs, so getData().getRows() on a fresh bean throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization writes every object reachable from the outer bean, and any one that is
     * not Serializable makes it throw NotSerializableException. For that reason each nested type
     * declares Serializable too.
     */
    public static class DataBean implements Serializable {

        /**
         * total and totalPage are ints that read 0 until set, so an unset value looks the same as
         * an empty result.
         */
        private int total;
        private int totalPage;
        /**
         * Kept as the reference given to setRows, and getRows hands back that same list, not a
         * copy.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One exchange record: String ids, pay type, money, count, freight, waybill, time, status,
         * type and recipient details, plus two Object fields and one nested item.
         */
        public static class RowsBean implements Serializable {

            private String uoeId;
            /**
             * uoeUserId and uoeAddressId are typed Object, so a caller must check the runtime type
             * before casting, and a wrong cast throws ClassCastException. Serializing the row also
             * needs whatever object they hold to be Serializable.
             */
            private Object uoeUserId;
            private Object uoeAddressId;
            /**
             * uoeSgcId and the nested item's sgc_id are both Strings. The bean keeps them
             * separately and never checks that they match.
             */
            private String uoeSgcId;
            /**
             * uoePayType, uoeStatus and uoeType accept any text. Compare them with equals and
             * allow for null.
             */
            private String uoePayType;
            /**
             * Numeric values are text. For example, "12.50" parses with Double.parseDouble or new
             * BigDecimal, while Integer.parseInt throws NumberFormatException on it.
             */
            private String uoePaymoney;
            private String uoeCount;
            private String uoeFreight;
            private String uoeWaybill;
            private String uoeAddtime;
            private String uoeStatus;
            private String uoeType;
            private String uoeUserName;
            private String uoeUserPhone;
            private String uoeAddress;
            /**
             * A single object, not a list: each row refers to exactly one item, or to null when
             * none was set.
             */
            private ExchangeShopsEntityBean exchangeShopsEntity;

            public String getUoeId() {
                return uoeId;
            }

            public void setUoeId(String uoeId) {
                this.uoeId = uoeId;
            }

            /**
             * Returns the stored Object as it is, with no conversion, so the caller decides how to
             * read it.
             */
            public Object getUoeUserId() {
                return uoeUserId;
            }

            public void setUoeUserId(Object uoeUserId) {
                this.uoeUserId = uoeUserId;
            }

            public Object getUoeAddressId() {
                return uoeAddressId;
            }

            public void setUoeAddressId(Object uoeAddressId) {
                this.uoeAddressId = uoeAddressId;
            }

            public String getUoeSgcId() {
                return uoeSgcId;
            }

            public void setUoeSgcId(String uoeSgcId) {
                this.uoeSgcId = uoeSgcId;
            }

            public String getUoePayType() {
                return uoePayType;
            }

            public void setUoePayType(String uoePayType) {
                this.uoePayType = uoePayType;
            }

            public String getUoePaymoney() {
                return uoePaymoney;
            }

            public void setUoePaymoney(String uoePaymoney) {
                this.uoePaymoney = uoePaymoney;
            }

            public String getUoeCount() {
                return uoeCount;
            }

            public void setUoeCount(String uoeCount) {
                this.uoeCount = uoeCount;
            }

            public String getUoeFreight() {
                return uoeFreight;
            }

            public void setUoeFreight(String uoeFreight) {
                this.uoeFreight = uoeFreight;
            }

            public String getUoeWaybill() {
                return uoeWaybill;
            }

            public void setUoeWaybill(String uoeWaybill) {
                this.uoeWaybill = uoeWaybill;
            }

            public String getUoeAddtime() {
                return uoeAddtime;
            }

            public void setUoeAddtime(String uoeAddtime) {
                this.uoeAddtime = uoeAddtime;
            }

            public String getUoeStatus() {
                return uoeStatus;
            }

            public void setUoeStatus(String uoeStatus) {
                this.uoeStatus = uoeStatus;
            }

            public String getUoeType() {
                return uoeType;
            }

            public void setUoeType(String uoeType) {
                this.uoeType = uoeType;
            }

            /**
             * The phone accessors come before the name accessors, unlike the field order. This has
             * no effect on behaviour.
             */
            public String getUoeUserPhone() {
                return uoeUserPhone;
            }

            public void setUoeUserPhone(String uoeUserPhone) {
                this.uoeUserPhone = uoeUserPhone;
            }

            public String getUoeUserName() {
                return uoeUserName;
            }

            public void setUoeUserName(String uoeUserName) {
                this.uoeUserName = uoeUserName;
            }

            public String getUoeAddress() {
                return uoeAddress;
            }

            public void setUoeAddress(String uoeAddress) {
                this.uoeAddress = uoeAddress;
            }

            /**
             * Returns the nested item reference directly, so edits made through it change this
             * row.
             */
            public ExchangeShopsEntityBean getExchangeShopsEntity() {
                return exchangeShopsEntity;
            }

            public void setExchangeShopsEntity(ExchangeShopsEntityBean exchangeShopsEntity) {
                this.exchangeShopsEntity = exchangeShopsEntity;
            }

            /**
             * The item behind a row: thirteen sgc_ String fields, plus totalMoney typed as Object.
             */
            public static class ExchangeShopsEntityBean implements Serializable {

                private String sgc_id;
                private String sgc_name;
                private String sgc_url;
                private String sgc_money;
                /**
                 * A single String, not a List. Any splitting into separate attributes is left to
                 * callers.
                 */
                private String sgc_attribute_list;
                private String sgc_condition;
                private String sgc_type;
                private String sgc_freight;
                private String sgc_addtime;
                /**
                 * Inventory and weight are Strings, so a stock or weight check must parse them
                 * first and handle null.
                 */
                private String sgc_inventory;
                /**
                 * A flag stored as text. sgc_postage_id sits beside it, and the class enforces no
                 * link between the two.
                 */
                private String sgc_is_postage;
                private String sgc_postage_id;
                private String sgc_weight;
                /**
                 * Typed Object, unlike sgc_money, so its runtime type decides how to read it.
                 * Testing instanceof Number or String before use avoids ClassCastException.
                 */
                private Object totalMoney;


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

                public String getSgc_inventory() {
                    return sgc_inventory;
                }

                public void setSgc_inventory(String sgc_inventory) {
                    this.sgc_inventory = sgc_inventory;
                }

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

                /**
                 * Returns whatever object was set, or null by default.
                 */
                public Object getTotalMoney() {
                    return totalMoney;
                }

                public void setTotalMoney(Object totalMoney) {
                    this.totalMoney = totalMoney;
                }
            }
        }
    }
}
