/*
 * Keeps the database it is given and prepares no statement or query; getRequiredConverters reports
 * no type converters.
 */
package app.cache.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class ControllerDaoImpl implements ControllerDao {
    public final RoomDatabase db;

    public ControllerDaoImpl(RoomDatabase __db) {
        this.db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
