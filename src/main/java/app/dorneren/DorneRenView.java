package app.dorneren;

import app.model2.AccessSchedule;
import app.model2.PinUser;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.List;

/**
 * Callbacks driven by DorneRenPresenter. Each update kind has a success call and a failure
 * call.
 */
public interface DorneRenView extends PresenterView {

    void onUsersLoadFailed();
    void showUsers(List<PinUser> users);

    void showPinCode(String pinCode);
    void showSchedule(AccessSchedule schedule);

    void onPinUpdated(String pinCode, int userId);
    void onPinUpdateFailed();

    void onScheduleUpdated(AccessSchedule schedule, int userId);
    void onScheduleUpdateFailed();

    /**
     * smartEventType receives the event's user type.
     */
    void onScheduleTypeUpdated(int sendForUserId,int smartEventType);
    void onScheduleTypeUpdateFailed();

}
