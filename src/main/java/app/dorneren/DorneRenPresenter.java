/*
 * Connects a screen about one device's PIN users to GatewayController. Fetch and update methods
 * forward their ids to the controller, and results come back either through ValueListener
 * callbacks or through DorneRenEvents subscribed to in start. Every callback path checks the view
 * field first, so a result that arrives while no view is attached is dropped. Event results go
 * through dispatchPinEvent to the matching success or failure method of DorneRenView.
 */
package app.dorneren;

import app.events.DorneRenEvent;

import app.gateway.model.MemberRole;

import app.model2.AccessSchedule;
import app.model2.PinUser;

import app.gateway2.GatewayController;

import app.async.ResultObserver;

import app.core.ValueListener;

import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.mqtt.responses.ohm.UserCodesResponse;

import android.content.Context;

import java.util.List;

public class DorneRenPresenter extends BasePresenter {

    public static final String TAG = "m";
    public final Context context;

    /**
     * Holds the last deviceId passed to updatePinCode; nothing else in this class assigns it.
     */
    public int zoneId;

    public DorneRenView view;

    public DorneRenPresenter(Context context) {
        super(context, TAG);
        this.context = context;
    }

    @Override
    public void attachView(PresenterView view) {
        // A view that does not implement DorneRenView makes this cast throw ClassCastException.
        // The stored view is the one every callback below reports to.
        this.view = (DorneRenView) view;
    }

    @Override
    public void start() {
        subscribeToDeviceEvents();
        // This subscription is what delivers pin, schedule and schedule-type results to
        // dispatchPinEvent.
        subscribeToPinEvents();
    }

    public void updatePinCode(int deviceId, String userIndex, int userId, String groupCode, int enabled) {
        // The deviceId is recorded before the request is sent. Nothing is returned or observed
        // here.
        this.zoneId = deviceId;
        GatewayController.getInstance().setGroupOption(deviceId, userIndex, userId, groupCode, enabled);
    }

    public void fetchPinCode(String agentId, int deviceId, String userId) {
        GatewayController.getInstance().getDeviceEvents(agentId, deviceId, userId, new ValueListener<List<UserCodesResponse.UserCodeGroup>>() {
            @Override
            public void onAdded(List<UserCodesResponse.UserCodeGroup> groups) {
                // Only the first code of the first group is shown. An empty group list or an empty
                // code list leaves the view unchanged.
                if (view != null && !groups.isEmpty()) {
                    UserCodesResponse.UserCodeGroup group = groups.get(0);
                    List<UserCodesResponse.UserCodeEntry> codes = group.getUserCodes();
                    if (!codes.isEmpty()) {
                        view.showPinCode(codes.get(0).getCode());
                    }
                }
            }

            @Override
            public void onRemoved(List<UserCodesResponse.UserCodeGroup> groups) {}
        });
    }

    public void fetchSchedule(String agentId, int deviceId, String userId) {
        GatewayController.getInstance().getDeviceStatus(agentId, deviceId, userId, new ValueListener<AccessSchedule>() {
            @Override
            public void onAdded(AccessSchedule accessSchedule) {
                if (view != null) {
                    view.showSchedule(accessSchedule);
                }
            }

            @Override
            public void onRemoved(AccessSchedule accessSchedule) {}
        });
    }

    public void fetchUsers(String agentId, String zoneControllerId) {
        GatewayController.getInstance().getEventSettings(agentId, zoneControllerId, new ValueListener<List<PinUser>>() {
            @Override
            public void onAdded(List<PinUser> users) {
                // The received list is sorted in place and that same list goes to the view. For
                // example, ids 7, OWNER_ID, 3 reach showUsers as OWNER_ID, 3, 7.
                if (view != null) {
                    // the owner always comes first, the rest by id
                    users.sort((u1, u2) -> {
                        if (u1.getId() == MemberRole.OWNER_ID.getValue()) return -1;
                        if (u2.getId() == MemberRole.OWNER_ID.getValue()) return 1;
                        // Integer.compare is used instead of u1 - u2, which could overflow when
                        // the ids are far apart and of opposite sign.
                        return Integer.compare(u1.getId(), u2.getId());
                    });
                    view.showUsers(users);
                }
            }

            @Override
            public void onRemoved(List<PinUser> pinUsers) {
                // A removal callback on the user list is reported to the view as a failed load,
                // not as an empty list.
                if (view != null) {
                    view.onUsersLoadFailed();
                }
            }
        });
    }

    /**
     * Runs for each event delivered by subscribeToPinEvents. When no view is attached the event is
     * discarded, and event types not listed here fall to default and are ignored.
     */
    public final void dispatchPinEvent(DorneRenEvent event) {
        if (view == null) return;
        switch (event.getEventType()) {
            case PIN_USER_CODE_UPDATED:
                view.onPinUpdated(event.getPinCode(), event.getUserId());
                break;
            case PIN_USER_CODE_UPDATE_FAILED:
                view.onPinUpdateFailed();
                break;
            case PIN_USER_SCHEDULE_UPDATED:
                view.onScheduleUpdated(event.getPinSchedule(), event.getUserId());
                break;
            case PIN_USER_SCHEDULE_UPDATE_FAILED:
                view.onScheduleUpdateFailed();
                break;
            case PIN_USER_SCHEDULE_TYPE_UPDATED:
                view.onScheduleTypeUpdated(event.getUserId(), event.getUserType());
                break;
            case PIN_USER_SCHEDULE_TYPE_UPDATE_FAILED:
                view.onScheduleTypeUpdateFailed();
                break;
            default:
                break;
        }
    }

    public final void subscribeToPinEvents() {
        subscribeToEvent("SubscribeToDorneRenEvents", new ResultObserver<DorneRenEvent>(this) {
            @Override
            public void onResult(DorneRenEvent dorneRenEvent) {
                // Each event is passed on unchanged, so all routing lives in dispatchPinEvent.
                dispatchPinEvent(dorneRenEvent);
            }
        });
    }

    public void setScheduleType(int deviceId, int userId, String agentId, String zoneControllerId, int smartEventType) {
        // No local checks are made on the values. In the code here, the view hears the outcome
        // only through a PIN_USER_SCHEDULE_TYPE_UPDATED or PIN_USER_SCHEDULE_TYPE_UPDATE_FAILED
        // event reaching dispatchPinEvent.
        GatewayController.getInstance().setSmartEvent(deviceId, userId, agentId, zoneControllerId, smartEventType);
    }

    public void updateSchedule(int deviceId, int userId, String zoneControllerId, AccessSchedule accessSchedule) {
        // The schedule is forwarded as given. Success or failure reaches the view only through the
        // PIN_USER_SCHEDULE_UPDATED and PIN_USER_SCHEDULE_UPDATE_FAILED cases of dispatchPinEvent.
        GatewayController.getInstance().setDeviceConfig(deviceId, userId, zoneControllerId, accessSchedule);
    }

    @Override
    public void handleError(Throwable throwable) {
    }
}
