package com.lanvaren.luckysheep.net;

/**
 * A failed request, as passed to ApiSubscriber.onFail. getType() tells the kind of failure and
 * getMessage() the text to show, which is never null.
 */
public class NetError extends Exception {

    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;
    /** The account was logged in elsewhere; the user has to log in again. */
    public static final int RepeatLoginError = 6;

    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (getCause() != null && message != null && message.equals(getCause().toString())) {
            // Exception(Throwable) takes the cause's toString as its message: prefer the
            // cause's own message.
            message = getCause().getMessage();
        }
        if (message != null && !message.isEmpty()) {
            return message;
        }
        switch (type) {
            case ParseError:
                return "数据解析异常";
            case NoConnectError:
                return "网络连接失败";
            case AuthError:
                return "身份验证失败，请重新登录";
            case NoDataError:
                return "暂无数据";
            case BusinessError:
                return "业务异常";
            case RepeatLoginError:
                return "账号已在其他设备登录，请重新登录";
            default:
                return "请求失败";
        }
    }
}
