/*
 * Builds one grid cell of the services screen, an icon with a title, constructed in code. The
 * constructor inflates the layout and finds both child views, so bind can set the service's image
 * and title straight after create.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class ServiceCellView extends LinearLayout implements ContentDescriber, Initializable {
    public ImageView icon;
    public TextView titleText;

    public ServiceCellView(Context context) {
        super(context);
        initFields();
    }

    /**
     * Calls onFinishInflate by hand, since a view built with new never gets it from an inflater.
     */
    public static ServiceCellView create(Context context) {
        ServiceCellView instance = new ServiceCellView(context);
        instance.onFinishInflate();
        return instance;
    }

    public void bind(LivingService livingService) {
        icon.setImageResource(livingService.imageResourcesId);
        String title = getResources().getString(livingService.titleResourceId);
        titleText.setText(formatTitle(title));
    }

    /**
     * Puts a line break after each hyphen, e.g. "Solar-Energie" shows as "Solar-" above "Energie";
     * null gives an empty string.
     */
    public final String formatTitle(String title) {
        return title == null ? "" : title.replace("-", "-\n");
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.viewServiceCell, this);
        icon = findViewById(ResourceIds2.serviceCellImage);
        titleText = findViewById(ResourceIds2.serviceCellTitle);
    }

    /**
     * s is the cell position from ServicesAdapter, e.g. 2 gives dashboard_service_cell_view_2.
     */
    @Override
    public void setContentDescriptions(String s, Object... contentDescribables) {
        icon.setContentDescription(String.format("dashboard_service_image_view_%s", s));
        titleText.setContentDescription(String.format("dashboard_service_text_view_%s", s));
        setContentDescription(String.format("dashboard_service_cell_view_%s", s));
    }
}
