/*
 * Builds a Retrofit-backed implementation of RetrofitInterface on the first request and caches it,
 * returning the same proxy to later callers, with Gson converting response bodies.
 */
package com.lorrinix.strangermeetup.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static RetrofitInterface retrofit;
    /**
     * The base URL comes from the items.api.url system property when set, otherwise from the
     * built-in default.
     */
    private static final String BASE_URL = System.getProperty("items.api.url", " https://items-api.example/");

    public static RetrofitInterface getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RetrofitInterface.class);
        }

        return retrofit;
    }
}
