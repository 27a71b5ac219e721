/*
 * A zone row in the location filter that shows the zone's name, icon and radio button and nests
 * its child members in an inner list driven by a LocationFilterAdapter. ZoneListAdapter calls
 * bindDevice in mode 1 or bindController in mode 0; each stores the callbacks, sets the radio from
 * the filter listener, styles the icon and sorts the children by name into the nested adapter. The
 * row is the nested adapter's click listener, so a child click selects or toggles that child,
 * refreshes the filter and, on tablets, refreshes the bound lists and titles.
 */
package smarthome.filter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DeviceTreeUtils;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;
import app.zone.DevicesContainerFragment;
import app.zone.ZoneDevicesFragment;
import controllers.ControllersContainerFragment;
import logging.Logger2;
import sortablelist.FunctionalList;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.ControllerListTriggerFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListAZCFragment;
import com.telnovel.smarthome.presentation.mvp.deviceList.quickControl.DeviceListTriggerFragment;

import java.util.Collections;

public class ZoneItemView extends LinearLayout implements
        BaseListAdapter.OnItemClickListener<ZoneMember>, ContentDescriber, Initializable {

    public Logger2 logger = Logger2.forClass(ZoneItemView.class);
    public FilterListener listener = null;
    public TextView label;
    public RadioButton checkBox;
    public ImageView icon;
    /**
     * Drawable from the layout, captured once in initFields so every bind can restore it before
     * picking a zone-specific icon.
     */
    private Drawable defaultIcon;
    public RecyclerView list;

    public ZoneListAdapter parentAdapter;

    public DeviceListAZCFragment deviceListAZC= null;
    public DeviceListTriggerFragment deviceListTrigger = null;

    public DevicesContainerFragment azcCallback = null;
    public ControllerListAZCFragment controllerListAZC = null;
    public ControllerListTriggerFragment controllerListTrigger = null;

    public ControllersContainerFragment controllerCallback = null;

    public ZoneDevicesFragment itemCallback = null;


    public RelativeLayout container;

    /**
     * 0 after bindController, 1 after bindDevice, -1 before either; onItemClick branches on it.
     */
    public int mode = -1;

    public LocationFilterAdapter nestedAdapter;

    public ZoneItemView(Context context) {
        super(context);

        initFields();
    }

    public static ZoneItemView create(Context context){
        ZoneItemView itemView = new ZoneItemView(context);
        itemView.onFinishInflate();
        return itemView;
    }


    /**
     * Binds a zone for the device filter; the fields it stores are read later by onItemClick, so
     * it must run before any child row is clicked.
     */
    public void bindDevice(ZoneMember zone, FilterListener filterListener, DeviceListAZCFragment deviceListAZCFragment,
                           DevicesContainerFragment containerCallback, ZoneDevicesFragment itemCallback, ZoneListAdapter parentAdapter,
                           int mode, DeviceListTriggerFragment deviceListTriggerFragment){

        this.mode = mode;
        this.listener = filterListener;
        this.deviceListAZC = deviceListAZCFragment;
        this.deviceListTrigger = deviceListTriggerFragment;
        this.azcCallback = containerCallback;
        this.itemCallback = itemCallback;
        this.parentAdapter = parentAdapter;
        nestedAdapter.setListener(listener);
        nestedAdapter.setOnItemClickListener(this);
        // The mode is passed as the nested adapter's selected position, which each child row uses
        // to choose between the selected zone and selected device.
        nestedAdapter.setSelectedPosition(mode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        // With a selected device the radio is checked only on an id match; with none, only the row
        // named with the 'all' label is checked.
        if(listener.getSelectedDevice() != null){
            if(listener.getSelectedDevice().getId().intValue() == zone.getId().intValue()){
                checkBox.setChecked(true);
            } else{
                checkBox.setChecked(false);
            }
        } else{
            String name = getResources().getString(StringIds2.allLabel);
            if (zone.getName().equals(name)){
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // Icon, scale and list visibility are reset on every bind because recycled rows may still
        // carry the primary-zone styling from an earlier zone.
        icon.setImageDrawable(defaultIcon);
        icon.setScaleX(1f);
        icon.setScaleY(1f);
        list.setVisibility(View.VISIBLE);
        // A primary-type zone shows the primary icon at 0.7 scale and hides its child list; a
        // secondary-type zone only hides the list; a null type keeps the defaults.
        if(zone.getZType() != null){
            if(DeviceTreeUtils.isPrimaryType(zone.getZType())) {
                icon.setImageResource(ResourceIds.primaryZoneIcon);
                icon.setScaleX(0.7f);
                icon.setScaleY(0.7f);
                list.setVisibility(View.GONE);
            }
            if (DeviceTreeUtils.isSecondaryType(zone.getZType())){
                list.setVisibility(View.GONE);
            }
        }


        // The radio is made INVISIBLE rather than GONE for the two hidden labels, so it still
        // keeps its space in the layout.
        checkBox.setVisibility(zone.getName().equals(getResources().getString(StringIds2.hiddenLabelOne)) || zone.getName().equals(getResources().getString(StringIds2.hiddenLabelTwo)) ? INVISIBLE : VISIBLE);
        label.setText(zone.getName());
        label.setSelected(true);

        // Children are sorted case-insensitively by name before reaching the nested adapter, e.g.
        // bath, Attic, cellar becomes Attic, bath, cellar; with no child collection the list keeps
        // what the last bind gave it.
        if(zone.getChildZoneMembers() != null) {
            list.setLayoutManager(linearLayoutManager);
            list.setAdapter(nestedAdapter);
            FunctionalList<ZoneMember> devices = zone.getChildZoneMembers().toStream();
            Collections.sort(devices, (zone1, zone2) -> ZoneItemView.compareByLabel(zone1, zone2));
            nestedAdapter.setCollection(devices);
        }

        if(SmartHomeApplication.isTabletLayout()){
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Binds a zone for the controller filter; it mirrors bindDevice but stores the controller
     * fragments and callback and never changes the child list's visibility.
     */
    public void bindController(ZoneMember zone, FilterListener filterListener,
                               ControllerListAZCFragment controllerListAZCFragment, ControllersContainerFragment containerCallback,
                               ZoneListAdapter parentAdapter, int mode, ControllerListTriggerFragment controllerListTriggerFragment) {

        this.mode = mode;
        this.listener = filterListener;
        this.controllerListAZC = controllerListAZCFragment;
        this.controllerListTrigger = controllerListTriggerFragment;
        this.controllerCallback = containerCallback;
        this.parentAdapter = parentAdapter;
        nestedAdapter.setListener(listener);
        nestedAdapter.setOnItemClickListener(this);
        nestedAdapter.setSelectedPosition(mode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);


        // With a selected zone the radio is checked only on an id match; with none it is checked
        // for primary-type zones, and a zone with null type keeps its earlier state.
        if(listener.getSelectedZone() != null){
            if(listener.getSelectedZone().getId().intValue() == zone.getId().intValue()){
                checkBox.setChecked(true);
            } else{
                checkBox.setChecked(false);
            }
        } else{
            if (zone.getZType() != null){
                checkBox.setChecked(DeviceTreeUtils.isPrimaryType(zone.getZType()));
            }
        }
        icon.setImageDrawable(defaultIcon);
        icon.setScaleX(1f);
        icon.setScaleY(1f);


        if(zone.getZType() != null){
            if(DeviceTreeUtils.isPrimaryType(zone.getZType())) {
                icon.setImageResource(ResourceIds.primaryZoneIcon);
                icon.setScaleX(0.7f);
                icon.setScaleY(0.7f);
            }
        }


        checkBox.setVisibility(zone.getName().equals(getResources().getString(StringIds2.hiddenLabelOne)) || zone.getName().equals(getResources().getString(StringIds2.hiddenLabelTwo)) ? INVISIBLE : VISIBLE);
        label.setText(zone.getName());
        label.setSelected(true);

        if(zone.getChildZoneMembers() != null) {
            list.setLayoutManager(linearLayoutManager);
            list.setAdapter(nestedAdapter);
            FunctionalList<ZoneMember> zones = zone.getChildZoneMembers().toStream();
            // compareByName and compareByLabel both compare names ignoring case, so the two bind
            // paths order children the same way.
            Collections.sort(zones, (zone1, zone2) -> ZoneItemView.compareByName(zone1, zone2));
            nestedAdapter.setCollection(zones);
        }

        if(SmartHomeApplication.isTabletLayout()){
            container.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Called by the nested adapter with the clicked child. Mode 0 selects it without clearing
     * state; mode 1 toggles it and has itemCallback update its radios, so itemCallback must be set
     * in mode 1. The filter is refreshed in both modes.
     */
    @Override
    public void onItemClick(ZoneMember zone) {

        if(mode == 0){
            listener.selectItem(zone, false);
        }
        else if(mode == 1){
            listener.toggleItem(zone);
            itemCallback.updateAllRadio(zone);
        }


        listener.refreshFilter();

        // On tablets a device AZC list is refreshed in preference to the trigger list, and
        // likewise for controllers; then both adapters redraw so radio states follow the new
        // selection.
        if(SmartHomeApplication.isTabletLayout()) {

            if(deviceListAZC != null) {

                deviceListAZC.refresh();

            } else if(deviceListTrigger != null) {

                deviceListTrigger.refresh();

            }

            if(controllerListAZC != null) {
                controllerListAZC.refresh();
            } else if(controllerListTrigger != null) {

                controllerListTrigger.refresh();

            }

            if(azcCallback != null) {

                azcCallback.updateTitle();

            }

            if(controllerCallback != null) {

              controllerCallback.initTitle2();
            }

            nestedAdapter.notifyDataSetChanged();
            // parentAdapter must be bound, as it is used without a null check; redrawing it
            // updates the radios of sibling zone rows.
            parentAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void initFields(){
        inflate(getContext(), LayoutIds.zoneFilterItem, this);
        label = findViewById(ResourceIds2.label);
        list = findViewById(ResourceIds2.list);
        container = findViewById(ResourceIds2.zoneContainer);
        checkBox = findViewById(ResourceIds2.zoneCheckBox);
        icon = findViewById(ResourceIds2.zoneIcon);
        defaultIcon = icon.getDrawable();

        nestedAdapter = new LocationFilterAdapter(getContext());
    }
    @Override
    public void setContentDescriptions(String position, Object... args) {
        // The position string is appended, e.g. position 3 gives
        // device_location_filter_image_view_3; ZoneListAdapter passes the row's adapter position.
        icon.setContentDescription(String.format("device_location_filter_image_view_%s", position));
        label.setContentDescription(String.format("device_location_filter_text_view_%s", position));
        checkBox.setContentDescription(String.format("device_location_filter_radio_button_%s", position));
    }

    static public int compareByName(ZoneMember d1, ZoneMember d2) {
        return d1.getName().compareToIgnoreCase(d2.getName());
    }

    static public int compareByLabel(ZoneMember d1, ZoneMember d2) {
        return d1.getName().compareToIgnoreCase(d2.getName());
    }
}
