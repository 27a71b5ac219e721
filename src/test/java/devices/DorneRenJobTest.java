package devices;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.model2.PinUser;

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

/**
 * Job 58: the PIN users screen of a keypad door lock asks the gateway stand-in for the lock's users
 * and lists them, the owner first.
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
}
