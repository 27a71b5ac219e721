package gateways;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gateway.DeviceCellView;
import app.res.ResourceIds2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.QRCodeCaptureActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import provisioning.wizard.DeviceProvisioningWizardFragment;

import standin.UserJourney;

/** A user's taps on the home setup screens: the Home setup tab's cell, the setup pages, their dialogs. */
final class SetupScreens {

    private SetupScreens() {
    }

    /** Logs in with the gateway on the phone's LAN, picks it, opens the Home setup tab and taps its gateway setup cell. */
    static HomeSetupActivity open(UserJourney user) {
        try {
            user.standIns.offerLocalConnection();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        user.openHome();
        UserJourney.tapTab(user.main, "Home setup");
        ListView cells = user.main.findViewById(ResourceIds2.homeSetupList);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the cells take no tap within 2 s
        UserJourney.tapRow(cells, "Devices setup");
        HomeSetupActivity setup = UserJourney.start(user.main, HomeSetupActivity.class);
        UserJourney.idle();
        return setup;
    }

    static void tap(View v) {
        v.performClick();
        UserJourney.idle();
    }

    static void tap(HomeSetupActivity setup, int id) {
        View v = setup.findViewById(id);
        if (v == null) throw new AssertionError("no view " + setup.getResources().getResourceEntryName(id));
        tap(v);
    }

    /** Lays the screen out at 480x800, as a user sees it. */
    private static void layout(HomeSetupActivity setup) {
        UserJourney.layOut(setup.getWindow().getDecorView());
    }

    /** The names and zones the device list (page 1) shows, read while scrolling it from top to end. */
    static String deviceList(HomeSetupActivity setup) {
        StringBuilder shown = new StringBuilder();
        forEachRow(setup, cell -> {
            shown.append(UserJourney.textOf(cell)).append('\n');
            return false;
        });
        return shown.toString();
    }

    /** Taps the settings button of the device list's row that shows the name. */
    static void tapDeviceSettings(HomeSetupActivity setup, String name) {
        tap(row(setup, name).settingsButton);
    }

    /** The device list's row that shows the name. */
    static DeviceCellView row(HomeSetupActivity setup, String name) {
        DeviceCellView[] row = new DeviceCellView[1];
        if (!forEachRow(setup, cell -> name.contentEquals(cell.nameText.getText()) && (row[0] = cell) != null))
            throw new AssertionError("no device " + name + " in " + deviceList(setup));
        return row[0];
    }

    /** Scrolls the device list from its top, a screen at a time, until the row action answers true. */
    private static boolean forEachRow(HomeSetupActivity setup, java.util.function.Predicate<DeviceCellView> action) {
        layout(setup);
        RecyclerView list = setup.findViewById(ResourceIds2.recyclerViewId);
        list.scrollToPosition(0);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int screen = 0; screen < 20; screen++) {
            layout(setup);
            for (int i = 0; i < list.getChildCount(); i++) {
                DeviceCellView cell = (DeviceCellView) list.getChildAt(i);
                if (seen.add(cell.nameText.getText() + "/" + list.getChildAdapterPosition(cell)) && action.test(cell)) return true;
            }
            if (!list.canScrollVertically(1)) return false;
            list.scrollBy(0, list.getHeight());
        }
        throw new AssertionError("the device list does not scroll to its end (page " + setup.viewPager.getCurrentItem() + ")");
    }

    /** Taps "+", the device type and the model in the lists of the setup wizard. */
    static void addDevice(HomeSetupActivity setup, String type, String model) {
        tap(setup, ResourceIds2.addButtonId);
        tapListRow(setup.findViewById(ResourceIds2.deviceTypeList), type);
        tapListRow(setup.findViewById(ResourceIds2.lv_deviceModels), model);
    }

    /** Taps the list's row that shows the text, scrolling on through the list until it shows. */
    static void tapListRow(ListView list, String text) {
        while (true) {
            try {
                UserJourney.tapRow(list, text);
                return;
            } catch (AssertionError notShown) {
                int last = list.getLastVisiblePosition();
                if (last >= list.getCount() - 1) throw notShown;
                list.setSelection(last);
            }
        }
    }

    /** The page the setup wizard (page 7) shows now. */
    static Fragment wizardPage(HomeSetupActivity setup) {
        return ((DeviceProvisioningWizardFragment) setup.pagerAdapter.getFragment(7)).getCurrentFragment();
    }

    /** The dialog shown last. */
    static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) throw new AssertionError("no dialog shows");
        return (AlertDialog) d;
    }

    /** The texts of the dialog shown last, or "" while none shows. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : UserJourney.textOf(d.getWindow().getDecorView());
    }

    /** Touches the row of the dialog shown last that shows the text, as a finger does (a disabled row takes no touch). */
    static void tapDialogRow(String text) {
        ListView list = dialog().getListView();
        UserJourney.layOut(list);
        UserJourney.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!UserJourney.textOf(row).contains(text)) continue;
            UserJourney.touch(list, list.getWidth() / 2f, (row.getTop() + row.getBottom()) / 2f);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return;
        }
        throw new AssertionError("no row " + text + " in " + UserJourney.textOf(list));
    }

    /** Taps the dialog's positive button. */
    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserJourney.idle();
    }

    /** The QR scanner the last tap started reads the text; the setup screen gets its result. */
    static void scanQr(HomeSetupActivity setup, String text) {
        Intent started = shadowOf(setup).getNextStartedActivityForResult().intent;
        QRCodeCaptureActivity scanner = Robolectric.buildActivity(QRCodeCaptureActivity.class, started).setup().get();
        scanner.returnResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(setup).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        UserJourney.idle();
    }
}
