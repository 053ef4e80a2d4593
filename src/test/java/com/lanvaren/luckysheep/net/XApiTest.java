/*
 * Sends stub server replies through the API transformer and the scheduler, and records whichever
 * of onNext or onFail fires in two shared references. Each test goes through call, which
 * subscribes and then blocks until one reference is set, and then asserts which one was filled and
 * with what.
 */
package com.lanvaren.luckysheep.net;

import com.lanvaren.luckysheep.AppTest;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseModel;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The transformer every screen's call goes through: which replies reach onNext and which end in
 * onFail, with the NetError type the callers check.
 */
public class XApiTest extends AppTest {

    /**
     * This holds the last model passed to onNext. A test that makes a second call sets it back to
     * null first, so that waitFor waits for the new answer and does not return on the old one.
     */
    private final AtomicReference<BaseModel> next = new AtomicReference<>();
    private final AtomicReference<NetError> fail = new AtomicReference<>();

    private <T extends BaseModel> void call(Flowable<T> flowable) {
        flowable.compose(XApi.<T>getApiTransformer()).compose(XApi.<T>getScheduler())
                .subscribe(new ApiSubscriber<T>() {
                    @Override
                    protected void onFail(NetError error) {
                        fail.set(error);
                    }

                    @Override
                    public void onNext(T model) {
                        next.set(model);
                    }
                });
        // Waits until either outcome has been recorded. Without this wait, the assertions would
        // run before the scheduler delivers the reply.
        waitFor("the answer", () -> next.get() != null || fail.get() != null);
    }

    @Test
    public void successAndTheCodesCallersHandleReachOnNext() {
        call(APPApi.getHttpService().login("13800000000", "123456", "1"));
        assertEquals("0", next.get().code);

        next.set(null);
        call(APPApi.getHttpService().mobileIsRepeat("13800000000"));
        // A non-zero code such as -5 still reaches onNext and leaves fail unset.
        assertEquals("-5", next.get().code);
        assertNull(fail.get());
    }

    @Test
    public void aReplyWithoutDataIsANoDataError() {
        call(APPApi.getHttpService().userInfo("no-such-token"));
        assertNull(next.get());
        assertEquals(NetError.NoDataError, fail.get().getType());
        assertFalse(fail.get().getMessage().isEmpty());
    }

    @Test
    public void anUnreachableServerIsANoConnectError() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening on
        // it, so a request to that port is refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("luckysheep.server", "http://127.0.0.1:" + closed);
        call(APPApi.getHttpService().mobileIsRepeat("13800000000"));
        assertEquals(NetError.NoConnectError, fail.get().getType());
        assertFalse(fail.get().getMessage().isEmpty());
    }
}
