/*
 * Pairs a device service with its parsed configuration and an optional key option string. The
 * display name comes first from the service's Name property and falls back to the configuration's
 * predefined name. The name getters return an empty string when the service or configuration is
 * null. The presenter updates both halves in place when preset events arrive.
 */
package com.telnovel.smarthome.presentation.mvp.fullView.broadLink;

import app.model2.Service2;

public class Preset {

    private Service2 service;
    private PresetConfiguration configuration;
    private String correspondingKeyOption;

    /**
     * Property keys that the presenter switches on when handling preset events.
     */
    public static final String PROP_NAME = "Name";
    public static final String PROP_CONFIG = "Config";

    public Preset(Service2 service, PresetConfiguration configuration, String correspondingKeyOption) {
        this(service, configuration);
        this.correspondingKeyOption = correspondingKeyOption;
    }

    public Preset(Service2 service, PresetConfiguration configuration) {
        this.service = service;
        this.configuration = configuration;
    }

    public PresetConfiguration getConfiguration() {
        return configuration;
    }

    public String getCorrespondingKeyOption() {
        return correspondingKeyOption;
    }

    public String getName() {
        // Example: a Name property of "Living room" wins; an empty or missing Name gives the
        // configuration's name, or "" when there is no configuration.
        return !getServiceNamePropertyValue().isEmpty() ? getServiceNamePropertyValue() : getPredefinedName();
    }

    public String getPredefinedName() {
        return configuration != null ? configuration.getName() : "";
    }

    public String getPresetServiceName() {
        return service != null ? service.getName() : "";
    }

    public Service2 getService() {
        return service;
    }

    public String getServiceNamePropertyValue() {
        // The containsKey check makes a missing Name property read as "" rather than being looked
        // up.
        if (service != null && service.getPropertyMap().containsKey(PROP_NAME))
            return service.getPropertyMap().get(PROP_NAME).getValue().asString();
        return "";
    }

    public boolean isConfigPropertySet() {
        // There is no containsKey check here, so the Config property must exist whenever service
        // is set; isServicePropertyNameSet likewise requires Name.
        return service != null && !service.getPropertyMap().get(PROP_CONFIG).getValue().asString().isEmpty();
    }

    public boolean isConfigurationSet() {
        return configuration != null && configuration.isConfigurationSet();
    }

    public boolean isModeOff() {
        return configuration != null && configuration.getMode().equals(ACMode.OFF.getValue());
    }

    public boolean isServicePropertyNameSet() {
        return service != null && !service.getPropertyMap().get(PROP_NAME).getValue().asString().isEmpty();
    }

    public void setConfiguration(PresetConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setCorrespondingKeyOption(String correspondingKeyOption) {
        this.correspondingKeyOption = correspondingKeyOption;
    }

    public void setService(Service2 service) {
        this.service = service;
    }

    @Override
    public String toString() {
        // Reads service.getName directly, so it needs a non-null service.
        return "Preset{" +
                "serviceName=" + service.getName() +
                ", configuration=" + configuration +
                ", correspondingKeyOption='" + correspondingKeyOption + '\'' +
                '}';
    }
}
