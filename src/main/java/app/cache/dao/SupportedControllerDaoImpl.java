package app.cache.dao;

import android.database.Cursor;

import com.telnovel.smarthome.data.cache.database.entities.SupportedController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Entity fields are stored under other column names: serial→id, cacheKey→gatewaySn, status→type,
 * major→home_level, minor→floor_level, patch→room_level. Keep the write and read mappings in step
 * when either changes.
 */
public final class SupportedControllerDaoImpl implements SupportedControllerDao {
    public final B0.q_2 database;

    public final B0.i_2<SupportedController> insertionAdapter;

    public final B0.w_2 deleteAllStatement;

    public final B0.w_2 deleteByGatewaySnStatement;

    public SupportedControllerDaoImpl(B0.q_2 __db) {
        this.database = __db;
        this.insertionAdapter = new B0.i_2<SupportedController>(__db) {
            @Override
            public String e() {
                // Placeholder order here fixes the bind indexes below: 1 id, 2 gatewaySn, 3 type,
                // 4 home_level, 5 floor_level, 6 room_level. Under SQLite's OR REPLACE, a row that
                // conflicts on a key replaces the stored one instead of failing the insert.
                return "INSERT OR REPLACE INTO `supportedCtrlTable` (`id`,`gatewaySn`,`type`,`home_level`,`floor_level`,`room_level`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void i(G0.k_2 statement,
                    SupportedController value) {
                if (value.serial == null) {
                    statement.n0(1);
                } else {
                    statement.T(1, value.serial);
                }

                if (value.cacheKey == null) {
                    statement.n0(2);
                } else {
                    // gatewaySn is the only text column; the other five fields are Integer and are
                    // read back with getInt.
                    statement.z(2, value.cacheKey);
                }

                if (value.status == null) {
                    statement.n0(3);
                } else {
                    statement.T(3, value.status);
                }

                if (value.major == null) {
                    statement.n0(4);
                } else {
                    statement.T(4, value.major);
                }

                if (value.minor == null) {
                    statement.n0(5);
                } else {
                    statement.T(5, value.minor);
                }

                if (value.patch == null) {
                    statement.n0(6);
                } else {
                    statement.T(6, value.patch);
                }
            }
        };
        this.deleteAllStatement = new B0.w_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM supportedCtrlTable";
                return _query;
            }
        };
        this.deleteByGatewaySnStatement = new B0.w_2(__db) {
            @Override
            public String e() {
                // In SQL, gatewaySn = NULL is never true, so rows whose gatewaySn is NULL are
                // never removed by this statement.
                final String _query = "DELETE FROM supportedCtrlTable WHERE gatewaySn =?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredClasses() {
        return Collections.emptyList();
    }

    @Override
    public A8.b_2 deleteAll() {
        // The statement work sits inside the Callable, so nothing is deleted when deleteAll
        // returns, only when that Callable is called.
        return A8.b_2.i(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is handed back through h in the outer finally, so it is returned
                // even when E, z or i throws. database.i() runs in the inner finally whether or
                // not z() was reached.
                final G0.k_2 _stmt = deleteAllStatement.b();
                try {
                    database.e();
                    try {
                        _stmt.E();
                        database.z();
                        return null;
                    } finally {
                        database.i();
                    }
                } finally {
                    deleteAllStatement.h(_stmt);
                }
            }
        });
    }

    @Override
    public A8.b_2 deleteByName(final String gatewaySn) {
        return A8.b_2.i(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final G0.k_2 _stmt = deleteByGatewaySnStatement.b();
                // The argument is bound again on every call, before the try block, to the
                // statement's single placeholder.
                if (gatewaySn == null) {
                    _stmt.n0(1);
                } else {
                    _stmt.z(1, gatewaySn);
                }

                try {
                    database.e();
                    try {
                        _stmt.E();
                        database.z();
                        return null;
                    } finally {
                        database.i();
                    }
                } finally {
                    deleteByGatewaySnStatement.h(_stmt);
                }
            }
        });
    }

    @Override
    public A8.b_2 insert(final SupportedController... supportedControllers) {
        return A8.b_2.i(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.e();
                try {
                    // The whole varargs array goes through one j call inside one e()/i() bracket.
                    // If any controller throws, z() is skipped for the entire batch.
                    insertionAdapter.j(supportedControllers);
                    database.z();
                    return null;
                } finally {
                    database.i();
                }
            }
        });
    }

    @Override
    public A8.o_2<List<SupportedController>> getByName(final String gatewaySn) {
        final String _sql = "SELECT * FROM supportedCtrlTable WHERE gatewaySn =?";
        // The argument count 1 matches the single placeholder. The value is bound at call time, so
        // the returned object keeps the gatewaySn given here, not a later one.
        final B0.t_2 _statement = B0.t_2.f(_sql, 1);
        int _argIndex = 1;
        if (gatewaySn == null) {
            _statement.n0(_argIndex);
        } else {
            _statement.z(_argIndex, gatewaySn);
        }
        return D0.b_2.b(new Callable<List<SupportedController>>() {
            @Override
            public List<SupportedController> call() throws Exception {
                final Cursor _cursor = E0.b_2.b(database, _statement, false, null);
                try {
                    // Each index is taken by column name, matching the field-to-column mapping
                    // used for insertion.
                    final int _cursorIndexOfSerial = E0.a_2.e(_cursor, "id");
                    final int _cursorIndexOfCacheKey = E0.a_2.e(_cursor, "gatewaySn");
                    final int _cursorIndexOfStatus = E0.a_2.e(_cursor, "type");
                    final int _cursorIndexOfMajor = E0.a_2.e(_cursor, "home_level");
                    final int _cursorIndexOfMinor = E0.a_2.e(_cursor, "floor_level");
                    final int _cursorIndexOfPatch = E0.a_2.e(_cursor, "room_level");
                    // A query with no rows returns an empty list, never null.
                    final List<SupportedController> _result = new ArrayList<SupportedController>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SupportedController _item;
                        final Integer _tmpSerial;
                        // getInt does not give null for a NULL column, so each nullable Integer is
                        // checked first to keep NULL apart from 0.
                        if (_cursor.isNull(_cursorIndexOfSerial)) {
                            _tmpSerial = null;
                        } else {
                            _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                        }
                        final String _tmpCacheKey;
                        if (_cursor.isNull(_cursorIndexOfCacheKey)) {
                            _tmpCacheKey = null;
                        } else {
                            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
                        }
                        final Integer _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        final Integer _tmpMajor;
                        if (_cursor.isNull(_cursorIndexOfMajor)) {
                            _tmpMajor = null;
                        } else {
                            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                        }
                        final Integer _tmpMinor;
                        if (_cursor.isNull(_cursorIndexOfMinor)) {
                            _tmpMinor = null;
                        } else {
                            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                        }
                        final Integer _tmpPatch;
                        if (_cursor.isNull(_cursorIndexOfPatch)) {
                            _tmpPatch = null;
                        } else {
                            _tmpPatch = _cursor.getInt(_cursorIndexOfPatch);
                        }
                        _item = new SupportedController();
                        _item.serial = _tmpSerial;
                        _item.cacheKey = _tmpCacheKey;
                        _item.status = _tmpStatus;
                        _item.major = _tmpMajor;
                        _item.minor = _tmpMinor;
                        _item.patch = _tmpPatch;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // _statement is shared by every invocation of this Callable, so k() runs once,
                // when the Callable itself is finalized, not after each query.
                _statement.k();
            }
        });
    }
}
