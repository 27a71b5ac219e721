/*
 * Confirms creation of a manual backup. Its positive click asks the owning BackupNameDialog's
 * presenter to create a backup of type "manual". It passes the confirmed name, the user id, and
 * the gateway's firmware version and serial number, all read through BackupNameDialog's static
 * accessors.
 */
package app.backup;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class CreateBackupDialog extends MessageDialog
{

    private final BackupNameDialog owner;

    public CreateBackupDialog(final BackupNameDialog owner, Context context, int titleResourceId,
                              String message, boolean twoButtonDialog)
    {
        super(context, titleResourceId, message, twoButtonDialog);
        this.owner = owner;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialogInterface)
    {
        // Everything is read when the click happens, from fields the owner kept after it was
        // dismissed. The owner's presenter must be set, or this call throws.
        BackupNameDialog.getPresenter(owner).createNewBackup(BackupNameDialog.getBackupName(owner), BackupNameDialog.getBackupManager(owner).getId(),
                "manual", BackupNameDialog.getDeviceSettings(owner).getCurrentFwVersion(),
                BackupNameDialog.getDeviceSettings(owner).getSerialNumber());
        return true;
    }


}
