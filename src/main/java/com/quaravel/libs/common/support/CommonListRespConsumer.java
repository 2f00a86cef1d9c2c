/*
 * RxJava consumer that unpacks a list response by its state. "0" passes the result to the
 * subclass's onResult. "200" and "201" post a ClientException with the fixed code "200" on
 * EventBus and return quietly. Every other state throws a ClientException with the state and
 * message, and "2" is also posted first.
 */
package com.quaravel.libs.common.support;

import android.text.TextUtils;

import com.quaravel.libs.common.bean.CommonListResp;
import com.quaravel.libs.common.exception.ClientException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * desc : 通用请求返回: list
 *
 */
public abstract class CommonListRespConsumer<T> implements Consumer<CommonListResp<T>> {

    @Override
    public void accept(CommonListResp<T> result) throws Exception {
        handleResponse(result);
    }

    public void handleResponse(CommonListResp<T> t) throws Exception {
        if (t == null) {
            // A null response fails with code "100".
            throw new ClientException("100");
        }
        if (TextUtils.equals("200", t.state) ||  TextUtils.equals("201", t.state)) {
            EventBus.getDefault().post(new ClientException("200",""));
        } else if (TextUtils.equals("0", t.state)) {
            onResult(t.result);
        } else {
            if (TextUtils.equals("2", t.state)) {
                EventBus.getDefault().post(new ClientException("2", t.message));
            }
            throw new ClientException(t.state, t.message);
        }
    }

    protected abstract void onResult(CommonListResp.Result<T> data);
}
