/*
 * Base for widgets that show several properties at once. It inflates a generic layout with a
 * container once, then hands that container to the subclass, first to add its own layout and then
 * to find its views. Unless a subclass overrides them, updateService does nothing and
 * getCurrentServiceValue returns null.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import app.json.ServiceValue;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

public abstract class ServiceTypeMultiplePropertiesView extends DeviceControlView {

    private RelativeLayout containerLayout;

    public ServiceTypeMultiplePropertiesView(Context context, String propertyName, String serviceName) {
        super(context, propertyName, serviceName);
    }

    @Override
    public void initFields() {
        containerLayout = findViewById(ResourceIds2.containerLayoutId);
        //set layout for container
        setContainerLayout(containerLayout);
        // Must follow setContainerLayout, because the subclass's views exist only after its layout
        // has been added to the container.
        initContainerViews(containerLayout);
    }

    @Override
    public void onFinishInflate() {
        // The alreadyInflated_ flag stops a repeated onFinishInflate from adding the generic
        // layout twice.
        if(!alreadyInflated_) {
            alreadyInflated_ = true;
            View.inflate(getContext(), LayoutIds.multiplePropertiesLayout, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {

    }

    public abstract void setContainerLayout(RelativeLayout containerLayout);

    public abstract void initContainerViews(RelativeLayout containerLayout);

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

}
