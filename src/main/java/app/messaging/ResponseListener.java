/*
 * Receives a command's outcome: onResult gets the typed response holder and onFailure the failure.
 * Command.executeWithListener installs it on the session.
 */
package app.messaging;

import response.ResponseFailed;
import response.ResponseHandler;
import response.ResponseHolder;

// listeners for mqtt session
public interface ResponseListener<T extends ResponseHandler> {
    void onResult(final ResponseHolder<T> handler);

    void onFailure(final ResponseFailed error);
}
