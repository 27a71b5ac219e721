package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.gateway.model.UserType;
import app.model2.PinUser;
import app.res.ResourceIds2;

import com.telnovel.smarthome.presentation.mvp.dorneRen.DorneRenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

/**
 * Job 58: the PIN users screen of a keypad door lock asks the gateway stand-in for the lock's users
 * and lists them, the owner first; a user's PIN code, type (disabled or not) and access schedule
 * set on the user's screen reach the lock and come back into the screen and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DorneRenJobTest {

    private OnStandIns home;

    @Before
    public void setUp() throws Exception {
        home = new OnStandIns();
    }

    @After
    public void tearDown() {
        if (home != null) home.close();
    }

    @Test(timeout = 90000)
    public void pinUsersOfTheLockAreListedOwnerFirst() {
        int lock = home.standIns.gateway.state().addKeypadLock("Front door", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorneRenActivity.class).putExtra("deviceId", lock);
        DorneRenActivity screen = Robolectric.buildActivity(DorneRenActivity.class, intent).setup().get();

        OnStandIns.await("the PIN users", () -> screen.userListFragment.adapter.getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(((PinUser) screen.userListFragment.adapter.getItem(i)).getTitle());
        assertEquals(List.of("Owner", "User 1", "User 2", "User 3"), titles);
    }

    @Test(timeout = 120000)
    public void pinCodeScheduleAndDisablingOfAUserReachTheLockAndComeBack() {
        int lock = home.standIns.gateway.state().addKeypadLock("Front door", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorneRenActivity.class)
                .putExtra("deviceId", lock).putExtra("deviceModel", "Keypad lock");
        DorneRenActivity screen = Robolectric.buildActivity(DorneRenActivity.class, intent).setup().get();
        OnStandIns.await("the PIN users", () -> screen.userListFragment.adapter.getItemCount() == 4);
        PinUser guest = (PinUser) screen.userListFragment.adapter.getItem(1); // User 1, a guest
        screen.addUser(guest);
        OnStandIns.await("the user's screen", () -> screen.contentFragment.deviceNameView != null && screen.contentFragment.schedule != null);

        // a new PIN code
        screen.contentFragment.deviceNameView.performClick();
        AlertDialog codeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(ResourceIds2.first_input)).setText("4711");
        OnStandIns.await("the code dialog", codeDialog::isShowing);
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OnStandIns.await("the code at the lock", () -> "4711".equals(home.standIns.gateway.state().pinCode(lock, guest.getId())));
        OnStandIns.await("the code on the screen", () -> "4711".equals(screen.contentFragment.deviceNameView.getText().toString()));

        // an access window: the toggle opens the rows (now to an hour later), the second press saves it
        screen.contentFragment.enableToggle.performClick();
        screen.contentFragment.enableToggle.performClick();
        OnStandIns.await("the window at the lock", () -> home.standIns.gateway.state().pinSchedule(lock, guest.getId()) != null);
        JsonObject kept = home.standIns.gateway.state().pinSchedule(lock, guest.getId());
        OnStandIns.await("the window on the screen", () -> screen.contentFragment.schedule.getId() == kept.get("scheduleId").getAsInt());
        assertEquals(kept.get("startTime").getAsString(), screen.contentFragment.schedule.getStart());
        assertNotNull(screen.contentFragment.schedule.getEnd());

        // disabling the user (the type list's second entry)
        screen.contentFragment.typeView.performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        OnStandIns.await("the type list", typeDialog::isShowing);
        ListView types = typeDialog.getListView();
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        OnStandIns.await("the type at the lock", () -> home.standIns.gateway.state().pinUserType(lock, guest.getId()) == UserType.DISABLED_TYPE.getValue());
        OnStandIns.await("the type in the list", () -> screen.users.stream()
                .anyMatch(u -> u.getId() == guest.getId() && u.getPinUserType() == UserType.DISABLED_TYPE.getValue()));
    }
}
