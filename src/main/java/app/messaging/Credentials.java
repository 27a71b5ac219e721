package app.messaging;

/**
 * The account's MQTT login, and what the app tells a gateway about itself when it registers.
 */
public class Credentials {

    public final String accountId;
    public final String userName;
    public final String password;

    /**
     * Empty unless set: the client version reported on registration.
     */
    public String appVersion = "";

    public Credentials(String accountId, String userName, String password) {
        this.accountId = accountId;
        this.userName = userName;
        this.password = password;
    }

    public String getUsername() {
        return userName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsType() {
        return "android";
    }
}
