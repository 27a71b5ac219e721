package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.RxRoom;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The statement runs the DAO implementations written by hand share: each write runs when its
 * Completable is subscribed, in its own transaction; each read runs when its Single is
 * subscribed.
 */
public final class RoomStatements {

    /** Maps the current row of a cursor to one entity. */
    public interface RowMapper<T> {
        T map(Cursor cursor);
    }

    private RoomStatements() {
    }

    /** Binds value at index: null as NULL, Boolean as 1/0, other numbers as long, else as text. */
    public static void bind(SupportSQLiteProgram stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Boolean) {
            stmt.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        } else {
            stmt.bindString(index, value.toString());
        }
    }

    /** A statement of the DAO, compiled once and reused while the database is open. */
    public static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return sql;
            }
        };
    }

    public static <T> Completable insert(final RoomDatabase db, final EntityInsertionAdapter<T> adapter, final T[] rows) {
        return Completable.fromCallable(() -> {
            db.beginTransaction();
            try {
                adapter.insert(rows);
                db.setTransactionSuccessful();
                return null;
            } finally {
                db.endTransaction();
            }
        });
    }

    /** Runs a shared UPDATE or DELETE statement with the arguments bound in order. */
    public static Completable execute(final RoomDatabase db, final SharedSQLiteStatement shared, final Object... args) {
        return Completable.fromCallable(() -> {
            final SupportSQLiteStatement stmt = shared.acquire();
            for (int i = 0; i < args.length; i++) {
                bind(stmt, i + 1, args[i]);
            }
            try {
                db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            } finally {
                shared.release(stmt);
            }
        });
    }

    /**
     * Runs an UPDATE or DELETE whose text is built per call: every List argument stands for a
     * "(?,?,...)" group already written into sql, one placeholder per element.
     */
    public static Completable execute(final RoomDatabase db, final String sql, final Object... args) {
        return Completable.fromCallable(() -> {
            final SupportSQLiteStatement stmt = db.compileStatement(sql);
            try {
                bindAll(stmt, args);
                db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            } finally {
                stmt.close();
            }
        });
    }

    /** SELECT returning every row mapped by mapper; the list is empty when no row matches. */
    public static <T> Single<List<T>> query(final RoomDatabase db, final String sql, final RowMapper<T> mapper, final Object... args) {
        int count = 0;
        for (Object arg : args) {
            count += arg instanceof List ? Math.max(1, ((List<?>) arg).size()) : 1;
        }
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, count);
        bindAll(statement, args);
        return RxRoom.createSingle(() -> {
            final Cursor cursor = DBUtil.query(db, statement, false, null);
            try {
                final List<T> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(mapper.map(cursor));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    /** Placeholders for a list argument: "?,?,?" (a single "?" for an empty or null list). */
    public static String placeholders(List<?> values) {
        final int size = values == null || values.isEmpty() ? 1 : values.size();
        final StringBuilder b = new StringBuilder("?");
        for (int i = 1; i < size; i++) {
            b.append(",?");
        }
        return b.toString();
    }

    private static void bindAll(SupportSQLiteProgram stmt, Object[] args) {
        int index = 1;
        for (Object arg : args) {
            if (arg instanceof List) {
                final List<?> list = (List<?>) arg;
                if (list.isEmpty()) {
                    stmt.bindNull(index++);
                }
                for (Object item : list) {
                    bind(stmt, index++, item);
                }
            } else {
                bind(stmt, index++, arg);
            }
        }
    }

    /** Nullable column readers: a NULL column gives null, not 0. */
    public static String getString(Cursor c, String column) {
        final int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getString(i);
    }

    public static Integer getInt(Cursor c, String column) {
        final int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i);
    }

    public static Long getLong(Cursor c, String column) {
        final int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getLong(i);
    }

    public static Boolean getBoolean(Cursor c, String column) {
        final int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? null : c.getInt(i) != 0;
    }
}
