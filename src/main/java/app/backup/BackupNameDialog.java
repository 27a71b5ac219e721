/*
 * Asks for the name of a new manual backup and shows the active gateway's firmware version and
 * serial number. initFields sets the title on the AlertDialog, so createDialog must have built
 * that dialog first. The show listener tags both buttons with content descriptions. Confirming a
 * non-empty name stores it in backupName and opens CreateBackupDialog, which reads the name, user,
 * gateway and presenter back through the static accessors. An empty name opens
 * EmptyNameWarningDialog instead. In both cases the keyboard is hidden and this dialog is
 * dismissed.
 */
package app.backup;

import app.DeviceCacheManager;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.Gateway;
import app.model2.User;

import presenter.GatewaySettingsPresenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;

import app.util2.ContentDescriber;

public class BackupNameDialog extends BaseDialogFragment  implements ContentDescriber
{

    private GatewaySettingsPresenter presenter;
    private AlertDialog dialog = null;
    private Context context = null;

    private Gateway deviceSettings;
    private User backupManager;
    private EditText nameInput;
    private TextView deviceIdView;
    private TextView deviceAddressView;
    /**
     * Stays "" until a non-empty name is confirmed.
     */
    private String backupName = "";

    public static BackupNameDialog newInstance()
    {
        return new BackupNameDialog();
    }

    /**
     * These static accessors let CreateBackupDialog read this dialog's private state after this
     * dialog has been dismissed.
     */
    public static Gateway getDeviceSettings(BackupNameDialog owner)
    {
        return owner.deviceSettings;
    }

    public static User getBackupManager(BackupNameDialog owner)
    {
        return owner.backupManager;
    }

    public static GatewaySettingsPresenter getPresenter(BackupNameDialog owner)
    {
        return owner.presenter;
    }

    public static String getBackupName(BackupNameDialog owner)
    {
        return owner.backupName;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState)
    {
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds2.dialog_positive_button),(DialogInterface dialog, int id) ->
                {
                    onConfirmClicked(dialog, id);
                })
                .setNegativeButton(StringIds2.dialog_negative_button, (DialogInterface dialog, int id) ->
                {
                    onCancelClicked(dialog, id);
                });
        dialog = builder.create();

        dialog.setOnShowListener((DialogInterface dialogInterface) ->
        {
            onDialogShown(dialogInterface);
        });

        return dialog;
    }

    @Override
    public int getLayoutId()
    {
        return LayoutIds.backup_name_dialog;
    }

    @Override
    public void initFields()
    {
        // Taken from the cache each time the fields are initialised, so the dialog reflects the
        // gateway active at that moment.
        deviceSettings = DeviceCacheManager.getInstance().getActiveGateway();
        backupManager = DeviceCacheManager.getInstance().getUserObject();
        nameInput = getView().findViewById(ResourceIds2.backup_name_edit_text);
        // This view receives the firmware version, and the view found next receives the serial
        // number.
        deviceIdView = getView().findViewById(ResourceIds2.backup_name_firmware_text_view);
        deviceIdView.setText(deviceSettings.getCurrentFwVersion());
        deviceAddressView = getView().findViewById(ResourceIds2.backup_name_serial_number_text_view);
        deviceAddressView.setText(deviceSettings.getSerialNumber());
        dialog.setTitle(getResources().getString(StringIds2.backup_name_dialog_title));
    }

    @Override
    public void initView()
    {
        initFields();
    }

    /**
     * Both arguments are ignored. getButton returns the buttons only once the AlertDialog is
     * showing, which is why this is called from the show listener.
     */
    @Override
    public void setContentDescriptions(String s, Object... objects)
    {
        dialog.getButton(Dialog.BUTTON_POSITIVE).setContentDescription
                (getResources().getString(StringIds2.positive_button_content_description));
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setContentDescription
                (getResources().getString(StringIds2.negative_button_content_description));
    }

    public void setPresenter(GatewaySettingsPresenter presenter6)
    {
        this.presenter = presenter6;
    }

    private void hideKeyboard()
    {
        if (getActivity() != null && getView() != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void onDialogShown(DialogInterface dialogInterface)
    {
        setContentDescriptions(null);
    }

    private void onCancelClicked(DialogInterface dialogInterface, int i)
    {
        this.getDialog().dismiss();
   }


    private void onConfirmClicked(DialogInterface dialogInterface, int i)
    {
        // Only an exactly empty string is rejected; a name made only of spaces passes.
        if (!nameInput.getText().toString().equals(""))
        {
            backupName = nameInput.getText().toString();
            // The follow-up dialog is built before this one is dismissed, and it keeps this
            // fragment as its owner to read the stored name.
            new CreateBackupDialog(this, context, StringIds2.backup_dialog_title, getString(StringIds2.create_backup_message), true);
        }
        else
        {
            new EmptyNameWarningDialog(this, context, StringIds2.backup_dialog_title,"Backup name cannot be empty!", false);
        }
        hideKeyboard();
        this.getDialog().dismiss();
    }

}
