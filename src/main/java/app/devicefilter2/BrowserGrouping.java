/*
 * Names the ways a device-browser request is grouped, each with an int code; all() returns the six
 * values in declaration order.
 */
package app.devicefilter2;

public enum BrowserGrouping {
    UNSORTED(0),
    ALL_ITEM(1),
    FLOOR(2),
    ROOM(3),
    TYPE(4),
    ZONE(5);

    private final int item;

    BrowserGrouping(int item) {
        this.item = item;
    }

    public static BrowserGrouping[] all() {
        return new BrowserGrouping[]{UNSORTED, ALL_ITEM, FLOOR, ROOM, TYPE, ZONE};
    }
}
