/*
 * Holds one camera session's id, host URL and expiry value, all public and set together by the
 * constructor; getSessionId is the only accessor.
 */
package app.model2;

public class CameraInformation {
    public String sessionId;
    public String hostUrl;
    public Long expires;

    public CameraInformation(String sessionId, String hostUrl, Long expires) {
        this.sessionId = sessionId;
        this.hostUrl = hostUrl;
        this.expires = expires;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "CameraInformation{" +
                "sessionId='" + sessionId + '\'' +
                ", hostUrl='" + hostUrl + '\'' +
                ", expires=" + expires +
                '}';
    }
}
