package com.lanvaren.luckysheep.base;

import java.io.Serializable;

/**
 * Common part of every server reply: {"code":"0","msg":"...","data":...}. Subclasses add their
 * own data field. code "0" means success and "99" means the user must log in again; any code
 * still reaches onNext, where the screens check it themselves.
 *
 * The checks below are read by XApi.getApiTransformer, which turns a reply into a NetError when
 * one of them is true.
 */
public class BaseModel implements Serializable {

    public String code;
    public String msg;

    /**
     * True when the reply carries no usable data. Plain replies without a data field are never
     * empty.
     */
    public boolean isNull() {
        return false;
    }

    public boolean isAuthError() {
        return false;
    }

    /**
     * Business codes are left to the callers, so none is an error here.
     */
    public boolean isBizError() {
        return false;
    }

    /**
     * True when the account was logged in elsewhere and this session has been dropped.
     */
    public boolean isRepeatLogin() {
        return false;
    }

    public String getErrorMsg() {
        return msg;
    }
}
