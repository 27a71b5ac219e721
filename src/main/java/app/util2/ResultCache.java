/*
 * Holds a single static String EventStream shared across the whole program.
 */
package app.util2;

import app.base.EventStream;

public class ResultCache {

    public final static EventStream<String> cache = EventStream.create();

    public static EventStream<String> getCache() {
        return cache;
    }
}
