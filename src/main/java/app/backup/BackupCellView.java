/*
 * Shows one backup as a list row and lets the user restore or delete it. The constructor inflates
 * the row layout into this view and looks up its children. bind fills the name, type, firmware,
 * creation time and last-restore text from a BackupRestoreObject and keeps its backup id.
 * Timestamps go through one shared GMT parser, which reads them to minute precision, and are then
 * printed as separate date and time strings. The restore and delete buttons each build a
 * confirmation MessageDialog. Its positive click passes the id from the latest bind to the
 * presenter, and does nothing if no presenter is set.
 */
package app.backup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import presenter.GatewaySettingsPresenter;

import app.model2.BackupRestoreObject;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.util2.ContentDescriber;

public class BackupCellView extends LinearLayout implements ContentDescriber, Initializable
{
    private GatewaySettingsPresenter presenter;
    private String backupId;
    private TextView typeView;
    private TextView firmwareView;
    private TextView lastRestoreView;
    private TextView lastRestoreLabelView;
    private ImageView restoreButton;
    private ImageView deleteButton;
    private TextView nameView;
    private TextView typeLabelView;
    private TextView firmwareLabelView;
    private TextView timeView;
    private TextView nameLabelView;
    private TextView timeLabelView;

    /**
     * The pattern stops at the colon after the minutes. parse(String) reads only that leading
     * part, so any seconds or zone suffix after it is ignored rather than rejected.
     */
    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");
    /**
     * The output formats keep the device's default zone, so a time parsed as GMT is shown in the
     * device's local time.
     */
    private final SimpleDateFormat  dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public BackupCellView(Context context)
    {
        super(context);
        // Only the parser is switched to GMT, so incoming timestamps are read as GMT before the
        // default-zone formats print them.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        initFields();
    }

    /**
     * onFinishInflate is called by hand because this view is built in code rather than inflated
     * from XML, so nothing else would trigger it.
     */
    public static BackupCellView create(Context context)
    {
        BackupCellView cellView = new BackupCellView(context);
        cellView.onFinishInflate();
        return cellView;
    }

    /**
     * Only the type "manual" shows the stored snapshot name; any other type shows the automatic
     * backup name resource. getType() must not return null, or the equals call throws.
     */
    public void bind(BackupRestoreObject backup)
    {
        this.backupId = backup.getBackupId();
        nameView.setText(backup.getType().equals("manual") ? backup.getSnapshotName() : getResources().getString(StringIds2.automatic_backup_name));
        typeView.setText(backup.getType().equals("manual") ? getResources().getString(StringIds2.manual_backup_type) : getResources().getString(StringIds2.automatic_backup_type));
        String firmware = backup.getFirmwareVersion();
        firmwareView.setText(firmware);
        // The last-restore text comes from the timestamp of the final element of getEntries(). For
        // example, with three entries the one at index 2 is used. An empty list shows the
        // no-restore string instead.
        String lastRes = backup.getEntries().size() > 0 ? String.format("%s  %s", formatDate(backup.getEntries().get(backup.getEntries().size() - 1).getTimestamp()), formatTime(backup.getEntries().get(backup.getEntries().size() - 1).getTimestamp())) : getResources().getString(StringIds2.no_restore_yet);
        lastRestoreView.setText(lastRes);
        // Date and time are joined with two spaces. A null timestamp gives two empty parts, which
        // leaves just the spaces.
        timeView.setText(String.format("%s  %s", formatDate(backup.getTimestamp()), formatTime(backup.getTimestamp())));
        // When the name shown is the automatic backup name, a separate content-description string
        // replaces it. Otherwise the visible name text itself is used.
        String name =  nameView.getText().toString().equals(getResources().getString(StringIds2.automatic_backup_name))? getResources().getString(StringIds2.automatic_backup_content_description) : nameView.getText().toString();
        // Passing nameView as the first object selects the TextView branch below, so every child
        // is tagged with this name. The adapter then tags the cell itself by position.
        setContentDescriptions(name, nameView );
    }

    @Override
    public void initFields()
    {
        inflate(getContext(), LayoutIds.backup_list_item, this);
        nameView = findViewById(ResourceIds2.backup_list_adapter_name_value_text_view);
        timeView = findViewById(ResourceIds2.backup_list_adapter_time_value_text_view);
        typeView = findViewById(ResourceIds2.backup_list_adapter_type_value_text_view);
        firmwareView = findViewById(ResourceIds2.backup_list_adapter_firmware_value_text_view);
        lastRestoreView = findViewById(ResourceIds2.backup_list_adapter_last_res_value_text_view);

        nameLabelView = findViewById(ResourceIds2.backup_list_adapter_name_label_text_view);
        timeLabelView = findViewById(ResourceIds2.backup_list_adapter_time_label_text_view);
        firmwareLabelView = findViewById(ResourceIds2.backup_list_adapter_firmware_label_text_view);
        typeLabelView = findViewById(ResourceIds2.backup_list_adapter_type_label_text_view);
        lastRestoreLabelView = findViewById(ResourceIds2.backup_list_adapter_last_res_label_text_view);

        restoreButton = findViewById(ResourceIds2.btRestoreBackup);
        restoreButton.setOnClickListener((View view) ->
        {
            onRestoreClicked(view);
        });
        deleteButton = findViewById(ResourceIds2.btDeleteBackup);
        deleteButton.setOnClickListener((View view) ->
        {
            onDeleteClicked(view);
        });
    }

    /**
     * Branches on the runtime type of objects[0], so at least one object must be passed. For
     * example, itemPosition "2" with a String sets "backup_cell_view_2" on the whole cell, while a
     * TextView sets per-child tags such as "backup_2_name_text_view". Any other type changes
     * nothing.
     */
    @Override
    public void setContentDescriptions(String itemPosition, Object... objects)
    {
        if (objects[0] instanceof TextView)
        {
            nameView.setContentDescription(String.format("backup_%s_name_text_view", itemPosition));
            timeView.setContentDescription(String.format("backup_%s_time_text_view", itemPosition));
            typeView.setContentDescription(String.format("backup_%s_type_text_view", itemPosition));
            firmwareView.setContentDescription(String.format("backup_%s_firmware_text_view", itemPosition));
            lastRestoreView.setContentDescription(String.format("backup_%s_last_restore_text_view", itemPosition));
            restoreButton.setContentDescription(String.format("backup_%s_restore_button", itemPosition));
            deleteButton.setContentDescription(String.format("backup_%s_delete_button", itemPosition));

            nameLabelView.setContentDescription(String.format("backup_%s_name_label_text_view", itemPosition));
            timeLabelView.setContentDescription(String.format("backup_%s_time_label_text_view", itemPosition));
            firmwareLabelView.setContentDescription(String.format("backup_%s_firmware_label_text_view", itemPosition));
            typeLabelView.setContentDescription(String.format("backup_%s_type_label_text_view", itemPosition));
            lastRestoreLabelView.setContentDescription(String.format("backup_%s_last_restore_label_text_view", itemPosition));
        }
        else if (objects[0] instanceof String)
        {
            this.setContentDescription(String.format("backup_cell_view_%s", itemPosition));
        }
    }

    public void setPresenter(GatewaySettingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    private void onDeleteClicked(View view)
    {
        showDeleteDialog();
    }

    /**
     * A null input returns the empty string. Unparseable input is logged and returned unchanged,
     * so the raw text reaches the screen.
     */
    public final String formatDate(String date){
        if(date != null){
            try
            {
                date = dateFormat.format(isoDateFormat.parse(date));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }else{
            date = "";
        }
        return date;
    }

    /**
     * Follows the same rules as formatDate: null gives "", and unparseable text is logged and
     * returned unchanged. It prints only hours and minutes.
     */
    private String formatTime(String time){
        if(time != null){
            try
            {
                // Sets GMT on the shared parser, which formatDate also parses with, while the
                // output formats keep the device's default zone.
                isoDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                time = timeFormat.format(isoDateFormat.parse(time));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }else{
            time = "";
        }
        return time;
    }

    private void onRestoreClicked(View view)
    {
        showRestoreDialog();
    }

    public final void showRestoreDialog()
    {
        // The positive click reads the field backupId when the click happens, so the id reflects
        // the most recent bind, not the one at dialog creation.
        MessageDialog infoDialog = new MessageDialog(getContext(), StringIds2.backup_dialog_title, StringIds2.restore_backup_message, true)
        {
            @Override
            public boolean onPositiveClick(DialogInterface dialogInterface)
            {
                if(BackupCellView.this.presenter != null){
                    BackupCellView.this.presenter.restoreBackup(backupId);
                }
                return true;
            }


        };
    }

    public final void showDeleteDialog()
    {
        // Same flow as the restore dialog, but the positive click calls deleteBackupById with the
        // id bound at click time.
        MessageDialog infoDialog = new MessageDialog(getContext(), StringIds2.backup_dialog_title, StringIds2.delete_backup_message, true)
        {
            @Override
            public boolean onPositiveClick(DialogInterface dialogInterface)
            {
                if(BackupCellView.this.presenter != null){
                    BackupCellView.this.presenter.deleteBackupById(backupId);
                }

                return true;
            }


        };
    }

}
