package com.smarthome.stratus.mqtt.message;

/**
 * Enum class for module of the client or gateway, can be used in topic string compose.
 * Current are :
 * OHM, OMB, OSM, OGB
 */
public enum ModuleId {

    OHM("ohm"), OMB("omb"), OSM("osm"), OGB("ogb");

    String module;

    ModuleId(String mod) {
        module = mod;
    }

    public static ModuleId[] all() {
        return new ModuleId[]{OHM, OMB, OSM, OGB};
    }

    @Override
    public String toString() {

        return module;
    }
}
