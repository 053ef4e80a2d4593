/*
 * Holds one DataBean with two balance Strings and a list of balance-change rows. isNull reports
 * true only when data is null, whatever the list holds.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.util.List;

public class MoneyListBean extends BaseModel {

    public DataBean data;

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }

    public static class DataBean {

        public String sum;  // 余额之和
        public String ui_money; // 账户余额
        public List<UserMoneyChange> list;

        public static class UserMoneyChange {

            public String uimc_id; // 自增id
            /**
             * Compare with equals. A value other than the two marked letters, or null, matches
             * neither case.
             */
            public String uimc_mode; // (增加Y 减少N)
            public String uimc_source; // 来源
            public String uimc_explain; // 说明
            public String uimc_money; // 变动的余额
            public String uimc_time; // 变动时间
        }
    }
}
