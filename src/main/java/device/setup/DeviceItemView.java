/*
 * Row view for the device itself, where the name, the location (a single chosen area) and the list
 * of areas are shown and edited. In bridge mode a bridge label replaces the location. The adapter
 * sets the listeners and the showAreas and bridgeGateway flags and then calls bindDevice, which
 * reads them. A location pick is written to the device and sent to the host by saveArea. The areas
 * field opens a second dialog over the complementary set of zone members and refreshes from the
 * device labels when it closes. Edits to the location text drive the confirm button through
 * ButtonStateListener.
 */
package device.setup;

import app.DeviceCacheManager;
import collections.CollectionFactory;
import app.core.DeviceTreeUtils;
import app.core.ValueListener;
import app.model2.ObloDevice;
import app.model2.SmartDevice;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import sortablelist.FunctionalList;
import app.util2.CommonUtils;
import app.util2.TextWatcherAdapter;
import app.zone.layout.ZoneLayoutDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;

public class DeviceItemView extends LinearLayout {
    public DeviceConfigurationListener configListener = null;
    public DeviceConfigurationAdapter.ButtonStateListener buttonStateListener = null;
    public Context context;
    public EditText nameEdit;
    public EditText locationEdit;
    public SmartDevice device;
    /**
     * Kept so the selection handlers can dismiss the dialog that showAreaListDialog opened.
     */
    public ZoneLayoutDialog areaDialog = null;
    public EditText areasEdit;
    public TextView locationLabel;
    /**
     * Both lists are reused between dialogs and cleared before each fill, so repeated opens don't
     * pile up members.
     */
    public FunctionalList<ZoneMember> allAreas = new CollectionFactory<>();
    public FunctionalList<ZoneMember> filteredAreas = new CollectionFactory<>();
    public TextView areasLabel;
    public boolean showAreas = false;
    public boolean bridgeGateway = false;
    public TextView bridgeLabel;
    /**
     * The last area picked in the list dialog; saveArea does nothing while it is null.
     */
    public ZoneMember selectedArea;

    public DeviceItemView(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(LayoutInflater.from(this.getContext()).inflate(LayoutIds.deviceItem, this, false));
        this.nameEdit = this.findViewById(ResourceIds2.deviceNameEdit);
        this.locationEdit = this.findViewById(ResourceIds2.locationEdit);
        this.locationLabel = this.findViewById(ResourceIds2.locationLabel);
        this.areasLabel = this.findViewById(ResourceIds2.areasLabel);
        this.bridgeLabel = this.findViewById(ResourceIds2.bridgeLabel);
        this.areasEdit = this.findViewById(ResourceIds2.areasEdit);
    }

    public final void applyAreaSelection(ZoneMember area) {
        // Setting this text also fires the location watcher, which updates the confirm button.
        this.locationEdit.setText(area.getName());
        if (this.device != null) {
            this.device.setSortName(area.getName());
        }
    }

    public final void saveArea() {
        if (this.selectedArea == null) {
            return;
        }

        if (this.configListener != null) {
            // When the device already has a non-default sort order, that value is first sent with
            // a callback, and the new area id is set only once onAdded fires. Otherwise the new
            // area id is set at once. onRemoved does nothing, so only an add continues the chain.
            if (this.device.getSortOrder() != null && !this.device.getSortOrder().equals(SmartDevice.DEFAULT_SORT_ORDER)) {
                this.configListener.setAreaIdWithCallback(this.device.getDeviceId(), this.device.getSortOrder(), new ValueListener<Integer>() {
                    @Override
                    public void onRemoved(Integer value) {
                    }

                    @Override
                    public void onAdded(Integer value) {
                        DeviceItemView.this.configListener.setAreaId(DeviceItemView.this.device.getDeviceId(), DeviceItemView.this.selectedArea.getId());
                    }
                });
            } else {
                this.configListener.setAreaId(this.device.getDeviceId(), this.selectedArea.getId());
            }
        }

    }

    public void bindDevice(SmartDevice device) {
        if (device != null) {
            this.device = device;
            this.nameEdit.setText(device.getDeviceName());
            // Names are capped at 32 characters as they are typed.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(32)};
            this.nameEdit.setFilters(filters);
            // One device class cannot be renamed; its name field is disabled and dimmed to 0.3
            // opacity.
            this.nameEdit.setEnabled(!device.getClassName().equals("SonosPlay1"));
            float alpha;
            if (device.getClassName().equals("SonosPlay1")) {
                alpha = 0.3F;
            } else {
                alpha = 1.0F;
            }

            this.nameEdit.setAlpha(alpha);
            this.nameEdit.setOnEditorActionListener((view, actionId, event) -> {
                return this.onEditorAction(view, actionId, event);
            });
            if (!this.bridgeGateway) {
                // The location field is wired only outside bridge mode, and updateVisibility hides
                // it in bridge mode.
                this.locationEdit.setText(CommonUtils.getGroupTitle(this.getContext(), (ObloDevice) device));
                this.locationEdit.setOnClickListener((view) -> {
                    this.onLocationClick(view);
                });
                this.locationEdit.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (DeviceItemView.this.buttonStateListener != null) {
                            // Confirm is enabled whenever the location text differs from the
                            // select-location prompt, so it turns on once an area name replaces
                            // the prompt.
                            DeviceItemView.this.buttonStateListener.setConfirmEnabled(!DeviceItemView.this.locationEdit.getText().toString().equals(DeviceItemView.this.getResources().getString(StringIds2.selectLocation)));
                        }

                    }
                });
                // The watcher fires only on later edits, so the current text sets the starting
                // button state here.
                if (this.buttonStateListener != null) {
                    this.buttonStateListener.setConfirmEnabled(!this.locationEdit.getText().toString().equals(this.getResources().getString(StringIds2.selectLocation)));
                }

                this.setAreasForDevice(device);
                this.areasEdit.setOnClickListener((view) -> {
                    this.onAreasClick(view);
                });
            } else if (this.buttonStateListener != null) {
                // Bridge mode has no location to pick, so confirm starts enabled.
                this.buttonStateListener.setConfirmEnabled(true);
            }

            this.updateVisibility();
        }
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME "done" action or an Enter key press
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // With a listener set and non-empty text the device is renamed; in every other case
            // the empty-name dialog is shown.
            if (this.configListener != null && !this.nameEdit.getEditableText().toString().isEmpty()) {
                this.configListener.renameDevice(this.device.getDeviceId(), this.nameEdit.getEditableText().toString());
            } else {
                new EmptyNameDialog(this, this.context, StringIds2.emptyNameTitle, StringIds2.emptyNameMessage, false);
            }
        }

        // Returning false lets the editor's default action still run after this handler.
        return false;
    }

    public final void onAreasClick(View view) {
        if (this.configListener != null) {
            this.showFilteredAreaDialog();
        }

    }

    public final void onLocationClick(View view) {
        if (this.configListener != null) {
            this.showAreaListDialog();
        }

    }

    public void setBridgeGateway(boolean bridgeGateway) {
        this.bridgeGateway = bridgeGateway;
    }

    public void setDeviceConfigurationInterface(DeviceConfigurationListener listener) {
        this.configListener = listener;
    }

    public void setDeviceItemInterface(DeviceConfigurationAdapter.ButtonStateListener listener) {
        this.buttonStateListener = listener;
    }

    public void setShowAreasField(boolean showAreas) {
        this.showAreas = showAreas;
    }

    /**
     * Joins the labels with ", " and cuts the trailing separator. Labels Kitchen and Hall build
     * "Kitchen, Hall, " and end as "Kitchen, Hall". With no labels the no-areas text is shown
     * instead.
     */
    private void setAreasForDevice(SmartDevice device) {
        String areas = "";

        String label;
        for(Iterator iterator = device.getLabels().iterator(); iterator.hasNext(); areas = areas.concat(label + ", ")) {
            label = (String)iterator.next();
        }

        if (!areas.isEmpty()) {
            areas = areas.substring(0, areas.length() - 2);
        }

        EditText areasField = this.areasEdit;
        String text;
        if (areas.isEmpty()) {
            text = this.context.getString(StringIds2.noAreas);
        } else {
            text = areas;
        }

        areasField.setText(text);
        // The field is disabled and dimmed to 0.3 while the sort order equals DEFAULT_SORT_ORDER,
        // the same case in which saveArea skips the callback step.
        this.areasEdit.setEnabled(true ^ device.getSortOrder().equals(SmartDevice.DEFAULT_SORT_ORDER));
        this.areasEdit.setAlpha(device.getSortOrder().equals(SmartDevice.DEFAULT_SORT_ORDER) ? 0.3F : 1.0F);
    }

    public final void showAreaListDialog() {
        this.allAreas.clear();
        // Members come from the device cache, are narrowed with isSpecialArea, and are sorted by
        // name ignoring case.
        this.allAreas.addAll(DeviceCacheManager.getInstance().getZoneMemberRx());
        this.allAreas.filter((area) -> {
            return isSpecialArea(area);
        });
        Collections.sort(this.allAreas, (first, second) -> {
            return compareAreaNamesAll(first, second);
        });
        this.areaDialog = new ZoneLayoutDialog(this.getContext(), this.allAreas, false, true, false);
        this.areaDialog.setChildClickListener((listView, view, groupPosition, childPosition, id) -> {
            return this.onAreaChildSelected(listView, view, groupPosition, childPosition, id);
        });
        this.areaDialog.setGroupClickListener((listView, view, groupPosition, id) -> {
            return this.onAreaGroupSelected(listView, view, groupPosition, id);
        });
    }

    public static boolean isSpecialArea(ZoneMember area) {
        return DeviceTreeUtils.isSecondaryType(area.getZType());
    }

    public static int compareAreaNamesAll(ZoneMember first, ZoneMember second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }

    public final boolean onAreaChildSelected(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // The clicked child becomes the selection and goes through the same apply, save, refresh
        // and dismiss steps as a group click.
        this.selectedArea = (ZoneMember)listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        this.applyAreaSelection(this.selectedArea);
        this.saveArea();
        this.setAreasForDevice(this.device);
        this.areaDialog.dismissDialog();
        return false;
    }

    public final boolean onAreaGroupSelected(ExpandableListView listView, View view, int groupPosition, long id) {
        this.selectedArea = (ZoneMember)listView.getExpandableListAdapter().getGroup(groupPosition);
        // Groups named by either unselectable-group string are ignored. Returning true marks the
        // click handled and leaves the dialog open.
        if (this.selectedArea.getName().equals(this.context.getString(StringIds2.unselectableGroup)) || this.selectedArea.getName().equals(this.context.getString(StringIds2.otherUnselectableGroup))) {
            return true;
        }

        this.applyAreaSelection(this.selectedArea);
        this.saveArea();
        this.setAreasForDevice(this.device);
        this.areaDialog.dismissDialog();
        return false;
    }

    public final void updateVisibility() {
        // Bridge mode swaps the location field and label for the bridge label, while the areas
        // pair follows showAreas on its own.
        this.locationEdit.setVisibility(this.bridgeGateway ? View.GONE : View.VISIBLE);
        this.locationLabel.setVisibility(this.bridgeGateway ? View.GONE : View.VISIBLE);
        this.bridgeLabel.setVisibility(this.bridgeGateway ? View.VISIBLE : View.GONE);
        this.areasEdit.setVisibility(this.showAreas ? View.VISIBLE : View.GONE);
        this.areasLabel.setVisibility(this.showAreas ? View.VISIBLE : View.GONE);
    }

    public final void showFilteredAreaDialog() {
        this.filteredAreas.clear();
        this.filteredAreas.addAll(DeviceCacheManager.getInstance().getZoneMemberRx());
        // Uses the opposite predicate from showAreaListDialog, so the two dialogs split the cached
        // zone members between them.
        this.filteredAreas.filter((area) -> {
            return isNotSpecialArea(area);
        });
        Collections.sort(this.filteredAreas, (first, second) -> {
            return compareAreaNames(first, second);
        });
        // The empty flag and the no-areas-available text let the dialog report when the filtered
        // list has nothing.
        new ZoneLayoutDialog(this.getContext(), this.filteredAreas, true, false, true, this.filteredAreas.isEmpty(), this.context.getString(StringIds2.noAreasAvailable)) {
            @Override
            public void onDialogDismissed(DialogInterface dialog) {
                // The device labels may have changed while the dialog was open, so the areas text
                // is rebuilt on dismissal.
                if (DeviceItemView.this.device != null) {
                    DeviceItemView.this.setAreasForDevice(DeviceItemView.this.device);
                }

            }
        }.setDeviceAndController((ObloDevice) this.device, this.configListener);
    }

    public static boolean isNotSpecialArea(ZoneMember area) {
        return !DeviceTreeUtils.isSecondaryType(area.getZType());
    }

    /**
     * Same case-insensitive name order as compareAreaNamesAll.
     */
    public static int compareAreaNames(ZoneMember first, ZoneMember second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
