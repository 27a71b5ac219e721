package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.gateway.model.UserType;
import app.model2.PinUser;
import app.res.ResourceIds2;

import com.google.gson.JsonObject;
import com.telnovel.smarthome.presentation.mvp.dorneRen.DorneRenActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;
import standin.gateway.GatewayState;

/**
 * From a Yale keypad lock's menu ("PIN management"): the lock's PIN users are listed, the
 * owner first; a user tapped in the list gets a PIN code, an access window and the disabled type,
 * each kept by the lock and shown on the screen and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DorneRenJobTest {

    private UserJourney journey;
    private GatewayState gateway;
    /**
     * The lock's device id from addKeypadLock, passed to each gateway query.
     */
    private int lock;

    @Before
    public void setUp() throws Exception {
        journey = new UserJourney();
        gateway = journey.standIns.gateway.state();
        // The lock is added in setUp, before the main screen is opened in the test, so that it is
        // among the devices shown.
        lock = gateway.addKeypadLock("Front door", gateway.zoneNamed("Living room").get("id").getAsInt());
    }

    @After
    public void tearDown() {
        if (journey != null) journey.close();
    }

    @Test(timeout = 120000)
    public void pinCodeScheduleAndTypeOfAUserKeptByTheLock() {
        NavigationActivity main = DevicesTab.home(journey);
        // The menu entry is found by its visible title string.
        DevicesTab.menu(DevicesTab.open(main), "Front door", main.getString(app.res.R.string.pin_management_device_list));
        DorneRenActivity screen = UserJourney.start(main, DorneRenActivity.class);
        // Four users are expected: the owner, then three numbered users, in that order.
        UserJourney.await("the PIN users", () -> screen.userListFragment.adapter.getItemCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(((PinUser) screen.userListFragment.adapter.getItem(i)).getTitle());
        assertEquals(List.of("Owner", "User 1", "User 2", "User 3"), titles);

        // Index 1 is the first user after the owner; its id keys every gateway lookup below.
        PinUser guest = (PinUser) screen.userListFragment.adapter.getItem(1);
        DevicesTab.row(screen.userListFragment.recyclerView, 1).performClick();
        // Waits for both deviceNameView and schedule, since the steps below read both.
        UserJourney.await("the user's screen", () -> screen.contentFragment != null && screen.contentFragment.deviceNameView != null
                && screen.contentFragment.schedule != null);

        // a new PIN code
        screen.contentFragment.deviceNameView.performClick();
        // The latest dialog is the code dialog that the click just opened.
        AlertDialog codeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        UserJourney.await("the code dialog", codeDialog::isShowing);
        ((EditText) codeDialog.findViewById(ResourceIds2.first_input)).setText("4711");
        codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The lock must hold the code before the screen's copy is checked.
        UserJourney.await("the code at the lock", () -> "4711".equals(gateway.pinCode(lock, guest.getId())));
        UserJourney.await("the code on the screen", () -> "4711".equals(screen.contentFragment.deviceNameView.getText().toString()));

        // an access window: the toggle opens the rows (now to an hour later), the second press saves it
        screen.contentFragment.enableToggle.performClick();
        screen.contentFragment.enableToggle.performClick();
        // The schedule at the lock stays null until the window is saved.
        UserJourney.await("the window at the lock", () -> gateway.pinSchedule(lock, guest.getId()) != null);
        JsonObject kept = gateway.pinSchedule(lock, guest.getId());
        // The screen's schedule must carry the id the lock stored for the window.
        UserJourney.await("the window on the screen", () -> screen.contentFragment.schedule.getId() == kept.get("scheduleId").getAsInt());
        // The start time must match the lock's exactly; the end is only checked to be set.
        assertEquals(kept.get("startTime").getAsString(), screen.contentFragment.schedule.getStart());
        assertNotNull(screen.contentFragment.schedule.getEnd());

        // disabling the user (the type list's second entry)
        screen.contentFragment.typeView.performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        UserJourney.await("the type list", typeDialog::isShowing);
        ListView types = typeDialog.getListView();
        // Position 1 is the type list's second entry, the disabled type; its view is built from
        // the adapter so performItemClick has a view to pass.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        UserJourney.await("the type at the lock", () -> gateway.pinUserType(lock, guest.getId()) == UserType.DISABLED_TYPE.getValue());
        // The activity's users list is checked, so the stored list must reflect the new type and
        // not only the gateway.
        UserJourney.await("the type in the list", () -> screen.users.stream()
                .anyMatch(u -> u.getId() == guest.getId() && u.getPinUserType() == UserType.DISABLED_TYPE.getValue()));
    }
}
