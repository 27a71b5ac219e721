/*
 * Operations a PIN user screen exposes. Most of them address a user by list position, while
 * addUser takes a PinUser and updatePinCode takes a userId instead.
 */
package app.dorneren;

import app.model2.AccessSchedule;
import app.model2.PinUser;

public interface PinUserActions {

    String getUserCode(int position);

    void reloadUsers();

    void loadUsers();

    void updateUserName(int position, String currentName);

    void loadSchedule(int position);

    void deleteUser(int position);

    void addUser(PinUser pinUser);

    void setScheduleType(int position, int scheduleType);

    void updateSchedule(int position, AccessSchedule schedule);

    void updatePinCode(int userId, String code, int type);
}
