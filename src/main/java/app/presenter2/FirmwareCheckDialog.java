/*
 * Message dialog built by BaseGatewayActivity.showFirmwareCheckDialog to report an upgrade result.
 * When OK is pressed with upgradeCheckRequired set, a presenter present and a gateway major
 * version below 4, it schedules the activity to finish and disconnects the active gateway.
 */
package app.presenter2;

import app.DeviceCacheManager;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class FirmwareCheckDialog extends MessageDialog {

    public final BaseGatewayActivity gatewayActivity;
    public final boolean upgradeCheckRequired;

    public FirmwareCheckDialog(BaseGatewayActivity gatewayActivity, Context context, int titleId, int messageId, boolean isCancelOnTouchOutside, boolean upgradeCheckRequired) {
        super(context, titleId, messageId, isCancelOnTouchOutside);
        this.gatewayActivity = gatewayActivity;
        this.upgradeCheckRequired = upgradeCheckRequired;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialog) {
        // For example, version "3.9" gives 3, so the activity finishes after one second and the
        // gateway disconnects; "4.0" only closes the dialog.
        if (gatewayActivity.getActivePresenter() != null && upgradeCheckRequired && gatewayActivity.getFirmwareMajorVersion() < 4) {
            gatewayActivity.finishAfterDelay();
            DeviceCacheManager.getInstance().getActiveGateway().disconnect();
        }
        return true;
    }
}
