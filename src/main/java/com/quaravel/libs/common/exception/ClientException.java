package com.quaravel.libs.common.exception;

/**
 * An error to show to the user: the server state code and its message. Posted on EventBus or
 * thrown into Rx chains and coroutines.
 */
public class ClientException extends RuntimeException {

    /**
     * 状态码
     */
    public String state;

    /**
     * 提示信息
     */
    public String msg;

    public ClientException(String state) {
        this(state, null);
    }

    public ClientException(String state, String msg) {
        super(msg);
        this.state = state;
        this.msg = msg;
    }

    public ClientException(Throwable cause) {
        super(cause);
        this.msg = cause == null ? null : cause.getMessage();
    }

    @Override
    public String toString() {
        return "ClientException{" +
                "state='" + state + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
