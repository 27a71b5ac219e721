/*
 * Shows the device being added as a vertically centered progress spinner above a centered text
 * with its id. Both views are built in code, without a layout file. setDeviceInfo can arrive
 * before or after the views exist: it stores the idle flag and id in fields and then tries to draw
 * them. showDeviceInfo skips drawing while the views are missing, and initView draws the stored
 * values later.
 */
package app.provisioning.deviceinfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

/**
 * Page of the device provisioning wizard that shows the device being added: its id, with a
 * progress indicator while the gateway is still busy with it.
 */
public class DeviceInfoFragment extends BaseFragment {

    /**
     * newInstance takes no arguments; the id and idle state come later through setDeviceInfo.
     */
    public static final Companion Companion = new Companion();

    private TextView deviceText;
    private ProgressBar progress;
    /**
     * Kept as a Boolean, so null (nothing reported yet) counts as not idle and leaves the spinner
     * showing.
     */
    private Boolean idle;
    private String deviceId;

    public DeviceInfoFragment() {
        super("DeviceInfoFragment");
    }

    public static final class Companion {

        private Companion() {
        }

        public DeviceInfoFragment newInstance() {
            return new DeviceInfoFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        progress = new ProgressBar(inflater.getContext());
        deviceText = new TextView(inflater.getContext());
        deviceText.setGravity(Gravity.CENTER);
        root.addView(progress);
        root.addView(deviceText);
        return root;
    }

    @Override
    public void initFields() {
    }

    @Override
    public void initView() {
        showDeviceInfo();
    }

    /**
     * isIdle true: the gateway is done with the device, the progress indicator goes away.
     */
    public void setDeviceInfo(Boolean isIdle, String deviceId) {
        this.idle = isIdle;
        this.deviceId = deviceId;
        showDeviceInfo();
    }

    /**
     * Copies the stored fields into the views, so it can be called repeatedly with the latest
     * values.
     */
    private void showDeviceInfo() {
        // Before onCreateView both views are null; the values wait in the fields until initView
        // calls this again.
        if (deviceText == null) {
            return;
        }
        // A null id shows an empty text rather than the word "null".
        deviceText.setText(deviceId == null ? "" : deviceId);
        // Only Boolean.TRUE hides the spinner: true gives GONE, while false or null gives VISIBLE.
        progress.setVisibility(Boolean.TRUE.equals(idle) ? View.GONE : View.VISIBLE);
    }
}
