/*
 * Wraps one user id for a request body, written as the JSON member "userId".
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {

    @SerializedName("userId")
    private String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }
}
