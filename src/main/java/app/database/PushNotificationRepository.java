/*
 * Reads and writes push notifications through a DAO and reports results through ResultCallback
 * objects. Each query or write goes through RxRunner, so DAO work runs on the IO scheduler while
 * callbacks and log handlers run on the Android main thread; on failure only a log line is written
 * and the caller's callback is not invoked. Filtered reads assemble a SQL WHERE string from a
 * gateway list, a type code and a time bound joined with AND, and pass it to the DAO as a raw
 * query. The static deliver methods turn a loaded list into a model list, a count, the last row or
 * Bundles.
 */
package app.database;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.cache.dao.PushNotificationDao;

import app.model2.PushNotification;

import android.os.Bundle;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationRepository {

    public final Logger2 log = Logger2.forClass(PushNotificationRepository.class);

    /**
     * One runner shared by every call; RxRunner holds no fields of its own.
     */
    public final RxRunner rxRunner;

    public final PushNotificationDao notificationDao;

    public PushNotificationRepository(PushNotificationDao notificationDao) {
        this.notificationDao = notificationDao;
        this.rxRunner = new RxRunner();
    }

    /**
     * A null callback is tolerated here, so deletes can run without a listener; the other deliver
     * methods call their callback without a null check.
     */
    public static void deliverVoid(GatewayManager.ResultCallback<Void> callback) throws Throwable {
        if (callback != null) callback.onResult(null);
    }

    public static void deliverLastNotification(GatewayManager.ResultCallback<PushNotification> callback,
                                               List<app.smarthome.model.PushNotification> collection) throws Throwable {
        // An empty list delivers null. With the ascending time order used by
        // getLastNotification, the last element has the greatest time.
        callback.onResult(collection.isEmpty() ? null : new PushNotification(collection.get(collection.size() - 1)));
    }

    public static void deliverNotifications(GatewayManager.ResultCallback<List<PushNotification>> callback,
                                            List<app.smarthome.model.PushNotification> collection) throws Throwable {
        callback.onResult(PushNotification.fromNotifications(collection));
    }

    /**
     * Counts by list size, so every matching row is loaded just to be counted.
     */
    public static void deliverCount(GatewayManager.ResultCallback<Integer> callback,
                                    List<app.smarthome.model.PushNotification> collection) throws Throwable {
        callback.onResult(collection.size());
    }

    /**
     * Same computation as deliverCount; used by getCountForGateway.
     */
    public static void deliverUnreadCount(GatewayManager.ResultCallback<Integer> callback,
                                          List<app.smarthome.model.PushNotification> collection) throws Throwable {
        callback.onResult(collection.size());
    }

    /**
     * Builds one Bundle per notification in the order the DAO returned them, under the keys
     * message, gateway and timestamp; an empty list delivers an empty ArrayList.
     */
    public static void deliverBundles(GatewayManager.ResultCallback<ArrayList<Bundle>> callback,
                                      List<app.smarthome.model.PushNotification> collection) throws Throwable {
        ArrayList<Bundle> bundles = new ArrayList<>();

        for (app.smarthome.model.PushNotification notification : collection) {
            Bundle bundle = new Bundle();
            bundle.putString("message", notification.message);
            bundle.putString("gateway", notification.gatewayName);
            bundle.putString("timestamp", notification.timeStamp);
            bundles.add(bundle);
        }

        callback.onResult(bundles);
    }

    /**
     * Shared by the delete methods: success passes null to callback, while any failure is logged
     * with the delete-all message whichever delete ran, and callback is not called.
     */
    public final void runAndReport(Completable completable, GatewayManager.ResultCallback<Void> callback) {
        rxRunner.runCompletable(completable,
                () -> deliverVoid(callback),
                e -> onDeleteAllFailure(e));
    }

    public void deleteNotifications(String gatewayName, GatewayManager.ResultCallback<Void> callback) {
        log.debug("deleteNotifications: ");
        runAndReport(notificationDao.deleteByGateway(gatewayName), callback);
    }

    public void getAllNotifications(GatewayManager.ResultCallback<List<PushNotification>> callback) {
        loadNotifications(notificationDao.getAll(), callback);
    }

    /**
     * Example: gatewayFilter ["A", "B"], deviceFilter 1 and from 1000 build gatewayName IN ('A',
     * 'B') AND fromType = 'SYS' AND time >= 1000; with no gateways, a filter value outside 1 to 3
     * and from 0 the clause stays empty and every row is loaded.
     */
    public void getNotificationsSince(int deviceFilter, long from, ArrayList<String> gatewayFilter, GatewayManager.ResultCallback<List<PushNotification>> callback) {
        StringBuilder selection = buildGatewayFilter(gatewayFilter);
        appendTypeFilter(deviceFilter, selection);
        appendTimeFilter(from, selection);

        loadNotificationsWhere(selection.toString(), callback);
    }

    /**
     * Reuses the gateway and type filters with no time bound, sorts ascending by time and lets
     * deliverLastNotification take the final row, so the whole matching set is loaded to return
     * one notification.
     */
    public void getLastNotification(int deviceFilter, ArrayList<String> gatewayFilter, GatewayManager.ResultCallback<PushNotification> callback) {
        StringBuilder selection = buildGatewayFilter(gatewayFilter);
        appendTypeFilter(deviceFilter, selection);

        // WHERE is added only for a non-empty selection, since WHERE followed by ORDER BY would
        // not parse.
        String sqlString = "SELECT * FROM pushNotificationTable" + (selection.length() == 0 ? "" : " WHERE " + selection) + " ORDER BY " + "time" + " ASC";

        rxRunner.runObservable(
                notificationDao.getByQuery(new SimpleSQLiteQuery(sqlString)),
                collection -> deliverLastNotification(callback, collection),
                e -> onLastLoadFailure(e));
    }

    /**
     * Common path for list reads: rows are converted with PushNotification.fromNotifications
     * before the callback sees them.
     */
    public final void loadNotifications(Single<List<app.smarthome.model.PushNotification>> source, GatewayManager.ResultCallback<List<PushNotification>> callback) {
        rxRunner.runObservable(
                source,
                collection -> deliverNotifications(callback, collection),
                e -> onLoadFailure(e));
    }

    public final void loadNotificationsWhere(String whereClause, GatewayManager.ResultCallback<List<PushNotification>> callback) {
        Single<List<app.smarthome.model.PushNotification>> source;
        // An empty clause falls back to getAll because WHERE with nothing after it is not valid
        // SQL; whereClause must be non-null since its length is read.
        if (whereClause.length() > 0) {
            source = notificationDao.getByQuery(new SimpleSQLiteQuery("SELECT * FROM pushNotificationTable WHERE " + whereClause));
        } else {
            source = notificationDao.getAll();
        }

        rxRunner.runObservable(
                source,
                collection -> deliverNotifications(callback, collection),
                e -> onLoadFailure(e));
    }

    public void getNotificationCount(GatewayManager.ResultCallback<Integer> c) {
        // The count is the size of the list getAllActive returns.
        rxRunner.runObservable(notificationDao.getAllActive(),
                collection -> deliverCount(c, collection),
                e -> onCountFailure(e));
    }

    public void getCountForGateway(String gatewayID, GatewayManager.ResultCallback<Integer> c) {
        Single<List<app.smarthome.model.PushNotification>> source;
        // A null gatewayID counts across all gateways through the same source getNotificationCount
        // uses.
        if (gatewayID == null) {
            source = notificationDao.getAllActive();
        } else {
            source = notificationDao.getByGateway(gatewayID);
        }

        rxRunner.runObservable(source,
                collection -> deliverUnreadCount(c, collection),
                e -> onUnreadForGatewayFailure(e));
    }

    public void getNotificationsByType(Boolean deviceFilter, GatewayManager.ResultCallback<List<PushNotification>> c) {
        Single<List<app.smarthome.model.PushNotification>> source;
        // null loads getAllDevices, true loads type SYS and false loads type NEWS.
        if (deviceFilter == null) {
            source = notificationDao.getAllDevices();
        } else {
            source = notificationDao.getByType(deviceFilter ? "SYS" : "NEWS");
        }

        loadNotifications(source, c);
    }

    public void getUnreadForGateway(String gatewayID, GatewayManager.ResultCallback<List<PushNotification>> c) {
        loadNotifications(notificationDao.getByName(gatewayID), c);
    }

    /**
     * Same composition as getNotificationsSince, except the bound is a text range on the timestamp
     * column rather than a floor on time; see appendTimestampFilter.
     */
    public void getNotificationsInRange(int deviceFilter, ArrayList<String> gatewayFilter, String timeStampFrom, String timeStampTo, GatewayManager.ResultCallback<List<PushNotification>> c) {
        StringBuilder selection = buildGatewayFilter(gatewayFilter);
        appendTypeFilter(deviceFilter, selection);
        appendTimestampFilter(timeStampFrom, timeStampTo, selection);

        loadNotificationsWhere(selection.toString(), c);
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns an empty builder for a null or empty list, so later filters can test its length to
     * decide on AND. Each id is quoted and escaped; the element whose indexOf equals the last
     * position gets the closing parenthesis and every other gets a comma.
     */
    public final StringBuilder buildGatewayFilter(ArrayList<String> gatewayFilter) {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> ids = gatewayFilter;
        if (ids != null && ids.size() > 0) {
            StringBuilder selection = new StringBuilder("gatewayName IN (");
            for (String id : ids) {
                selection.append("'");
                selection.append(escapeSqlLiteral(id));
                selection.append("'");
                if (ids.indexOf(id) != ids.size() - 1) {
                    selection.append(", ");
                } else {
                    selection.append(")");
                }
            }
            builder.append(selection);
        }

        return builder;
    }

    // 1 selects SYS, 2 selects NEWS, 3 selects every other type; any other value adds no filter
    public final void appendTypeFilter(int deviceFilter, StringBuilder builder) {
        StringBuilder selection = new StringBuilder("");
        if (deviceFilter == 1 || deviceFilter == 2) {
            selection.append("fromType");
            selection.append(" = '");
            selection.append(deviceFilter == 1 ? "SYS'" : "NEWS'");
        } else if (deviceFilter == 3) {
            selection.append("fromType");
            selection.append(" NOT IN ('SYS', 'NEWS')");
        }

        // AND is added only when an earlier condition exists, so the first condition never starts
        // with AND.
        if (selection.length() != 0) {
            if (builder.length() != 0) {
                builder.append(" AND ");
            }
            builder.append(selection);
        }
    }

    /**
     * Adds time >= from only for a positive from; 0 or a negative value leaves the builder
     * unchanged. The value is written unquoted, unlike the text bounds in appendTimestampFilter.
     */
    public final void appendTimeFilter(long from, StringBuilder builder) {
        StringBuilder selection = new StringBuilder("");
        if (from > 0) {
            selection.append("time");
            selection.append(" >= ");
            selection.append(from);

            if (selection.length() != 0) {
                if (builder.length() != 0) {
                    builder.append(" AND ");
                }
                builder.append(selection);
            }
        }
    }

    /**
     * Two non-empty bounds give a half-open range, so from T1 and to T2 add timestamp >= 'T1' AND
     * timestamp < 'T2'; one non-empty bound gives only that side, and two empty strings add
     * nothing. isEmpty is called on both arguments on every path, so neither may be null.
     */
    public final void appendTimestampFilter(String timeStampFrom, String timeStampTo, StringBuilder builder) {
        StringBuilder selection = new StringBuilder("");
        if (!timeStampTo.isEmpty() && !timeStampFrom.isEmpty()) {
            selection.append("timestamp");
            selection.append(" >= '");
            selection.append(escapeSqlLiteral(timeStampFrom));
            selection.append("' AND ");
            selection.append("timestamp");
            selection.append(" < '");
            selection.append(escapeSqlLiteral(timeStampTo));
            selection.append("'");
        } else if (!timeStampFrom.isEmpty()) {
            selection.append("timestamp");
            selection.append(" >= '");
            selection.append(escapeSqlLiteral(timeStampFrom));
            selection.append("'");
        } else if (!timeStampTo.isEmpty()) {
            selection.append("timestamp");
            selection.append(" < '");
            selection.append(escapeSqlLiteral(timeStampTo));
            selection.append("'");
        }

        if (selection.length() != 0) {
            if (builder.length() != 0) {
                builder.append(" AND ");
            }

            builder.append(selection);
        }
    }

    /**
     * Bundles cover the rows getAllActive returns; a failure is logged with the unread-load
     * message.
     */
    public void getAllBundles(GatewayManager.ResultCallback<ArrayList<Bundle>> c) {
        rxRunner.runObservable(
                notificationDao.getAllActive(),
                collection -> deliverBundles(c, collection),
                e -> onUnreadFailure(e));
    }

    /**
     * Default completion action insertNotification uses when the caller supplies none.
     */
    public final void onAddSuccess() throws Throwable {
        log.debug("addNotification OK.");
    }

    public final void onAddFailure(Throwable e) throws Throwable {
        log.error("Fail to add push notification.", e);
    }

    public final void onDeleteAllFailure(Throwable e) throws Throwable {
        log.error("Fail to deleteAllNotifications", e);
    }

    public final void onLastLoadFailure(Throwable e) throws Throwable {
        log.error("Fail to load last push notifications.", e);
    }

    public final void onLoadFailure(Throwable e) throws Throwable {
        log.error("Fail to load push notifications.", e);
    }

    public final void onCountFailure(Throwable e) throws Throwable {
        log.error("Fail to load number of push notifications.", e);
    }

    public final void onUnreadForGatewayFailure(Throwable e) throws Throwable {
        log.error("Fail to load unread push notifications for gateway.", e);
    }

    public final void onUnreadFailure(Throwable e) throws Throwable {
        log.error("Fail to load unread push notifications.", e);
    }

    public final void onReadForGatewaySuccess() throws Throwable {
        log.debug("setPushNotificationsReadForGateway OK");
    }

    public final void onReadForGatewayFailure(Throwable e) throws Throwable {
        log.error("setPushNotificationsReadForGateway failed.", e);
    }

    public final void onReadStatusSuccess() throws Throwable {
        log.debug("setPushNotificationsReadStatus OK.");
    }

    public final void onReadStatusFailure(Throwable e) throws Throwable {
        log.error("setPushNotificationsReadStatus failed.", e);
    }

    /**
     * Reports true on success and tolerates a null callback; on failure nothing is reported,
     * because onReadStatusCallbackFailure only logs.
     */
    public final void onReadStatusDone(GatewayManager.ResultCallback<Boolean> c) throws Throwable {
        log.debug("setPushNotificationsReadStatus OK.");
        if (c != null) {
            c.onResult(true);
        }
    }

    public final void onReadStatusCallbackFailure(Throwable e) throws Throwable {
        log.error("setPushNotificationsReadStatus failed.", e);
    }

    public void markReadForGateway(String gatewayID) {
        // Calls the DAO's updateName with 1 and gatewayID; the outcome is only logged.
        rxRunner.runCompletable(notificationDao.updateName(1, gatewayID),
                () -> onReadForGatewaySuccess(),
                e -> onReadForGatewayFailure(e));
    }

    /**
     * deleteAll is checked first and so overrides deviceFilter; otherwise a null filter calls
     * deleteById(1), and true or false pass SYS or NEWS to updateAddress. The outcome is only
     * logged.
     */
    public void markRead(Boolean deviceFilter, boolean deleteAll) {
        Completable completable;
        if (deleteAll) {
            completable = notificationDao.updateState(1);
        } else if (deviceFilter == null) {
            completable = notificationDao.deleteById(1);
        } else {
            completable = notificationDao.updateAddress(1, deviceFilter ? "SYS" : "NEWS");
        }

        rxRunner.runCompletable(completable,
                () -> onReadStatusSuccess(),
                e -> onReadStatusFailure(e));
    }

    /**
     * Same DAO choice as markRead, but success also reports true to c through onReadStatusDone.
     */
    public void markReadWithResult(Boolean deviceFilter, boolean deleteAll, GatewayManager.ResultCallback<Boolean> c) {
        Completable completable;
        if (deleteAll) {
            completable = notificationDao.updateState(1);
        } else if (deviceFilter == null) {
            completable = notificationDao.deleteById(1);
        } else {
            completable = notificationDao.updateAddress(1, deviceFilter ? "SYS" : "NEWS");
        }

        rxRunner.runCompletable(completable,
                () -> onReadStatusDone(c),
                e -> onReadStatusCallbackFailure(e));
    }

    /**
     * Fills timeMillis with 0 and extraData with an empty string and forwards action unchanged.
     */
    public void addNotification(String message, String visibilityString, String gatewayID, String time, String timeStampLocal, Action action) {
        insertNotification(message, visibilityString, gatewayID, time, timeStampLocal, 0L, "", action);
    }

    /**
     * A supplied action replaces onAddSuccess, so the OK log line is written only when action is
     * null; failures are logged either way and do not reach action.
     */
    public void insertNotification(String message, String visibilityString, String gatewayID, String time, String timeStampLocal, Long timeMillis, String extraData, Action action) {
        rxRunner.runCompletable(
                notificationDao.insert(new app.smarthome.model.PushNotification(message, visibilityString, gatewayID, time, timeStampLocal, timeMillis, extraData)),
                action == null ? () -> onAddSuccess() : action,
                e -> onAddFailure(e));
    }

    public void deleteAllNotifications(GatewayManager.ResultCallback<Void> callback) {
        log.debug("deleteAllNotifications: ");
        runAndReport(notificationDao.deleteAll(), callback);
    }

    /**
     * Unlike the callback methods, returns the DAO Completable without running it; the caller
     * subscribes and chooses the threads.
     */
    public Completable deleteAllNotificationsCompletable() {
        log.debug("deleteAllNotificationsCompletable: ");
        return notificationDao.deleteAll();
    }

    public void deleteAllRegularNotifications(GatewayManager.ResultCallback<Void> callback) {
        log.debug("deleteAllRegularPushNotifications: ");
        // Same reporting as deleteAllNotifications, but through the DAO's deleteAll2 query.
        runAndReport(notificationDao.deleteAll2(), callback);
    }

    /**
     * true deletes type SYS and false type NEWS; the log line is the same for both.
     */
    public void deleteNotificationsByType(boolean deviceType, GatewayManager.ResultCallback<Void> callback) {
        log.debug("deleteAllSystemNotifications: ");
        runAndReport(notificationDao.deleteByType(deviceType ? "SYS" : "NEWS"), callback);
    }
}
