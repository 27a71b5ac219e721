/*
 * Shows a horizontal list of option labels for a device and links each label to one of the
 * device's services of a given type. updateService loads those services, sorts them by name and
 * stores them. Clicking a label then picks the service at the same index, writes that index to the
 * device as its status code, and hands the label and index to the subclass through
 * propertyClicked. Subclasses set up the area below the list through setContainerLayout and
 * initContainerViews, and refresh it in updateServiceChildClass.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.model2.ObloDevice;
import app.model2.Service2;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import app.ui.adapter.ServiceListAdapter;
import app.json.ServiceValue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import app.util2.CommonUtils;

import java.util.List;

public abstract class ControlOptionsView extends DeviceControlView implements BaseListAdapter.OnItemClickListener<String> {
    private RelativeLayout containerLayout;
    /**
     * Filled by updateService and sorted by name. Its order must match the adapter's labels,
     * because a clicked label's list index is used directly as an index into this list.
     */
    protected List<Service2> controlledServices;
    private final String controlledServiceType;
    private final String controlServiceCommandProperty;
    private ServiceListAdapter optionsAdapter;
    private RecyclerView optionsList;
    private Service2 selectedControlService;
    private LinearLayout spacer;

    public ControlOptionsView(Context context, String deviceType, String serviceName, String controlledServiceType, String controlServiceCommandProperty) {
        super(context, deviceType, serviceName);
        this.controlledServiceType = controlledServiceType;
        this.controlServiceCommandProperty = controlServiceCommandProperty;
    }

    /**
     * Called at the end of initFields, right after setContainerLayout, with the same container.
     */
    public abstract void initContainerViews(RelativeLayout container);

    /**
     * Must run before setCollection or updatePosition, because both use the adapter created here.
     * The view is passed to the adapter and is also registered as its click listener.
     */
    public void initFields() {
        this.optionsList = findViewById(ResourceIds2.optionsList);
        this.containerLayout = findViewById(ResourceIds2.containerLayout);
        this.spacer = findViewById(ResourceIds2.spacer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.optionsAdapter = new ServiceListAdapter(getContext(), this);
        this.optionsAdapter.setOnItemClickListener(this);
        this.optionsList.setLayoutManager(layoutManager);
        this.optionsList.setAdapter(this.optionsAdapter);
        setContainerLayout(this.containerLayout);
        initContainerViews(this.containerLayout);
    }

    /**
     * The layout is inflated into this view only once, guarded by alreadyInflated_, before the
     * parent class finishes inflation.
     */
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.controlOptionsView, this);
        }
        super.onFinishInflate();
    }

    public abstract void propertyClicked(String property, int index);

    public void setCollection(List<String> optionsList, int position) {
        this.optionsAdapter.setCollection(optionsList);
        this.optionsAdapter.setSelectedPosition(position);
    }

    public abstract void setContainerLayout(RelativeLayout container);

    /**
     * The selection stays unchanged for an index at or past the list's size, or while
     * updateService has not yet filled the list.
     */
    public void setSelectedControlService(int newIndex) {
        if ((this.controlledServices != null) && (newIndex < this.controlledServices.size())) {
            this.selectedControlService = this.controlledServices.get(newIndex);
        }
    }

    public void updatePosition(int position) {
        this.optionsAdapter.setSelectedPosition(position);
    }

    public abstract void updateSceneServiceView();

    public abstract void updateServiceChildClass();

    /**
     * The spacer becomes INVISIBLE, keeping its space, for favorites. With a device, the services
     * are reloaded and sorted, and the device gets the type and command property; the subclass
     * hook runs last, so it sees the fresh list.
     */
    public void updateService() {
        ObloDevice device = getDevice();
        LinearLayout spacerLayout = this.spacer;
        int visibility;
        if (isFavorite()) {
            visibility = INVISIBLE;
        } else {
            visibility = VISIBLE;
        }
        spacerLayout.setVisibility(visibility);
        if (device != null) {
            this.controlledServices = CommonUtils.sortPresetsByName(device.findServices(this.controlledServiceType));
            device.setSelectedModeTitle(this.controlledServiceType);
            device.setSecondaryLabel(this.controlServiceCommandProperty);
            updateServiceChildClass();
        }
    }

    public View getContainerLayout() {
        return this.containerLayout;
    }

    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    public Service2 getSelectedControlService() {
        return selectedControlService;
    }

    public List<Service2> getControlledServices() {
        return controlledServices;
    }

    /**
     * Example: clicking the third label gives itemIndex 2, which selects the third sorted service,
     * stores 2 as the device status code and passes the label and 2 to propertyClicked. Nothing
     * happens while the list is null or empty.
     */
    public void onItemClick(String optionDevice) {
        int itemIndex = this.optionsAdapter.getItemIndex(optionDevice);
        if ((this.controlledServices != null) && (!this.controlledServices.isEmpty())) {
            this.selectedControlService = this.controlledServices.get(itemIndex);
            getDevice().setStatusCode(itemIndex);
            propertyClicked(optionDevice, itemIndex);
        }
    }
}
