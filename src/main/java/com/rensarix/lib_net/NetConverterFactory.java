/*
 * Retrofit converter factory that handles only responses declared as EmptyResponse and turns their
 * body into null without reading it. For request bodies, strings and any other response type it
 * returns null, which makes Retrofit try the next registered factory.
 */
package com.rensarix.lib_net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class NetConverterFactory extends retrofit2.Converter.Factory {

    public static final NetConverterFactory create(){
        return new NetConverterFactory();
    }

    private NetConverterFactory(){}

    @Override
    public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matching uses equals on the exact type, so generic or subclass types fall through to
        // other factories.
        if(EmptyResponse.class.equals(type))return new retrofit2.Converter<ResponseBody, EmptyResponse>() {
            @Override
            public EmptyResponse convert(ResponseBody value) throws IOException {
                return null;
            }
        };
        return null;
    }

    @Override
    public retrofit2.Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
