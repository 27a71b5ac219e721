package com.telnovel.smarthome.presentation.mvp.services;

import app.res.ResourceIds;
import app.res.StringIds2;

/**
 * The "living services" offered on the services tab, in the order the tab lists them. The id picks
 * the page LivingServiceWebViewActivity opens: 102 and 105 are fixed pages of the energy partner,
 * every other id a personalised page of the services portal.
 */
public enum LivingService {
    SOLAR_ENERGY(105, StringIds2.livingServiceSolarEnergy, ResourceIds.livingServiceSolarEnergyIcon),
    ENERGY_ASSISTANT(102, StringIds2.livingServiceEnergyAssistant, ResourceIds.livingServiceEnergyAssistantIcon),
    MY_EKZ(103, StringIds2.livingServiceMyEkz, ResourceIds.livingServiceMyEkzIcon),
    ENPULS_ENERGY_DATA(104, StringIds2.livingServiceEnpulsEnergyData, ResourceIds.livingServiceEnpulsEnergyDataIcon);

    public final int serviceId;
    public final int titleResourceId;
    public final int imageResourcesId;

    LivingService(int serviceId, int titleResourceId, int imageResourcesId) {
        this.serviceId = serviceId;
        this.titleResourceId = titleResourceId;
        this.imageResourcesId = imageResourcesId;
    }

    public static LivingService[] getServices() {
        return values();
    }
}
