/*
 * Describes how one control view class is placed in a device cell: its listener key, grid span,
 * border settings and visible and clickable flags. The shorter constructors chain into four that
 * assign the fields directly. When a value is left out, span stays 0, visible and clickable stay
 * true, and null is passed for the borders. That null replaces the Borders instance the field
 * initializer created.
 */
package com.telnovel.smarthome.presentation.oblo;

import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import app.core.BindingKey;

public class CellConfig {

    public BindingKey.IntQuad listener;
    public int span;
    /**
     * Every constructor assigns this field, so the default instance never survives; it ends up
     * null unless a Borders is passed in.
     */
    public ServiceGridLayout.Borders layoutConfig = new ServiceGridLayout.Borders();
    public boolean visible = true;
    public boolean clickable = true;

    public Class<? extends DeviceControlView> serviceClass;

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener) {
        // The null literal can only match the Borders overload, because the int and boolean
        // parameters cannot take null.
        this(serviceClass, listener,  null);
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, int span) {
        this(serviceClass, listener, span, null);
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, int span, boolean visible) {
        this(serviceClass, listener, span, visible, null);
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, boolean visible) {
        this(serviceClass, listener,  visible, null);
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass) {
        this(serviceClass, null);
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, ServiceGridLayout.Borders layoutConfig) {
        this.serviceClass = serviceClass;
        this.listener = listener;
        this.span = 0;
        this.layoutConfig = layoutConfig;
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, int span, ServiceGridLayout.Borders layoutConfig) {
        this.serviceClass = serviceClass;
        this.listener = listener;
        this.span = span;
        this.layoutConfig = layoutConfig;
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, boolean visible, ServiceGridLayout.Borders layoutConfig) {
        this.serviceClass = serviceClass;
        this.listener = listener;
        this.visible = visible;
        this.span = 0;
        this.layoutConfig = layoutConfig;
    }

    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, int span, boolean visible, ServiceGridLayout.Borders layoutConfig) {
        this.serviceClass = serviceClass;
        this.listener = listener;
        this.span = span;
        this.visible = visible;
        this.layoutConfig = layoutConfig;
    }

    /**
     * Delegates to the visible-only overload, so layoutConfig ends up null and span is 0.
     */
    public CellConfig(Class<? extends DeviceControlView> serviceClass, BindingKey.IntQuad listener, boolean visible, boolean clickable) {
        this(serviceClass, listener, visible);
        this.span = 0;
        this.clickable = clickable;
    }

    public BindingKey.IntQuad getListener() {
        return listener;
    }

    public int getSpan() {
        return span;
    }

    public ServiceGridLayout.Borders getLayoutConfig() {
        return layoutConfig;
    }

    /**
     * Casts through the raw Class type so the bounded class can be returned as Class<Object>; the
     * cast is unchecked and returns the same class object.
     */
    public Class<Object> getServiceClass() {
        return (Class<Object>) (Class) serviceClass;
    }


    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }
}
