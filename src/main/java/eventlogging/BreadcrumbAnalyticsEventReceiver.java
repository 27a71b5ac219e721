/*
 * Records each analytics event as a text breadcrumb: registerBreadcrumbHandler sets the receiver,
 * and onEvent, if one is set, serializes the event name and parameters to JSON and passes the
 * prefixed text on; without a handler the event is dropped.
 */
package eventlogging;

import android.os.Bundle;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each analytics event into a breadcrumb: "$A$:" followed by the event as JSON, with its
 * name and parameters.
 */
public class BreadcrumbAnalyticsEventReceiver implements AnalyticsEventReceiver, BreadcrumbSource {

    public static final String BREADCRUMB_PREFIX = "$A$:";

    public BreadcrumbHandler breadcrumbHandler;

    @Override
    public void onEvent(String name, Bundle params) {
        // The handler is read once into a local, so the null check and the call use the same value
        // even if registerBreadcrumbHandler replaces it meanwhile.
        BreadcrumbHandler handler = breadcrumbHandler;
        if (handler != null) {
            try {
                handler.handleBreadcrumb(BREADCRUMB_PREFIX + serializeEvent(name, params));
            } catch (JSONException e) {
                Logger2.getLogger().warning("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        this.breadcrumbHandler = breadcrumbHandler;
    }

    public static String serializeEvent(String name, Bundle params) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        // Every bundle key is copied as is, so params must not be null; event "login" with
        // {method: "pin"} becomes {"name":"login","parameters":{"method":"pin"}}.
        for (String key : params.keySet()) {
            jsonParams.put(key, params.get(key));
        }
        event.put("name", name);
        event.put("parameters", jsonParams);
        return event.toString();
    }
}
