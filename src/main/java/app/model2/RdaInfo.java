/*
 * Describes what an adapter supports and how to reach it: six capability flags and the adapter id
 * are fixed by the constructor, while the third-party user info, the user and device info
 * definitions, base URL and path, client id and redirect URL and path are set afterwards and stay
 * null until then.
 */
package app.model2;

public class RdaInfo
{
    /**
     * Final and public; among the flags only linkUser has a getter, so the others are read as
     * fields.
     */
    public final boolean linkUser;
    public final boolean createUser;
    public final boolean provisionDevice;
    public final boolean assignDevice;
    public final boolean webhookAvailable;
    public final boolean pollingRequired;
    public final String adapterId;
    /**
     * Mutable strings; thirdPartyUserInfo, userInfoDefinition and deviceInfoDefinition have
     * setters but no getters, so readers use the public fields.
     */
    public String thirdPartyUserInfo;
    public String userInfoDefinition;
    public String deviceInfoDefinition;
    public String baseUrl;
    public String basePath;
    public String clientId;
    public String redirectUrl;
    public String redirectUrlPath;

    /**
     * Arguments go to the flags in their declared order, so swapping two boolean arguments still
     * compiles but changes which capability is reported.
     */
    public RdaInfo(boolean linkUser, boolean createUser, boolean provisionDevice, boolean assignDevice, boolean webhookAvailable, boolean pollingRequired, String adapterId) {
        this.linkUser = linkUser;
        this.createUser = createUser;
        this.provisionDevice = provisionDevice;
        this.assignDevice = assignDevice;
        this.webhookAvailable = webhookAvailable;
        this.pollingRequired = pollingRequired;
        this.adapterId = adapterId;
    }

    /**
     * baseUrl and basePath are stored apart; nothing here joins them.
     */
    public String getBasePath() {
        return basePath;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectUrlPath() {
        return redirectUrlPath;
    }

    public boolean isLinkUser() {
        return linkUser;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceInfoDefinition(String deviceInfoDefinition) {
        this.deviceInfoDefinition = deviceInfoDefinition;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRedirectUrlPath(String redirectUrlPath) {
        this.redirectUrlPath = redirectUrlPath;
    }

    public void setThirdPartyUserInfo(String thirdPartyUserInfo) {
        this.thirdPartyUserInfo = thirdPartyUserInfo;
    }

    public void setUserInfoDefinition(String userInfoDefinition) {
        this.userInfoDefinition = userInfoDefinition;
    }

    @Override
    public String toString() {
        // Prints every field, the flags first.
        return "ObloRdaInfo{" +
                "linkUser=" + linkUser +
                ", createUser=" + createUser +
                ", provisionDevice=" + provisionDevice +
                ", assignDevice=" + assignDevice +
                ", webhookAvailable=" + webhookAvailable +
                ", pollingRequired=" + pollingRequired +
                ", adapterId='" + adapterId + '\'' +
                ", thirdPartyUserInfo='" + thirdPartyUserInfo + '\'' +
                ", userInfoDefinition='" + userInfoDefinition + '\'' +
                ", deviceInfoDefinition='" + deviceInfoDefinition + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", basePath='" + basePath + '\'' +
                ", clientId='" + clientId + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", redirectUrlPath='" + redirectUrlPath + '\'' +
                '}';
    }
}
