/*
 * One-button message dialog shown instead of CreateBackupDialog when the confirmed backup name is
 * empty. Its positive click only returns true, so to try again the user has to open the name
 * dialog from the list.
 */
package app.backup;

import android.content.Context;
import android.content.DialogInterface;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class EmptyNameWarningDialog  extends MessageDialog
{

    private final BackupNameDialog owner;

    public EmptyNameWarningDialog(final BackupNameDialog owner, Context context, int titleResourceId,
                              String message, boolean twoButtonDialog)
    {
        super(context, titleResourceId, message, twoButtonDialog);
        this.owner = owner;
    }

    @Override
    public boolean onPositiveClick(DialogInterface dialogInterface)
    {
        return true;
    }



}
