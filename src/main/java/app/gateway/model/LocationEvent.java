package app.gateway.model;

import app.events.base.EventTypes;

/**
 * Location events.
 */
public enum LocationEvent implements EventTypes.AppEvent {

    /** Set if floor name changed. */
    FLOOR_NAME_CHANGED,
    /** Set if floor added. */
    FLOOR_ADDED,
    /** Set if floor deleted. */
    FLOOR_DELETED,
    /** Set if room name changed. */
    ROOM_NAME_CHANGED,
    /** Set if room added. */
    ROOM_ADDED,
    /** Set if room deleted. */
    ROOM_DELETED
    ;

    public static LocationEvent[] allValues() {
        // All six events in declaration order, floors before rooms; a new array is built on each
        // call.
        return new LocationEvent[]{
                FLOOR_NAME_CHANGED, FLOOR_ADDED, FLOOR_DELETED,
                ROOM_NAME_CHANGED, ROOM_ADDED, ROOM_DELETED
        };
    }
}
