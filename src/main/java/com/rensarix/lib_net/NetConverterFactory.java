package com.rensarix.lib_net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.r;

public class NetConverterFactory extends retrofit2.f.a {

    public static final NetConverterFactory create(){
        return new NetConverterFactory();
    }

    private NetConverterFactory(){}

    @Override
    public retrofit2.f<?, RequestBody> a(Type type, Annotation[] annotations, Annotation[] methodAnnotations, r retrofit) {
        // This factory converts no request bodies and no String values.
        return null;
    }

    @Override
    public retrofit2.f<ResponseBody, ?> a(Type type, Annotation[] annotations, r retrofit) {
        // Only EmptyResponse is handled: the body is never read and the call yields null.
        if(EmptyResponse.class.equals(type))return new retrofit2.f<ResponseBody, EmptyResponse>() {
            @Override
            public EmptyResponse a(ResponseBody value) throws IOException {
                return null;
            }
        };
        // Returning null leaves other types to the next converter factory Retrofit has.
        return null;
    }

    @Override
    public retrofit2.f<?, String> b(Type type, Annotation[] annotations, r retrofit) {
        return null;
    }
}
