/*
 * Logs each OkHttp exchange at a configurable level and hands two results to a LogListener: one
 * block of text, and a HyxExtraNetBean holding the URL plus the parsed request and response JSON
 * when they can be read. intercept reads the level once and builds the request part of the text;
 * at BODY level that includes form fields, a decrypted "v2" field, or a JSON body. It then
 * proceeds down the chain while timing it, and appends the response line, headers and body.
 * Response bodies are buffered in place so the caller still reads them in full, and gzip is
 * inflated only on a copy.
 */
package com.quaravel.libs.common.net;

import android.text.TextUtils;

import com.quaravel.libs.common.bean.CommonResp;
import com.quaravel.libs.common.json.JsonUtils;
import com.rensarix.analytics.HyxExtraNetBean;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class HyxHttpLoggingInterceptor implements Interceptor {
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final LogListener listener;
    /**
     * Volatile so that setLevel called from another thread applies to later calls; intercept
     * copies it once, so one exchange never mixes levels.
     */
    private volatile Level level = Level.NONE;

    public HyxHttpLoggingInterceptor(LogListener listener) {
        this.listener = listener;
    }

    /**
     * Rejects null rather than treating it as NONE, and returns this so the call can be chained
     * after the constructor.
     */
    public HyxHttpLoggingInterceptor setLevel(Level level) {
        if (null == level) {
            throw new NullPointerException(
                    "level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        Request request = chain.request();
        // NONE skips all work, including the listener: neither logText nor logBean is called.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS; BASIC leaves both false, so only the request and response lines
        // plus the body size are logged.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        StringBuilder logStr = new StringBuilder("--> " + request.toString() + "\n");
        // The bean is created at every level except NONE and is reported even when no body was
        // parsed into it.
        HyxExtraNetBean bean = new HyxExtraNetBean(request.url().toString());
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logStr.append("Content-Type: ").append(requestBody.contentType()).append("\n");
                }
                if (requestBody.contentLength() != -1) {
                    logStr.append("Content-Length: ").append(requestBody.contentLength()).append("\n");
                }
            }

            if (logBody && hasRequestBody) {
                // A body with a Content-Encoding other than identity or gzip is never read, so it
                // appears in neither the text nor the bean.
                if (isEncodedBody(request.headers())) {
                    // 编码过的请求体不打印
                } else if (requestBody instanceof FormBody) {
                    StringBuilder paramsBuilder=new StringBuilder(request.url().toString());
                    FormBody body = (FormBody) requestBody;
                    int count = body.size();
                    // Each form field goes in as sent, still URL-encoded, so the bean holds the
                    // raw values even when decryption yields nothing.
                    JSONObject reqJson = new JSONObject();
                    boolean hasAppended = false;
                    for (int i = 0; i < count; i++) {
                        String name = body.encodedName(i);
                        String value = body.encodedValue(i);
                        try {
                            reqJson.put(name, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the field named v2 is URL-decoded and passed to ParamCipher.decrypt
                        // with ParamCipher.getKey(); an empty result skips the field without
                        // logging it.
                        if (TextUtils.equals(name, "v2")) {
                            //表单协议
                            String originalTxt = ParamCipher.decrypt(
                                    URLDecoder.decode(new String(value.getBytes(), StandardCharsets.UTF_8), "UTF-8"),
                                    ParamCipher.getKey());
                            if (TextUtils.isEmpty(originalTxt)) {
                                continue;
                            }
                            hasAppended=true;
                            boolean firstP=true;
                            // The decrypted text is read as a flat string map, and each pair is
                            // appended to the URL as a query string, e.g. a=1 and b=2 give
                            // url?a=1&b=2. Each pair is also put into reqJson, replacing any raw
                            // field of the same name.
                            Map<String, String> paramsMap = JsonUtils.fromJsonToMap(originalTxt);
                            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                                if (firstP) {
                                    paramsBuilder.append("?");
                                    firstP = false;
                                } else {
                                    paramsBuilder.append("&");
                                }
                                paramsBuilder.append(entry.getKey());
                                paramsBuilder.append("=");
                                paramsBuilder.append(entry.getValue());
                                try {
                                    reqJson.put(entry.getKey(), entry.getValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The URL line is logged only when some v2 field decrypted to non-empty text.
                    if (hasAppended) {
                        logStr.append(paramsBuilder).append("\n");
                    }
                    bean.setReq(reqJson);
                } else {
                    MediaType mediaType = requestBody.contentType();
                    // Only a subtype of exactly json is read; text, multipart and other bodies are
                    // left out of both the text and the bean.
                    if (null != mediaType && "json".equals(mediaType.subtype())) {
                        Buffer buffer = new Buffer();
                        // Writing into a separate Buffer reads the body without consuming the
                        // request, which still goes to chain.proceed afterwards. A body that is
                        // not a JSON object is logged but leaves the bean's request unset.
                        requestBody.writeTo(buffer);
                        String body = buffer.readString(utf8Charset);
                        logStr.append(body).append("\n");
                        try {
                            bean.setReq(new JSONObject(body));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Request headers pass through redactHeaders, since the authorization header added
            // earlier in the chain would otherwise appear in the log.
            logStr.append(redactHeaders(request.headers())).append("\n");
        }

        long startNs = System.nanoTime();
        Response response;
        // On any failure the text gathered so far is emitted with the exception, and the exception
        // is rethrown; the bean is not reported in that case.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logStr.append("<-- HTTP FAILED: ").append(e).append("\n");
            listener.logText(logStr.toString());
            throw e;
        }

        // The elapsed time covers the rest of the chain, network included, e.g. 1,250,000,000 ns
        // becomes 1250 ms.
        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // At BASIC the line ends with the declared length, which is -1 when unknown, e.g. (120ms,
        // -1 body).
        logStr.append("<-- ").append(response.toString()).append(" (").append(elapsedMs).append("ms")
                .append(logHeaders ? "" : ", " + contentLength + " body").append(")\n");

        if (logHeaders) {
            Headers headers = response.headers();
            logStr.append(headers.toString()).append("\n");

            // hasBody is false for HEAD responses and for 1xx, 204 and 304 responses that have no
            // length and no chunked encoding; those end with a bare END line.
            if (logBody && HttpHeaders.hasBody(response)) {
                if (isEncodedBody(response.headers())) {
                    logStr.append("<-- END HTTP (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.source();
                    // This pulls the body into the source's own buffer without consuming it, so
                    // the caller later reads the same bytes.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    Long gzippedLength = null;
                    // For gzip the compressed size is kept and a clone is inflated into a new
                    // buffer, leaving the shared buffer compressed for the caller. The GzipSource
                    // is closed even if inflating fails.
                    if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                        gzippedLength = buffer.size();
                        GzipSource gzippedResponseBody = null;
                        try {
                            gzippedResponseBody = new GzipSource(buffer.clone());
                            buffer = new Buffer();
                            buffer.writeAll(gzippedResponseBody);
                        } finally {
                            if (null != gzippedResponseBody) {
                                gzippedResponseBody.close();
                            }
                        }
                    }

                    // A Content-Type without a charset parameter falls back to UTF-8.
                    Charset charset = utf8Charset;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(utf8Charset);
                    }

                    // A body that fails the text check is summarised by size only, and both
                    // listener calls are made before the early return.
                    if (!isPrintable(buffer)) {
                        logStr.append("<-- END HTTP (binary ").append(buffer.size()).append("-byte body omitted)");
                        listener.logText(logStr.toString());
                        listener.logBean(bean);
                        return response;
                    }

                    // Text is logged only for status 200 with a length other than zero, and an
                    // unknown length (-1) still qualifies. Reading from a clone keeps buffer's
                    // size intact for the END line.
                    if (contentLength != 0 && response.code() == HttpURLConnection.HTTP_OK) {
                        assert null != charset;
                        String body = buffer.clone().readString(charset);
                        logStr.append("HttpResponseBody").append(": ").append(body).append("\n");
                        try {
                            // A body starting with { is parsed into CommonResp, and anything else
                            // stores a fixed marker string; a parse failure leaves the response
                            // unset.
                            if (body.startsWith("{")) {
                                bean.setResp(JsonUtils.parseJson(body, CommonResp.class));
                            } else {
                                bean.setResp("回参异常");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // The inflated size comes first, e.g. (2048-byte, 512-gzipped-byte body).
                    if (gzippedLength != null) {
                        logStr.append("<-- END HTTP (").append(buffer.size()).append("-byte, ")
                                .append(gzippedLength).append("-gzipped-byte body)");
                    } else {
                        logStr.append("<-- END HTTP (").append(buffer.size()).append("-byte body)");
                    }
                }
            } else {
                logStr.append("<-- END HTTP");
            }
        }

        listener.logText(logStr.toString());
        listener.logBean(bean);

        return response;
    }

    /**
     * Request headers as text, with the authorization value masked.
     */
    private String redactHeaders(Headers headers) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            // The name match ignores case, so Authorization is masked too; every other header
            // value is written as is.
            String value = "authorization".equalsIgnoreCase(name) ? "***" : headers.value(i);
            result.append(name).append(": ").append(value).append("\n");
        }
        return result.toString();
    }

    /**
     * Judges the body by at most 16 code points from the first 64 bytes. A control character other
     * than whitespace marks it as binary, while tabs and newlines pass, and an empty buffer counts
     * as text.
     */
    private boolean isPrintable(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copying leaves the original buffer unread for the caller.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int cp = prefix.readUtf8CodePoint();

                if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * True only when Content-Encoding is present and is neither identity nor gzip, ignoring case:
     * br gives true, while GZIP or a missing header gives false.
     */
    private boolean isEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return (contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip"));
    }

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    /**
     * Gets one text block and one bean per exchange at any level but NONE; after a failed call
     * only logText is invoked.
     */
    public interface LogListener {
        void logText(String content);
        void logBean(HyxExtraNetBean bean);
    }
}
