/*
 * Reads an auth code, action name and agent id from a JSON response with snake_case keys.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleResponse {
    /**
     * Package-private and defaulting to the empty string, as are the other two fields, so keys
     * missing from the response read as "" rather than null.
     */
    @Expose
    @SerializedName("authcode")
    String authcode = "";
    @Expose
    @SerializedName("action_name")
    String actionName = "";
    @Expose
    @SerializedName("agent_id")
    String agentId = "";

    public GoogleResponse() {

    }

    public String getActionName() {
        return actionName;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAuthcode() {
        return authcode;
    }

    @Override
    public String toString() {
        return "GoogleResponse{" +
                "authcode='" + authcode + '\'' +
                ", actionName='" + actionName + '\'' +
                ", agentId='" + agentId + '\'' +
                '}';
    }
}
