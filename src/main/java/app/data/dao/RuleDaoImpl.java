/*
 * Stores and reads rows of rulesTable through Room, exposing writes as RxJava Completable values
 * and the single read as a Single built by RxRoom.createSingle. Inserts go through one
 * EntityInsertionAdapter; deletes and the active-flag update each use a reusable statement that is
 * acquired, bound, run in its own transaction and then released. The read selects the rules for
 * one gatewaySn and collects their key values. It then fills three key-to-list maps from
 * eventTriggersTable, timeTriggersTable and scenarioStatusTable, and wraps each rule with its
 * three lists in a CompositeRule. Every statement, query and transaction runs against the one
 * RoomDatabase held in __db.
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import io.reactivex.rxjava3.core.Completable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.database.RxRoom;
import io.reactivex.rxjava3.core.Single;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import android.database.Cursor;

import com.telnovel.smarthome.data.cache.database.entities.rule.CompositeRule;
import com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger;
import com.telnovel.smarthome.data.cache.database.entities.rule.Rule;
import com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger;
import com.telnovel.smarthome.data.cache.database.entities.rule.TriggerTime;
import com.telnovel.smarthome.data.cache.database.entities.rule.TriggerTimeEnd;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor; each public method wraps its database work
 * in a Completable or Single instead of running it at call time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RuleDaoImpl implements RuleDao {
  // The database every statement, query and transaction here runs on; the three fetch helpers
  // query it inside the transaction opened by getCompositeRulesByGatewaySn.
  public final RoomDatabase __db;

  // Writes whole Rule objects; its bind method fixes the order of the ten placeholders, which must
  // match the column list in its query.
  public final EntityInsertionAdapter<Rule> __insertionAdapterOfRule;

  // Reusable compiled statement for deleteAll: acquire hands it out and release returns it, so
  // every acquire below is paired with a release in a finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for deleteByGatewaySn, with one placeholder for gatewaySn.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByGateway;

  // Reusable statement for deleteByGatewaySnAndRuleKey; placeholder 1 is gatewaySn and placeholder
  // 2 is compared with the id column.
  public final SharedSQLiteStatement __preparedStmtOfDeleteRule;

  // Reusable statement for updateRuleState; its placeholders run active, id, gatewaySn, which is
  // not the parameter order of that method.
  public final SharedSQLiteStatement __preparedStmtOfUpdateActive;

  // Only builds the adapter and statement objects, each of which supplies its SQL through
  // createQuery; no SQL runs here.
  public RuleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRule = new EntityInsertionAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a Rule that clashes with an existing row on a unique or primary
        // key replace that row instead of failing. Placeholders 1 to 10 take uniqueId, ruleId,
        // name, enabled, priority, shortDesc, serviceName, value, sceneIds and prefix, in that
        // order.
        return "INSERT OR REPLACE INTO `rulesTable` (`key`,`id`,`name`,`active`,`category`,`ruleLogic`,`timestamp`,`description`,`scenes`,`gatewaySn`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        // Each nullable field is bound as SQL NULL when it is null; the same pattern repeats for
        // all ten columns.
        if (value.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uniqueId);
        }
        if (value.ruleId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.ruleId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        final Integer _tmp;
        // A Boolean is stored as an integer: true becomes 1, false becomes 0 and null stays NULL.
        // The readers turn it back with a nonzero test.
        _tmp = value.enabled == null ? null : value.enabled ? 1 : 0;
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.priority == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.priority);
        }
        if (value.shortDesc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.shortDesc);
        }
        if (value.serviceName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.serviceName);
        }
        if (value.value == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.value);
        }
        if (value.sceneIds == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sceneIds);
        }
        if (value.prefix == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.prefix);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every rule of every gateway is removed.
        final String _query = "DELETE FROM rulesTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGateway = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rulesTable WHERE gatewaySn =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRule = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rulesTable WHERE gatewaySn =? AND id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE rulesTable SET active = ? WHERE id =? AND gatewaySn =?";
        return _query;
      }
    };
  }

  // All rules passed in one call are written between a single __db.beginTransaction() and __db.endTransaction().
  @Override
  public Completable insert(final Rule... rules) {
    // fromCallable defers the work: nothing is written until the Completable is subscribed, and
    // each subscription runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per rule. If any rule fails, the
          // exception skips setTransactionSuccessful, so endTransaction rolls back every rule of
          // this call.
          __insertionAdapterOfRule.insert(rules);
          __db.setTransactionSuccessful();
          // Returning null completes the Completable; a thrown exception reaches the subscriber as
          // an error instead.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The inner finally calls __db.endTransaction() before the outer finally hands _stmt to h. The outer
        // finally runs even if the statement throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, but the count is dropped;
            // subscribers only learn whether the delete succeeded or failed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteByGatewaySn(final String gatewaySn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGateway.acquire();
        // A null gatewaySn is bound as NULL. Because NULL = NULL is never true in SQL, such a call
        // matches and deletes no rows.
        if (gatewaySn == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, gatewaySn);
        }
        try {
          __db.beginTransaction();
          try {
            // Removes every rule whose gatewaySn equals the argument; when nothing matches, the
            // Completable still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByGateway.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteByGatewaySnAndRuleKey(final String gatewaySn, final Integer ruleKey) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL lists gatewaySn before id, so the arguments bind in method order: gatewaySn to 1
        // and ruleKey to 2.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRule.acquire();
        if (gatewaySn == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, gatewaySn);
        }
        if (ruleKey == null) {
          _stmt.bindNull(2);
        } else {
          // ruleKey is bound against the numeric id column, not the text key column. For example
          // ("gw1", 5) deletes only the row with gatewaySn gw1 and id 5.
          _stmt.bindLong(2, ruleKey);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRule.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateRuleState(final String gatewaySn, final Integer ruleKey, final Boolean active) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL lists active first, so binding is active to 1, ruleKey to 2 and gatewaySn to 3,
        // unlike the parameter order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActive.acquire();
        final Integer _tmp;
        // Same Boolean encoding as the insert: true is written as 1, false as 0, and null as NULL
        // into active.
        _tmp = active == null ? null : active ? 1 : 0;
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, _tmp);
        }
        if (ruleKey == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, ruleKey);
        }
        if (gatewaySn == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, gatewaySn);
        }
        try {
          __db.beginTransaction();
          try {
            // Updates every row matching both id and gatewaySn; zero matches still completes
            // without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateActive.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<CompositeRule>> getCompositeRulesByGatewaySn(final String gatewaySn) {
    // The query object is acquired and bound when this method is called, not when the Single runs,
    // so the gatewaySn value is fixed at call time.
    final String _sql = "SELECT * FROM rulesTable WHERE gatewaySn =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gatewaySn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gatewaySn);
    }
    // The callable reads the rule rows and their related rows together and is handed to
    // RxRoom.createSingle to become the returned Single.
    return RxRoom.createSingle(new Callable<List<CompositeRule>>() {
      @Override
      public List<CompositeRule> call() throws Exception {
        // One transaction spans the main select and the three fetch helpers, so the rules and
        // their triggers and statuses come from the same database state.
        __db.beginTransaction();
        try {
          // The cursor is closed in the inner finally, before endTransaction runs in the outer
          // one.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name and throw if missing, because SELECT * gives no fixed
            // order; the fetch helpers instead use fixed positions taken from their explicit
            // column lists.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleLogic");
            final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfSceneIds = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
            final int _cursorIndexOfGatewaySn = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
            // Each map goes from a rule's key to the list that will receive that rule's related
            // rows.
            final ArrayMap<String, ArrayList<EventTrigger>> _collectionEventTriggers = new ArrayMap<String, ArrayList<EventTrigger>>();
            final ArrayMap<String, ArrayList<TimeTrigger>> _collectionTimeTriggers = new ArrayMap<String, ArrayList<TimeTrigger>>();
            final ArrayMap<String, ArrayList<ScenarioStatus>> _collectionStatuses = new ArrayMap<String, ArrayList<ScenarioStatus>>();
            // First pass: collect the rule keys so the related rows can be loaded up front
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // The key is read once for each of the three maps. A NULL key is skipped, so its
              // rule gets no map entry and no related rows.
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey != null) {
                // containsKey stops a repeated key from replacing an existing list, so two rows
                // with the same key end up sharing one list.
                if (!_collectionEventTriggers.containsKey(_tmpKey)) {
                  _collectionEventTriggers.put(_tmpKey, new ArrayList<EventTrigger>());
                }
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionTimeTriggers.containsKey(_tmpKey_1)) {
                  _collectionTimeTriggers.put(_tmpKey_1, new ArrayList<TimeTrigger>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionStatuses.containsKey(_tmpKey_2)) {
                  _collectionStatuses.put(_tmpKey_2, new ArrayList<ScenarioStatus>());
                }
              }
            }
            // Rewinds to before the first row, so that moveToNext in the second loop starts again
            // at row 0.
            _cursor.moveToPosition(-1);
            // The related rows must be filled before the second pass, because that pass hands out
            // these same list objects. The three queries run between the __db.beginTransaction() and __db.endTransaction() of
            // the main select.
            fetchEventTriggers(_collectionEventTriggers);
            fetchTimeTriggers(_collectionTimeTriggers);
            fetchScenarioStatuses(_collectionStatuses);
            // Sized by the row count so the list is allocated once; an empty result gives an empty
            // list, not null.
            final List<CompositeRule> _result = new ArrayList<CompositeRule>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CompositeRule _item;
              final Rule _tmpRule;
              // The Rule is left null only when all ten columns are NULL. If any one column has a
              // value, a Rule is built and its NULL columns become null fields.
              if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfRuleId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfShortDesc) && _cursor.isNull(_cursorIndexOfServiceName) && _cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfSceneIds) && _cursor.isNull(_cursorIndexOfGatewaySn)) {
                _tmpRule = null;
              } else {
                _tmpRule = new Rule();
                if (_cursor.isNull(_cursorIndexOfKey)) {
                  _tmpRule.uniqueId = null;
                } else {
                  _tmpRule.uniqueId = _cursor.getString(_cursorIndexOfKey);
                }
                if (_cursor.isNull(_cursorIndexOfRuleId)) {
                  _tmpRule.ruleId = null;
                } else {
                  _tmpRule.ruleId = _cursor.getInt(_cursorIndexOfRuleId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpRule.name = null;
                } else {
                  _tmpRule.name = _cursor.getString(_cursorIndexOfName);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfEnabled)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfEnabled);
                }
                // Any nonzero active value reads as true: 1 or 2 give true, 0 gives false, and
                // NULL gives null.
                _tmpRule.enabled = _tmp == null ? null : _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfPriority)) {
                  _tmpRule.priority = null;
                } else {
                  _tmpRule.priority = _cursor.getInt(_cursorIndexOfPriority);
                }
                if (_cursor.isNull(_cursorIndexOfShortDesc)) {
                  _tmpRule.shortDesc = null;
                } else {
                  _tmpRule.shortDesc = _cursor.getString(_cursorIndexOfShortDesc);
                }
                if (_cursor.isNull(_cursorIndexOfServiceName)) {
                  _tmpRule.serviceName = null;
                } else {
                  _tmpRule.serviceName = _cursor.getString(_cursorIndexOfServiceName);
                }
                if (_cursor.isNull(_cursorIndexOfValue)) {
                  _tmpRule.value = null;
                } else {
                  _tmpRule.value = _cursor.getString(_cursorIndexOfValue);
                }
                if (_cursor.isNull(_cursorIndexOfSceneIds)) {
                  _tmpRule.sceneIds = null;
                } else {
                  _tmpRule.sceneIds = _cursor.getString(_cursorIndexOfSceneIds);
                }
                if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
                  _tmpRule.prefix = null;
                } else {
                  _tmpRule.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
                }
              }
              final ArrayList<EventTrigger> _tmpEventTriggersCollection;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_3 != null) {
                // For a non-null key this returns the list filled by fetchEventTriggers, which is
                // empty if no trigger row matched.
                _tmpEventTriggersCollection = _collectionEventTriggers.get(_tmpKey_3);
              } else {
                // A row with a NULL key gets a fresh empty list, so eventTriggers is never null
                // for it.
                _tmpEventTriggersCollection = new ArrayList<EventTrigger>();
              }
              final ArrayList<TimeTrigger> _tmpTimeTriggersCollection;
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_4 != null) {
                _tmpTimeTriggersCollection = _collectionTimeTriggers.get(_tmpKey_4);
              } else {
                _tmpTimeTriggersCollection = new ArrayList<TimeTrigger>();
              }
              final ArrayList<ScenarioStatus> _tmpStatusesCollection;
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_5 != null) {
                _tmpStatusesCollection = _collectionStatuses.get(_tmpKey_5);
              } else {
                _tmpStatusesCollection = new ArrayList<ScenarioStatus>();
              }
              // Each CompositeRule holds the Rule and three lists. The lists are the maps' own
              // objects, so rules that share a key share their lists.
              _item = new CompositeRule();
              _item.rule = _tmpRule;
              _item.eventTriggers = _tmpEventTriggersCollection;
              _item.timeTriggers = _tmpTimeTriggersCollection;
              _item.statuses = _tmpStatusesCollection;
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; an exception in any step leaves
            // the transaction unmarked when endTransaction runs.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is released only when the callable is finalized, not after each run, so
      // every subscription reuses the same bound query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Adds to each list in the map the event triggers whose ruleKey equals that list's key, changing
  // the lists in place and returning nothing. It must run after the map holds every key to load
  // and before those lists are read.
  public final void fetchEventTriggers(final ArrayMap<String, ArrayList<EventTrigger>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no rule had a non-null key, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks
    if (_map.size() > 999) {
      // recursiveFetchArrayMap splits the keys into smaller maps and runs this method on each; the
      // rows still land in the same list objects.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchEventTriggers(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`ruleKey`,`compareType`,`delay`,`eventSource`,`propertyName`,`serviceName`,`value`,`gatewaySn` FROM `eventTriggersTable` WHERE `ruleKey` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one ? per key, separated by commas; for three keys the SQL ends
    // with IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bound argument per key and no others, so the argument count equals the key
    // count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in the key set's iteration order, starting at index 1; keys passed from
    // getCompositeRulesByGatewaySn are never null.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // When called from getCompositeRulesByGatewaySn, this query runs inside that method's
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ruleKey");
      // getColumnIndex returns -1 instead of throwing when the column is absent; the method then
      // returns and leaves every list empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the explicit SELECT list, id at 0 and ruleKey at 1 through gatewaySn at
      // 8; reordering that list means changing these constants.
      final int _cursorIndexOfTriggerId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfCompareType = 2;
      final int _cursorIndexOfDelay = 3;
      final int _cursorIndexOfEventSource = 4;
      final int _cursorIndexOfPropertyName = 5;
      final int _cursorIndexOfServiceName = 6;
      final int _cursorIndexOfValue = 7;
      final int _cursorIndexOfGatewaySn = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<EventTrigger> _tmpRelation = _map.get(_tmpKey);
          // A row whose ruleKey has no list in the map is skipped rather than creating a new
          // entry.
          if (_tmpRelation != null) {
            final EventTrigger _item_1;
            _item_1 = new EventTrigger();
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _item_1.triggerId = null;
            } else {
              _item_1.triggerId = _cursor.getInt(_cursorIndexOfTriggerId);
            }
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(_cursorIndexOfKey);
            }
            if (_cursor.isNull(_cursorIndexOfCompareType)) {
              _item_1.compareType = null;
            } else {
              _item_1.compareType = _cursor.getString(_cursorIndexOfCompareType);
            }
            if (_cursor.isNull(_cursorIndexOfDelay)) {
              _item_1.delay = null;
            } else {
              _item_1.delay = _cursor.getInt(_cursorIndexOfDelay);
            }
            if (_cursor.isNull(_cursorIndexOfEventSource)) {
              _item_1.eventSource = null;
            } else {
              _item_1.eventSource = _cursor.getInt(_cursorIndexOfEventSource);
            }
            if (_cursor.isNull(_cursorIndexOfPropertyName)) {
              _item_1.propertyName = null;
            } else {
              _item_1.propertyName = _cursor.getString(_cursorIndexOfPropertyName);
            }
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item_1.serviceName = null;
            } else {
              _item_1.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _item_1.value = null;
            } else {
              _item_1.value = _cursor.getString(_cursorIndexOfValue);
            }
            if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
            }
            // Rows are appended in cursor order, so each rule's triggers keep the order the query
            // returned them in.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like fetchEventTriggers but on timeTriggersTable, and builds each row into a TimeTrigger
  // with an optional start part and an optional end part.
  public final void fetchTimeTriggers(
      final ArrayMap<String, ArrayList<TimeTrigger>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchTimeTriggers(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eighteen columns: positions 6 to 11 feed the start part and 12 to 17 feed the end part.
    _stringBuilder.append("SELECT `id`,`ruleKey`,`active`,`timeToTrigger`,`repeating`,`gatewaySn`,`year`,`month`,`day`,`hour`,`minute`,`second`,`yearEnd`,`monthEnd`,`dayEnd`,`hourEnd`,`minuteEnd`,`secondEnd` FROM `timeTriggersTable` WHERE `ruleKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ruleKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTriggerId = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfActive = 2;
      final int _cursorIndexOfTimeToTrigger = 3;
      final int _cursorIndexOfFlags = 4;
      final int _cursorIndexOfGatewaySn = 5;
      final int _cursorIndexOfYear = 6;
      final int _cursorIndexOfMonth = 7;
      final int _cursorIndexOfDay = 8;
      final int _cursorIndexOfHour = 9;
      final int _cursorIndexOfMinute = 10;
      final int _cursorIndexOfSecond = 11;
      final int _cursorIndexOfYearEnd = 12;
      final int _cursorIndexOfMonthEnd = 13;
      final int _cursorIndexOfDayEnd = 14;
      final int _cursorIndexOfHourEnd = 15;
      final int _cursorIndexOfMinuteEnd = 16;
      final int _cursorIndexOfSecondEnd = 17;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<TimeTrigger> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final TimeTrigger _item_1;
            final TriggerTime _tmpStart;
            // start is null only when all six start columns are NULL. A single non-null column,
            // such as hour 7, creates a TriggerTime whose other fields stay null.
            if (_cursor.isNull(_cursorIndexOfYear) && _cursor.isNull(_cursorIndexOfMonth) && _cursor.isNull(_cursorIndexOfDay) && _cursor.isNull(_cursorIndexOfHour) && _cursor.isNull(_cursorIndexOfMinute) && _cursor.isNull(_cursorIndexOfSecond)) {
              _tmpStart = null;
            } else {
              _tmpStart = new TriggerTime();
              if (_cursor.isNull(_cursorIndexOfHour)) {
                _tmpStart.hour = null;
              } else {
                _tmpStart.hour = _cursor.getInt(_cursorIndexOfHour);
              }
              if (_cursor.isNull(_cursorIndexOfMinute)) {
                _tmpStart.minute = null;
              } else {
                _tmpStart.minute = _cursor.getInt(_cursorIndexOfMinute);
              }
              if (_cursor.isNull(_cursorIndexOfSecond)) {
                _tmpStart.second = null;
              } else {
                _tmpStart.second = _cursor.getInt(_cursorIndexOfSecond);
              }
              if (_cursor.isNull(_cursorIndexOfDay)) {
                _tmpStart.day = null;
              } else {
                _tmpStart.day = _cursor.getInt(_cursorIndexOfDay);
              }
              if (_cursor.isNull(_cursorIndexOfMonth)) {
                _tmpStart.month = null;
              } else {
                _tmpStart.month = _cursor.getInt(_cursorIndexOfMonth);
              }
              if (_cursor.isNull(_cursorIndexOfYear)) {
                _tmpStart.weekday = null;
              } else {
                _tmpStart.weekday = _cursor.getInt(_cursorIndexOfYear);
              }
            }
            final TriggerTimeEnd _tmpEnd;
            // The end part follows the same rule over positions 12 to 17, so it can be null while
            // start is set.
            if (_cursor.isNull(_cursorIndexOfYearEnd) && _cursor.isNull(_cursorIndexOfMonthEnd) && _cursor.isNull(_cursorIndexOfDayEnd) && _cursor.isNull(_cursorIndexOfHourEnd) && _cursor.isNull(_cursorIndexOfMinuteEnd) && _cursor.isNull(_cursorIndexOfSecondEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = new TriggerTimeEnd();
              if (_cursor.isNull(_cursorIndexOfHourEnd)) {
                _tmpEnd.hour = null;
              } else {
                _tmpEnd.hour = _cursor.getInt(_cursorIndexOfHourEnd);
              }
              if (_cursor.isNull(_cursorIndexOfMinuteEnd)) {
                _tmpEnd.minute = null;
              } else {
                _tmpEnd.minute = _cursor.getInt(_cursorIndexOfMinuteEnd);
              }
              if (_cursor.isNull(_cursorIndexOfSecondEnd)) {
                _tmpEnd.second = null;
              } else {
                _tmpEnd.second = _cursor.getInt(_cursorIndexOfSecondEnd);
              }
              if (_cursor.isNull(_cursorIndexOfDayEnd)) {
                _tmpEnd.day = null;
              } else {
                _tmpEnd.day = _cursor.getInt(_cursorIndexOfDayEnd);
              }
              if (_cursor.isNull(_cursorIndexOfMonthEnd)) {
                _tmpEnd.month = null;
              } else {
                _tmpEnd.month = _cursor.getInt(_cursorIndexOfMonthEnd);
              }
              if (_cursor.isNull(_cursorIndexOfYearEnd)) {
                _tmpEnd.weekday = null;
              } else {
                _tmpEnd.weekday = _cursor.getInt(_cursorIndexOfYearEnd);
              }
            }
            _item_1 = new TimeTrigger();
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _item_1.triggerId = null;
            } else {
              _item_1.triggerId = _cursor.getInt(_cursorIndexOfTriggerId);
            }
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(_cursorIndexOfKey);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // A nonzero active value reads as true, 0 as false, and NULL as null.
            _item_1.active = _tmp == null ? null : _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfTimeToTrigger)) {
              _item_1.timeToTrigger = null;
            } else {
              _item_1.timeToTrigger = _cursor.getString(_cursorIndexOfTimeToTrigger);
            }
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _item_1.flags = null;
            } else {
              _item_1.flags = _cursor.getInt(_cursorIndexOfFlags);
            }
            if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
            }
            // start and end are attached after the scalar fields, and either one may be null as
            // decided above.
            _item_1.start = _tmpStart;
            _item_1.end = _tmpEnd;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list with the rows of scenarioStatusTable whose sceneKey equals that list's key.
  // The caller passes rule keys, so the match is sceneKey against those values.
  public final void fetchScenarioStatuses(
      final ArrayMap<String, ArrayList<ScenarioStatus>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load them in chunks
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchScenarioStatuses(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `name`,`sceneKey`,`state`,`resourceId`,`gatewaySn` FROM `scenarioStatusTable` WHERE `sceneKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Here the grouping column is sceneKey, not ruleKey; if that column is absent, every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list: name 0, sceneKey 1, state 2, resourceId 3 and gatewaySn
      // 4.
      final int _cursorIndexOfName = 0;
      final int _cursorIndexOfKey = 1;
      final int _cursorIndexOfActive = 2;
      final int _cursorIndexOfCode = 3;
      final int _cursorIndexOfGatewaySn = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<ScenarioStatus> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ScenarioStatus _item_1;
            _item_1 = new ScenarioStatus();
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(_cursorIndexOfKey);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // The state column is read as a Boolean: nonzero is true, 0 is false, and NULL is
            // null.
            _item_1.active = _tmp == null ? null : _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _item_1.code = null;
            } else {
              _item_1.code = _cursor.getInt(_cursorIndexOfCode);
            }
            if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because this class uses no type converters; its Boolean and Integer
  // columns are converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
