/*
 * Application event constants for zone creation, deletion, renaming, type and layout changes, and
 * devices added to zones. Further constants cover zone controllers being added, removed, renamed,
 * updated, device-enabled or listed.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum ZoneEvent implements EventTypes.AppEvent {
    ZONE_DELETED,
    ZONE_CREATED,
    ZONE_NAME_UPDATED,
    ZONE_TYPE_UPDATED,
    ZONE_LAYOUT_CREATED,
    DEVICE_ADDED_TO_ZONE,
    DEVICES_ADDED_TO_ZONE,
    CONTROLLER_DEVICE_LIST_UPDATED,
    ZONE_CONTROLLER_ADDED,
    ZONE_CONTROLLER_DELETED,
    ZONE_CONTROLLER_NAME_CHANGED,
    AVAILABLE_CONTROLLERS_UPDATED,
    ZONE_CONTROLLER_DEVICE_ENABLED,
    ZONE_CONTROLLER_UPDATED,
}
