/*
 * Application event constants for stored-event outcomes: results of storing and removing, obtained
 * live, archive and PTT URLs, play and user tokens, and SD card formatting.
 */
package app.gateway.model;

import app.events.base.EventTypes;

public enum EventStorageEvent implements EventTypes.AppEvent {
    EVENTS_WAS_STORED,
    EVENTS_WAS_STORED_WITH_ERROR,
    EVENT_SUCCESS_REMOVED,
    EVENT_ERROR_REMOVED,
    EVENT_LIVE_URL,
    EVENT_ARCHIVE_URL,
    EVENT_PTT_URL,
    EVENT_PLAY_TOKEN,
    EVENT_USER_TOKEN,
    EVENT_SD_CARD_FORMATTED
}
