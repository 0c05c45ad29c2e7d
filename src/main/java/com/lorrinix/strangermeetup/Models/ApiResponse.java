package com.lorrinix.strangermeetup.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The items API wraps every list of an answer in one "body" object.
 */
public class ApiResponse {
    @SerializedName("body")
    @Expose
    private Body body;

    public Body getBody() {
        return body;
    }
}
