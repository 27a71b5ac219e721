/*
 * Callbacks ServicesPresenter sends its screen: gateway loss and doorbell ring changes.
 */
package com.telnovel.smarthome.presentation.mvp.services;

import app.events.DeviceInfo2;

import com.telnovel.smarthome.presentation.framework.ProgressView;

public interface ServicesView extends ProgressView {

    void onGatewayDisconnected();

    void onDoorbellEvent(DeviceInfo2 deviceInfo);
}
