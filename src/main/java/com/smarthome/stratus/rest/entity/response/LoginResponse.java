/*
 * Reads the user object from a login response under the key "user"; that User's auth reference is
 * deserialized with it and the whole user is printed by toString.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.rest.entity.User;

public class LoginResponse {

    @Expose
    @SerializedName("user")
    private User user;

    public LoginResponse() {

    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "user=" + user +
                '}';
    }
}
