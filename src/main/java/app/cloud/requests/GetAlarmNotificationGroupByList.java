/*
 * Forwards paging values, a grouping switch and a filter map to CloudController.fetchActivityLog
 * and exposes the list stream it returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

import java.util.ArrayList;
import java.util.HashMap;

public class GetAlarmNotificationGroupByList extends ObservableTask<ArrayList<Object>> {

    public final int offset;
    public final int limit;
    /**
     * This is a boxed Boolean, so null can be passed on as well as true and false.
     */
    public final Boolean byType;
    /**
     * The map reference is stored as given, so entries the caller changes before createObservable
     * runs are the ones passed on.
     */
    public final HashMap<String, ArrayList<?>> groupFilter;

    public GetAlarmNotificationGroupByList(int offset, int limit, Boolean byType, HashMap<String, ArrayList<?>> groupFilter) {
        this.offset = offset;
        this.limit = limit;
        this.byType = byType;
        this.groupFilter = groupFilter;
    }

    @Override
    public String getTag() {
        return "get_alarm_notification_group_by_list";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<ArrayList<Object>> createObservable() {
        // The four values go out in constructor order; for example offset 40 and limit 20 arrive
        // as 40 and 20, and their meaning is left to fetchActivityLog.
        return CloudController.getInstance().fetchActivityLog(offset, limit, byType, groupFilter);
    }
}
