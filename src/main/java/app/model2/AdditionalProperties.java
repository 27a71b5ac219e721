/*
 * Holds one reason string. It starts empty, and getReason turns a null that setReason stored back
 * into an empty string, so readers of the getter never see null.
 */
package app.model2;

public class AdditionalProperties {

    public String reason = "";

    public String getReason() {
        return reason == null ? "" : reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ObloAdditionalProperties{" +
                "reason='" + reason + '\'' +
                '}';
    }
}
