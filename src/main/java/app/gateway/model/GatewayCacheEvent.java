/*
 * Application event constants marking the start and end of loading and of storing the gateway
 * cache.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum GatewayCacheEvent implements EventTypes.AppEvent {
    LOADING_GATEWAY_CACHE,
    GATEWAY_CACHE_LOADED,
    STORING_GATEWAY_CACHE,
    GATEWAY_CACHE_STORED
}
