package devices;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model2.ObloDevice;
import app.zone.DevicesContainerFragment;

import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;

import gateway2.TabPagerAdapter;

import org.robolectric.shadows.ShadowDialog;

import standin.UserJourney;

/** A user's steps on the main screen's Devices tab: the tab, a device's cell, its menu, a visible word. */
final class DevicesTab {

    private DevicesTab() {
    }

    /** The main screen with the gateway picked in the drawer, once its synchronisation has finished. */
    static NavigationActivity home(UserJourney journey) {
        NavigationActivity main = journey.openHome();
        UserJourney.await("the synchronisation finished", () -> main.getGatewayManager().state == com.telnovel.smarthome.presentation.GatewayManager.GatewayState.CONNECTED_CLOUD);
        return main;
    }

    /** Taps the Devices tab and waits until its list shows devices. */
    static DeviceListAZCFragment open(NavigationActivity main) {
        UserJourney.tapText(main.tabLayout, main.getString(app.res.StringIds2.tabDevices));
        DevicesContainerFragment tab = (DevicesContainerFragment) main.getTab(TabPagerAdapter.THIRD_TAB);
        UserJourney.await("the device list", () -> list(main) != null && list(main).adapter.getItemCount() > 0);
        return list(main);
    }

    /** The device list the Devices tab shows now. */
    static DeviceListAZCFragment list(NavigationActivity main) {
        return ((DevicesContainerFragment) main.getTab(TabPagerAdapter.THIRD_TAB)).deviceListFragment;
    }

    /** The names of the devices the list shows. */
    static java.util.List<String> shown(DeviceListAZCFragment list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) names.add(((ObloDevice) list.adapter.getItem(i)).getDeviceName());
        return names;
    }

    /** The cell of the named device, laid out at 480 wide (the list scrolled to it). */
    static DeviceCellView cell(DeviceListAZCFragment list, String name) {
        DeviceCellView[] cell = new DeviceCellView[1];
        UserJourney.await("the cell of " + name + " in " + shown(list), () -> {
            int i = shown(list).indexOf(name);
            if (i < 0) return false;
            list.recyclerView.scrollToPosition(i);
            layout(list.recyclerView);
            layout(list.recyclerView);
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(i);
            cell[0] = holder == null ? null : (DeviceCellView) holder.itemView;
            return cell[0] != null;
        });
        return cell[0];
    }

    /** The row of a list at the position, laid out at 480 wide (the list scrolled to it). */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        View[] row = new View[1];
        UserJourney.await("row " + position, () -> {
            list.scrollToPosition(position);
            layout(list);
            layout(list);
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    /** Taps the settings button of the device's cell and then the menu entry with the given title. */
    static void menu(DeviceListAZCFragment list, String device, String entry) {
        cell(list, device).settingsButtonTop.performClick();
        UserJourney.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the device menu", dialog);
        UserJourney.tapRow(((AlertDialog) dialog).getListView(), entry);
    }

    /** A finger's tap on the view: down and up at its centre. */
    static void tap(View view) {
        tapAt(view, 0.5f);
    }

    /** A finger's tap on a view inside the container, as the container dispatches it. */
    static void tapIn(View container, View target) {
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        container.getLocationInWindow(origin);
        UserJourney.touch(container, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
    }

    /** A finger's tap on the view at the given fraction of its width. */
    static void tapAt(View view, float fraction) {
        UserJourney.touch(view, view.getWidth() * fraction, view.getHeight() / 2f);
    }

    /** A finger that grabs the slider's thumb, drags it to the given fraction of the track and lets go. */
    static void drag(android.widget.SeekBar slider, float fraction) {
        long now = android.os.SystemClock.uptimeMillis();
        android.graphics.Rect thumb = slider.getThumb().getBounds();
        float x = thumb.centerX(), y = thumb.centerY(), to = slider.getWidth() * fraction;
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * step, android.view.MotionEvent.ACTION_MOVE, x + (to - x) * step / 5, y, 0));
        }
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 150, android.view.MotionEvent.ACTION_UP, to, y, 0));
        UserJourney.idle();
    }

    static void layout(View view) {
        UserJourney.layOut(view);
        UserJourney.idle();
    }
}
