/*
 * Holds a user's profile together with the session ids, device models and device types that Gson
 * reads from JSON. Each JSON key is singular but maps to a list.
 */
package model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.rest.entity.User;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    @Expose
    @SerializedName(value = "userProfile")
    private User userProfile;
    /**
     * The JSON key is sessionId, but it holds an array of strings. getSessionIds and
     * getSessionTokens return this same list, so a change made through one shows through the
     * other.
     */
    @Expose
    @SerializedName(value = "sessionId")
    private List<String> sessionIds;
    @Expose
    @SerializedName(value = "deviceModel")
    private List<String> deviceModels;
    @Expose
    @SerializedName(value = "deviceType")
    private List<String> deviceTypes;

    public UserSession() {
        super();
        // All three lists start empty, so a reply without these keys leaves empty lists rather
        // than null.
        this.sessionIds = new ArrayList();
        this.deviceModels = new ArrayList();
        this.deviceTypes = new ArrayList();
    }

    public List<String> getDeviceModels() {
        return this.deviceModels;
    }

    public List<String> getDeviceTypes() {
        return this.deviceTypes;
    }

    public List<String> getSessionIds() {
        return this.sessionIds;
    }

    public User getUser() {
        return this.userProfile;
    }

    /**
     * One session id per logged-in session.
     */
    public List<String> getSessionTokens() {
        return this.sessionIds;
    }

    public User getUserProfile() {
        return this.userProfile;
    }
}
