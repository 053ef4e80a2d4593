/*
 * Holds a list of invited-user rows, each an id, a nickname and a head image link as Strings.
 * isNull reports true only when the list itself is null, not when it is empty.
 */
package com.lanvaren.luckysheep.ui.mine.bean;

import com.lanvaren.luckysheep.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class InvitationListBean extends BaseModel implements Serializable {

    public List<DataBean> data;

    @Override
    public boolean isNull() {
        if (data == null)  return true;
        return false;
    }

    public static class DataBean implements Serializable {

        public String ui_id; // 用户编号
        public String nickname; // 用户昵称
        public String headurl; // 用户头像
    }
}
