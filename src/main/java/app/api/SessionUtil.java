package app.api;

/**
 * Object to access session stuff from different places quickly.
 *
 */
public class SessionUtil {

    /**
     * Returns session ID
     *
     * @return Session ID String
     */
    public static String getSessionId() {
        StratusSessionClient sessionHandler = StratusSessionClient.getInstance();
        // Returns an empty string, not null, when no session client instance exists.
        String sessionId = "";
        if (sessionHandler != null) {
            sessionId = sessionHandler.getSessionId();
        }
        return sessionId;
    }

    /**
     * Tries to login user again
     *
     * @param userId Current user ID
     *
     * @return <code>true</code> if login was successful, <code>false</code> otherwise
     */
    public static boolean tryLogin(String userId) {
        boolean success = false;
        StratusSessionClient session = StratusSessionClient.getInstance();
        try {
            if (session != null) {
                session.renewSession(userId);
            }
            if (session != null) {
                // Success needs no error and an ID other than "notAuthorized". Any exception,
                // including one from a null session ID, yields false.
                success = !session.isRefreshFailed() &&
                        !session.getSessionId().equals("notAuthorized");
            }
        } catch (Exception ignored) {
        }
        return success;
    }
}
