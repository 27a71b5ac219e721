/*
 * Shows the device's services of one type as a horizontal, selectable list and passes the chosen
 * service to a subclass. initFields binds the RecyclerView to a SelectableListAdapter with this
 * view as click listener, then runs the subclass hooks setContainerLayout and initContainerViews.
 * updateService reloads and name-sorts the services, moves the adapter selection to the device's
 * status code and then calls updateServiceChildClass. A click stores the tapped holder and its
 * index, writes that index back as the device status code and calls propertyClicked. List
 * positions, service indexes and the status code all share the same numbering.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.TextHolder;
import app.json.ServiceValue;
import app.model2.Service2;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.ui.adapter.SelectableListAdapter;
import app.util2.CommonUtils;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

import java.util.List;

public abstract class ControlledServiceListView extends DeviceControlView implements BaseListAdapter.OnItemClickListener<TextHolder>{

    private RecyclerView propertyList;
    private RelativeLayout containerLayout;
    private LinearLayout spacer;
    private SelectableListAdapter adapter;
    /**
     * Filled only by updateService, sorted by name; setCollection and onItemClick index into it,
     * so updateService must run before them.
     */
    private List<Service2> controlledServices;
    private Service2 selectedControlService;
    protected TextHolder selectedItemView = null;
    /**
     * Stays null until the first item click.
     */
    protected Integer selectedItemIndex = null;
    private final String controlledServiceType;
    private final String controlServiceCommandProperty;

    public ControlledServiceListView(Context context, String propertyName, String serviceName, String controlledServiceType, String controlServiceCommandProperty) {
        super(context, propertyName, serviceName);
        this.controlledServiceType = controlledServiceType;
        this.controlServiceCommandProperty = controlServiceCommandProperty;
    }

    public View getContainerLayout() {
        return containerLayout;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    public List<Service2> getControlledServices() {
        return controlledServices;
    }

    public Service2 getSelectedControlService() {
        return selectedControlService;
    }

    @Override
    public void initFields() {
        propertyList = findViewById(ResourceIds2.propertyList);
        containerLayout = findViewById(ResourceIds2.containerLayout);
        spacer = findViewById(ResourceIds2.spacer);

        // Horizontal and not reversed, so position 0 is the leftmost item.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new SelectableListAdapter(getContext());
        adapter.setOnItemClickListener(this);

        propertyList.setLayoutManager(layoutManager);
        propertyList.setAdapter(adapter);

        // The subclass hooks run only after the adapter exists, so they can rely on the list being
        // set up.
        setContainerLayout(containerLayout);
        initContainerViews(containerLayout);
    }

    @Override
    public void onFinishInflate() {
        // The guard makes the layout inflate into this view only once, even if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.controlledServiceListLayout, this);
        }
        super.onFinishInflate();
    }

    public void setCollection(List<TextHolder> collection) {
        // Trims the holders to the number of services so each shown item has a service at the same
        // index. For example, 5 holders and 3 services show the first 3; 2 holders and 3 services
        // show both, because the min is 2.
        if (collection.size() != controlledServices.size())
            adapter.setCollection(collection.subList(0, Math.min(collection.size(), controlledServices.size())));
        else
            adapter.setCollection(collection);
    }

    public abstract void updateServiceChildClass();
    public abstract void initContainerViews(final RelativeLayout containerLayout);
    public abstract void propertyClicked(final TextHolder serviceValueTextHolder, int position);
    public abstract void updateSceneServiceView();
    public abstract void setContainerLayout(final RelativeLayout containerView);

    @Override
    public void updateService() {
        controlledServices = CommonUtils.sortPresetsByName(getDevice().findServices(controlledServiceType));
        getDevice().setSelectedModeTitle(controlledServiceType);
        getDevice().setSecondaryLabel(controlServiceCommandProperty);

        // The adapter is null until initFields runs. The selection is reset only when it differs
        // from the device's status code, which onItemClick sets.
        if (adapter != null && !adapter.getSelectedPosition().equals(getDevice().getStatusCode()))
            adapter.setSelectedPosition(getDevice().getStatusCode());

        updateServiceChildClass();

        // In favorite mode the spacer is removed from the layout.
        spacer.setVisibility(isFavorite() ? View.GONE :View.VISIBLE);
    }

    @Override
    public void onItemClick(TextHolder textHolder) {
        // The index and holder are recorded before the empty check, so they are kept even when no
        // services are loaded.
        int selectedIndex = adapter.getItemIndex(textHolder);
        selectedItemView = textHolder;
        selectedItemIndex = selectedIndex;

        if (controlledServices == null || controlledServices.isEmpty())
            return;

        selectedControlService = controlledServices.get(selectedIndex);
        // Storing the index as the status code lets the next updateService reselect the same item.
        getDevice().setStatusCode(selectedIndex);
        propertyClicked(textHolder, selectedIndex);
    }

}
