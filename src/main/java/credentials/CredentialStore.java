package credentials;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the MQTT user name and password that a gateway on the LAN hands out with
 * "change_credentials", one pair per gateway security number. Create it once with a context; then
 * use {@link #getInstance()}.
 */
public class CredentialStore {

    private static final String PREFS = "local_gateway_credentials";

    private static CredentialStore instance;

    private final SharedPreferences prefs;

    private String securityNumber;

    public CredentialStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        instance = this;
    }

    public static CredentialStore getInstance() {
        return instance;
    }

    /**
     * Selects the gateway whose credentials are read and saved.
     */
    public void setSecurityNumber(String securityNumber) {
        this.securityNumber = securityNumber;
    }

    public void saveCredentials(String userName, String password) {
        prefs.edit()
                .putString(securityNumber + ".user", userName)
                .putString(securityNumber + ".password", password)
                .apply();
    }

    /** Null when none was saved for the selected gateway. */
    public String getUserName() {
        return prefs.getString(securityNumber + ".user", null);
    }

    /** Null when none was saved for the selected gateway. */
    public String getPassword() {
        return prefs.getString(securityNumber + ".password", null);
    }
}
