package app.devicedialog;

import android.content.Context;
import android.content.DialogInterface;

import app.DeviceCacheManager;
import app.automation.ActionSet;
import app.automation.RuleStatus;
import app.devices.ui.ServiceCatalog2;

import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the gateway's statuses for an action set and hands the one picked, as a copy turned on, to
 * onDeviceSelected. The list is shown as soon as the dialog is created and closes on a pick.
 */
public abstract class DeviceSelectionDialog {

    public final ActionSet actionSet;
    public final List<RuleStatus> statuses = new ArrayList<>();
    public final StatusListDialog dialog;

    public DeviceSelectionDialog(Context context, ActionSet actionSet) {
        this.actionSet = actionSet;
        statuses.addAll(DeviceCacheManager.getInstance().getGatewayRx());
        // a gateway that synchronises status collections (major version 4 on) holds its statuses there
        for (app.automation.RuleStatusCollection collection : DeviceCacheManager.getInstance().getStatusCollections()) {
            for (app.automation.CollectionStatus status : collection.getStatuses()) {
                RuleStatus listed = new RuleStatus(status.getName(), status.getState(), status.getResourceId());
                if (!statuses.contains(listed)) statuses.add(listed); // a status the cache also holds is listed once
            }
        }
        List<String> labels = new ArrayList<>();
        for (RuleStatus status : statuses) {
            String key = status.getName().toLowerCase(Locale.ROOT);
            labels.add(ServiceCatalog2.hasStatusLabel(key) ? ServiceCatalog2.getStatusLabel(key) : status.getName());
        }
        dialog = new StatusListDialog(context, labels);
    }

    /**
     * Called with a copy of the picked status; returns whether the pick was taken.
     */
    public abstract boolean onDeviceSelected(RuleStatus ruleStatus);

    public boolean isOpen() {
        return dialog.isShowing();
    }

    public void close() {
        dialog.dismissDialog();
    }

    public class StatusListDialog extends ListDialog<String> {

        public StatusListDialog(Context context, List<String> labels) {
            super(context, labels);
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        @Override
        public void onItemClick(DialogInterface dialogInterface, int position) {
            RuleStatus picked = statuses.get(position).clone();
            picked.setState(true); // the action turns the status on (its row's options change that)
            onDeviceSelected(picked);
        }

        @Override
        public void onPositiveClick(int selectedItem) {
        }
    }
}
