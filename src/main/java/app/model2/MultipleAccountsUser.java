/*
 * Holds one link between a master account and a secondary account: the two User objects and their
 * ids, the role and access level, the verification, support and current-session flags, a one-time
 * code, the session and device using the link, and display strings for account lists. Several
 * setters are aliases that forward to a canonical setter: setRole to setType, setAccountId to
 * setId, setParentUser to setMasterAccount, setSecondaryUser to setSecondaryAccount,
 * setSessionUser to setLoggedInUser, setCurrent to setMe, setSessionToken to setSessionId and
 * setAccessLevel to setLevel, so each pair writes the same field.
 */
package app.model2;

import app.gateway.model.AccountRole;
import java.io.Serializable;

public class MultipleAccountsUser implements Cloneable, Serializable
{
    /**
     * Role of the link; setRole and setType both write it.
     */
    public AccountRole type;
    public String id;
    public String masterAccountId;
    public User masterAccount;
    public String otp;
    /**
     * me marks the entry of the current session and is read through isMe and written through
     * setCurrent or setMe; isSupport is written only through setSupport.
     */
    public boolean  verified, isSupport, me;
    public User secondaryAccount;
    public String secondaryAccountId;
    /**
     * Access level of the link; toString prints it under the key v.
     */
    public int level;
    public User loggedInUser;
    public String sessionId;
    public String deviceType;
    public String deviceModel;

    /**
     * The link's labels, status and dates as the account lists show them, and the login name and
     * session name of a logged-in session.
     */
    public String parentLabel;
    public String secondaryLabel;
    public String status;
    public String created;
    public String updated;
    public String userName;
    public String sessionName;

    /**
     * Forwards to setType rather than writing the field, so a subclass overriding setType also
     * changes what setRole does.
     */
    public void setRole(AccountRole role) {
        setType(role);
    }

    public void setAccountId(String accountId) {
        setId(accountId);
    }

    /**
     * Stores the user as masterAccount only; masterAccountId is a separate field and is not
     * derived from the user.
     */
    public void setParentUser(User parentUser) {
        setMasterAccount(parentUser);
    }

    /**
     * Likewise secondaryAccountId is set only through setSecondaryAccountId, not from the user
     * given here.
     */
    public void setSecondaryUser(User secondaryUser) {
        setSecondaryAccount(secondaryUser);
    }

    public void setSessionUser(User sessionUser) {
        setLoggedInUser(sessionUser);
    }

    public void setCurrent(boolean current) {
        setMe(current);
    }

    /**
     * The token is kept as sessionId, which getSessionId returns.
     */
    public void setSessionToken(String sessionToken) {
        setSessionId(sessionToken);
    }

    public void setAccessLevel(int accessLevel) {
        setLevel(accessLevel);
    }

    public void setParentLabel(String parentLabel) {
        this.parentLabel = parentLabel;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getParentLabel() {
        return parentLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoggedInUser(User loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public void setMasterAccount(User masterAccount) {
        this.masterAccount = masterAccount;
    }

    public void setMasterAccountId(String masterAccountId) {
        this.masterAccountId = masterAccountId;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSecondaryAccount(User secondaryAccount) {
        this.secondaryAccount = secondaryAccount;
    }

    public void setSecondaryAccountId(String secondaryAccountId) {
        this.secondaryAccountId = secondaryAccountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setType(AccountRole type) {
        this.type = type;
    }

    public void setLevel(int v) {
        this.level = v;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public User getLoggedInUser() {
        return loggedInUser;
    }

    public User getMasterAccount() {
        return masterAccount;
    }

    public User getSecondaryAccount() {
        return secondaryAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Leaves out parentLabel, secondaryLabel, status, created, updated, userName and sessionName.
     */
    @Override
    public String toString() {
        return "ObloMultipleAccountsUser{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", masterAccountId='" + masterAccountId + '\'' +
                ", masterAccount=" + masterAccount +
                ", otp='" + otp + '\'' +
                ", verified=" + verified +
                ", isSupport=" + isSupport +
                ", secondaryAccount=" + secondaryAccount +
                ", secondaryAccountId='" + secondaryAccountId + '\'' +
                ", v=" + level +
                ", loggedInUser=" + loggedInUser +
                ", sessionId='" + sessionId + '\'' +
                ", me=" + me +
                ", deviceType='" + deviceType + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                '}';
    }

    public boolean isMe()
    {
        return me;
    }

    public boolean isVerified()
    {
        return verified;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
