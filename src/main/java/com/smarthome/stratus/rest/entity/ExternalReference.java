package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Holds a single value read from the "externalId" key. It has a getter but no setter.
 */
public class ExternalReference {
    @SerializeOptions
    @SerializedAlias("externalId")
    private String externalId;

    public String getExternalId() {
        return externalId;
    }
}
