package com.rensarix.lib_net;

import okhttp3.OkHttpClient;

/**
 * Hands out OkHttp builders that share one base client, so every client built from them uses the
 * same connection pool and dispatcher.
 */
public class OkHttpBuilderFactory {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private OkHttpBuilderFactory() {
    }

    public static OkHttpClient.Builder newBuilder() {
        return BASE_CLIENT.newBuilder();
    }
}
