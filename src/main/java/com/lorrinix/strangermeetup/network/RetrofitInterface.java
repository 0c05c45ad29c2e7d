/*
 * Declares a single GET to /v1/items, passing the category as the type query parameter.
 */
package com.lorrinix.strangermeetup.network;

import com.lorrinix.strangermeetup.Models.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitInterface {
    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment in
     * the base URL.
     */
    @GET("/v1/items")
    Call<ApiResponse> getAllItems(@Query("type") String type);
}
