/*
 * Same state handling as the list variant, but for single-object responses. Here "200", "299" and
 * "201" are posted with their own state and message rather than a fixed code.
 */
package com.quaravel.libs.common.support;

import android.text.TextUtils;

import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.exception.ClientException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * desc : 通用请求返回
 */
public abstract class CommonRespConsumer<T> implements Consumer<CommonResp<T>> {

    @Override
    public void accept(CommonResp<T> result) throws Exception {
        handleResponse(result);
    }

    public void handleResponse(CommonResp<T> t) throws Exception {
        if (t == null) {
            throw new ClientException("100");
        }
        if (TextUtils.equals("200", t.state) || TextUtils.equals("299", t.state) ||
                TextUtils.equals("201", t.state)) {
            // These states post and return without calling onResult and without throwing, so the
            // subscriber sees neither a result nor an error.
            EventBus.getDefault().post(new ClientException(t.state, t.message));
        } else if (TextUtils.equals("0", t.state)) {
            onResult(t.result);
        } else {
            if (TextUtils.equals("2", t.state)) {
                EventBus.getDefault().post(new ClientException("2", t.message));
            }
            // When this consumer is the onNext callback of subscribe, RxJava passes the thrown
            // exception to the error callback. By then state "2" has already been posted.
            throw new ClientException(t.state, t.message);
        }
    }

    protected abstract void onResult(T data);
}
