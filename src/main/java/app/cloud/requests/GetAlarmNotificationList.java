/*
 * Wraps CloudController.fetchEventReport: a user id, paging values and an AlarmFilter are captured
 * at construction and produce a DataListResponse stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.response.DataListResponse;

public class GetAlarmNotificationList extends ObservableTask<DataListResponse> {

    public final String userId;
    public final int offset;
    public final int limit;
    public final AlarmFilter filter;

    public GetAlarmNotificationList(String userId, int offset, int limit, AlarmFilter filter) {
        this.userId = userId;
        this.offset = offset;
        this.limit = limit;
        this.filter = filter;
    }

    @Override
    public String getTag() {
        return "get_alarm_notification_list";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<DataListResponse> createObservable() {
        // Nothing is adjusted here; offset 0 and limit 25, for example, are handed over as 0 and
        // 25, alongside the same filter instance.
        return CloudController.getInstance().fetchEventReport(userId, offset, limit, filter);
    }
}
