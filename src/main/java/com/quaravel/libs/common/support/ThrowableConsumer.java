/*
 * RxJava error consumer that turns any failure into a ClientException posted on EventBus. Before
 * that, it logs the error, notifies the RxSchedulers callback and records an analytics event.
 * Subclasses can override isReportable to stop the post, while the logging, callback and event
 * still happen.
 */
package com.quaravel.libs.common.support;

import com.google.gson.JsonParseException;
import com.quaravel.libs.common.exception.ClientException;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.rx.RxSchedulers;
import com.rensarix.analytics.HyxAnalytics;

import java.io.EOFException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

public class ThrowableConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        LogUtil.warn("ErrorConsumer", throwable.toString());
        if (RxSchedulers.callback != null) {
            // This runs before the reportability check, so the finish callback fires even for
            // errors that are not posted.
            RxSchedulers.callback.onFinish();
        }
        HyxAnalytics.onEvent("ErrorConsumer", throwable.toString());
        if (!isReportable(throwable)) {
            return;
        }
        // The checks run in order: ClientException first, then network failures mapped to "400",
        // then parse failures mapped to "501" (including MalformedJsonException, found by its
        // text). Anything else is wrapped as it is.
        if (throwable instanceof ClientException) {
            ClientException clientException = (ClientException) throwable;
            // A server message that mentions the SQL syntax exception is replaced by a generic
            // "500" message, so the raw text is not posted.
            if (clientException.msg != null && clientException.msg.contains("MySQLSyntaxErrorException")) {
                clientException = new ClientException("500", "网络不稳定,请稍后再试");
                EventBus.getDefault().post(clientException);
            } else {
                EventBus.getDefault().post(clientException);
            }
        } else if (throwable instanceof HttpException || throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException || throwable instanceof UnknownHostException) {
            //网络异常
            EventBus.getDefault().post(new ClientException("400", "网络异常"));
        } else if (throwable instanceof JsonParseException || throwable instanceof EOFException || throwable.toString().contains("MalformedJsonException")) {
            //解析异常
            EventBus.getDefault().post(new ClientException("501", "数据异常"));
        } else {
            EventBus.getDefault().post(new ClientException(throwable));
        }
    }

    public boolean isReportable(Throwable throwable) {
        // The default reports every error.
        return true;
    }
}
