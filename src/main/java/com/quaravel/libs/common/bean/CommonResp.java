/*
 * Generic response envelope with a status code, a message and a payload of type T. isSuccess is
 * true only when state is "0", and isFail only when it is "1", so a null state or any other code
 * makes both false.
 */
package com.quaravel.libs.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CommonResp<T> implements Serializable {

    private static final long serialVersionUID = -8392108127447522115L;

    public String state;

    public String message;

    public T result;

    public CommonResp() {
    }

    public CommonResp(String state, String message) {
        this.state = state;
        this.message = message;
    }

    public boolean isSuccess() {
        return TextUtils.equals("0", state);
    }

    public boolean isFail() {
        return TextUtils.equals("1", state);
    }
}
