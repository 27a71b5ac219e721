/*
 * Base view for a service that shows up to two properties. Each property has name, value, unit and
 * description text views inside its own container. The constructor chooses either a single layout,
 * where the first container is stretched to full width, or a two-column layout, where the second
 * container is made visible. It also sets accessibility content descriptions for the first
 * property.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;

/**
 * Don't use it directly! Use only its subclasses!
 */
public abstract class DualPropertyServiceView
        extends DeviceControlView
        implements ContentDescriber {

    protected TextView property1Name;
    protected TextView property2Name;
    protected TextView property1Value;
    protected TextView property2Value;
    protected TextView property1Unit;
    protected TextView property2Unit;
    protected TextView property1Description;
    protected TextView property2Description;
    protected LinearLayout firstContainer;
    protected LinearLayout secondContainer;
    protected LinearLayout serviceContainer;

    /**
     * Uses firstContainer and secondContainer right after the superclass constructor, so those
     * fields must already hold their views when super returns.
     */
    public DualPropertyServiceView(Context context, String serviceName, String deviceId, boolean showSecondContainer) {
        super(context, serviceName, deviceId);
        if (!showSecondContainer) {
            setSingleLayoutView();
        } else {
            secondContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Makes the first container fill its parent's width; the cast requires that its layout params
     * are LinearLayout params.
     */
    private void setSingleLayoutView() {
        //set parent LinearLayout layout width
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        firstContainer.setLayoutParams(params);
    }

    @Override
    public void initFields() {
        /* -------------------------------------------------
         * Initialization view components
         * ------------------------------------------------- */
        property1Name = findViewById(ResourceIds2.textViewService1Name);
        property2Name = findViewById(ResourceIds2.textViewService2Name);

        property1Value = findViewById(ResourceIds2.textViewService1Value);
        property2Value = findViewById(ResourceIds2.textViewService2Value);

        property1Unit = findViewById(ResourceIds2.textViewService1Unit);
        property2Unit = findViewById(ResourceIds2.textViewService2Unit);

        property1Description = findViewById(ResourceIds2.text_component_service1_description_text_view);
        property2Description = findViewById(ResourceIds2.text_component_service2_description_text_view);
        firstContainer = findViewById(ResourceIds2.ll_service1_container);
        secondContainer = findViewById(ResourceIds2.ll_service2_container);
        serviceContainer = findViewById(ResourceIds2.ll_device_services_container);

        property1Name.setSelected(true);
        property2Name.setSelected(true);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated only once, guarded by alreadyInflated_, before the superclass handler runs.
            inflate(getContext(), LayoutIds.dual_property_service, this);
        }

        super.onFinishInflate();
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // This display-only view has no value to send, so it returns null.
        return null;
    }

    @Override
    public void setContentDescriptions(String memberName, Object... other) {
        // Only the first property's views get descriptions, and other is ignored. For example,
        // memberName "temp" gives "text_component_temp_value_text_view" on the name view and
        // "text_component_temp_unit_text_view" on the value view.
        property1Name.setContentDescription(String.format("text_component_%s_value_text_view", memberName));
        property1Value.setContentDescription(String.format("text_component_%s_unit_text_view", memberName));
        property1Description.setContentDescription(String.format("text_component_%s_description_text_view", memberName));
    }
}
