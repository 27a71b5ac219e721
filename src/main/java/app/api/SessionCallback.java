/*
 * Declares start, response, failure, exception and completion callbacks, plus the session ID, URL
 * and body a request needs.
 */
package app.api;

/**
 * Base interface for session callbacks.
 */

public interface SessionCallback {
    void onStart();
    void onResponse(String response);
    void onFailure(String response);

    void onException(Exception e);

    String getSessionId();

    String getUrl();
    String getBody();

    void onComplete();
}
