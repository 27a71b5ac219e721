/*
 * Base for composite rows that unwrap into T; init does nothing.
 */
package com.telnovel.smarthome.data.cache.database.entities;

import app.database.Unwrappable;

public abstract class BaseComposite<T> implements Unwrappable<T> {

    public void init(T from, String prefix) {
    }
}
