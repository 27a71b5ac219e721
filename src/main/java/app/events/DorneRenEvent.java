/*
 * Carries a PIN-user event of kind PinUserEvent along with the user's id, type, error code, PIN
 * code and access schedule. The constructor sets only the kind. The other values are public fields
 * filled through setters afterwards, so they hold 0 or null until set, and toString prints
 * whatever is present.
 */
package app.events;

import app.events.base.EventTypes;

import app.gateway.model.PinUserEvent;

import app.model2.AccessSchedule;

public class DorneRenEvent extends EventTypes<PinUserEvent> {

    public int userId;
    public int userType;
    public int errorCode;
    public String pinCode;
    public AccessSchedule pinSchedule;

    public DorneRenEvent(PinUserEvent type) {
        super(type);
    }

    public String getPinCode() {
        return pinCode;
    }

    public AccessSchedule getPinSchedule() {
        return pinSchedule;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * errorCode has no getter here; it is read through the public field or through toString.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPinSchedule(AccessSchedule pinAccessSchedule) {
        this.pinSchedule = pinAccessSchedule;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "DorneRenEvent{" +
            "userId=" + userId +
            ", userType=" + userType +
            ", errorCode=" + errorCode +
            ", pinCode='" + pinCode + '\'' +
            ", pinSchedule=" + pinSchedule +
            '}';
    }
}
