package com.lanvaren.luckysheep.net;

import com.alibaba.fastjson.JSONException;
import com.lanvaren.luckysheep.base.BaseModel;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for the server calls. Callers implement onNext for the reply and onFail for any
 * failure: errors that are not already a NetError (from XApi.getApiTransformer) are turned into
 * one here.
 */
public abstract class ApiSubscriber<T extends BaseModel> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof InterruptedIOException) {
            // InterruptedIOException covers timeouts.
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JSONException) {
            error = new NetError(e, NetError.ParseError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }
        onFail(error);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onFail(NetError error);
}
