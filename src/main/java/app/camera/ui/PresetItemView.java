package app.camera.ui;

import app.model2.ParcelItem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.CommonUtils;

/**
 * Item view for displaying a single camera PTZ preset.
 * Includes logic for binding, selection, and triggering preset navigation or rename.
 */
public class PresetItemView extends androidx.appcompat.widget.LinearLayoutCompat implements View.OnClickListener, Initializable {

    public TextView nameView;
    public RelativeLayout selectedLayout;
    public RelativeLayout clickLayout;
    public ParcelItem item; // The associated preset item
    public Context context; // Context passed from adapter
    public CameraDeviceView presenter; // Controller to handle PTZ control actions
    public Activity activity; // Needed for showing dialogs like rename
    public InputDialog renameDialog; // Dialog for renaming a preset

    public PresetItemView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated and the child views are looked up here, so nameView,
        // selectedLayout and clickLayout are set before the first bind.
        initFields();
    }

    /**
     * Factory method for item creation and initialization.
     */
    public static PresetItemView create(Context context) {
        PresetItemView view = new PresetItemView(context);
        // onFinishInflate is called by hand because this view is built in code, and Android only
        // calls it after inflating from XML.
        view.onFinishInflate();
        return view;
    }

    /**
     * Binds a PTZ preset item to UI, updates visibility and click behavior.
     */
    public void bind(ParcelItem item, boolean isSelectionMode, Activity activity) {
        // Views are reused, so onClick and the rename dialog always act on the item and activity
        // from the latest bind.
        this.item = item;

        // Set the preset name
        nameView.setText(item.getLabel());

        // Show or hide the selection overlay based on mode
        selectedLayout.setVisibility(isSelectionMode ? View.VISIBLE : View.INVISIBLE);
        // A view that is not in selection mode gets a transparent background, so a reused view
        // does not keep the selected tint.
        selectedLayout.setBackgroundColor(isSelectionMode ?
                context.getColor(ColorIds.preset_selected) : android.graphics.Color.TRANSPARENT);

        this.activity = activity;

        // Handle clicks on the item's container
        clickLayout.setOnClickListener(this);
    }

    /**
     * Displays a dialog allowing the user to rename this PTZ preset.
     */
    public final void showRenameDialog() {
        if (activity != null) {
            // No dialog is created until bind has supplied a non-null activity.
            renameDialog = new InputDialog(activity,
                    StringIds2.rename_preset_title,
                    StringIds2.rename_preset_message,
                    StringIds2.save,
                    StringIds2.cancel,
                    nameView.getText().toString()) { // Current name

                @Override
                public boolean onPositiveClick(DialogInterface dialog, String newPresetName) {
                    // The emptiness check runs on the normalized text, not on the raw input.
                    newPresetName = CommonUtils.normalizeSpaces(newPresetName);
                    if (newPresetName.length() != 0) {
                        // Update view and data
                        nameView.setText(newPresetName);
                        item.setLabel(newPresetName);

                        // Send backend updates: name change and save action
                        presenter.sendDeviceSetting(item.getName(), "Name", newPresetName);
                        // Both settings are keyed by getName(), not by the label shown. The Name
                        // setting is sent before Save.
                        presenter.sendDeviceSetting(item.getName(), "Save", true);
                    } else {
                        // Empty name, show error message
                        MessageDialog.show(activity, context.getString(StringIds2.preset_name_empty));
                    }
                    // Returns true only when a non-empty name was applied and sent.
                    return !newPresetName.isEmpty();
                }
            };
            renameDialog.setCancelable(false);
        }
    }

    @Override
    public void initFields() {
        View.inflate(getContext(), LayoutIds.item_ptz_preset, this);

        nameView = findViewById(ResourceIds2.preset_name);
        selectedLayout = findViewById(ResourceIds2.edit);
        clickLayout = findViewById(ResourceIds2.preset_container);
    }

    /**
     * Handles click on preset item.
     * If in selection mode → show rename dialog.
     * Otherwise → send a goto request for the preset, or show a message if it has no valid index.
     */
    @Override
    public void onClick(View v) {
        // Selection mode is read from the overlay visibility set in bind, not from the adapter's
        // flag.
        boolean selectionModeActive = (selectedLayout.getVisibility() == View.VISIBLE);
        if (selectionModeActive) {
            showRenameDialog();
        } else if (item.getCount() > -1) {
            presenter.sendDeviceSetting(item.getName(), "Goto", true);
        } else {
            new MessageDialog(activity, -1,
                    context.getString(StringIds2.preset_unavailable),
                    StringIds2.ok, -1, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            }.setDialogCancelable(false);
        }
    }

    /**
     * Injects a controller instance to handle device communication.
     */
    public void setPresenter(CameraDeviceView presenter) {
        this.presenter = presenter;
    }
}
