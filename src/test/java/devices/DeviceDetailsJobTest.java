package devices;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.DeviceCacheManager;
import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.mvp.deviceList.advancedView.AdvancedViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 53: the device details screen renames a device; the new name reaches the gateway stand-in
 * and comes back into the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsJobTest {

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
    public void renameFromTheDetailsScreenReachesGatewayAndCache() {
        int dimmer = home.deviceId("Dimmer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedViewActivity.class).putExtra("obloDeviceId", dimmer);
        AdvancedViewActivity details = Robolectric.buildActivity(AdvancedViewActivity.class, intent).setup().get();
        details.showRenameDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        OnStandIns.await("the rename dialog", dialog::isShowing);
        ((EditText) dialog.findViewById(app.res.ResourceIds2.first_input)).setText("Reading lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OnStandIns.await("the gateway's name", () -> home.deviceId("Reading lamp") == dimmer);
        OnStandIns.await("the cached name", () -> {
            ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(dimmer);
            return device != null && "Reading lamp".equals(device.getDeviceName());
        });
    }
}
