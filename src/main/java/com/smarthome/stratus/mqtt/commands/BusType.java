/*
 * Bus identifiers whose toString returns the wire name, not the constant name, e.g. ZIG_BEE_BUS
 * gives "ZigBeeBus".
 */
package com.smarthome.stratus.mqtt.commands;

/**
 * Bus types
 */
public enum BusType {
    BUS_SERVICE("BusService"),
    SIGMAZWAVE("SigmaZwave"),
    OBLOZNP("ObloZnp"),
    INTERNALBUS("InternalBus"),
    IPBUSMANAGER("IpBusManager"),
    ONVIFIPBUS("OnvifIpBus"),
    DLINKIPBUS("DLinkIpBus"),
    HUEIPBUS("HueIpBus"),
    UPNPMEDIABUS("UpnpMediaBus"),
    TUTKIPBUS("TutkIpBus"),
    WISEIPBUS("WiseIpBus"),
    IVIDEONNVRIPBUS("IvideonNvrIpBus"),
    DOORBIRDIPBUS("DoorbirdIpBus"),
    BROADLINKIPBUS("BroadLinkIpBus"),
    MODBUSIPBUS("ModbusIpBus"),
    ZIG_BEE_BUS("ZigBeeBus"),
    MATTERIPBUS("MatterIpBus"),
    RESTIPBUS("RESTIpBus")
    ;

    private final String command;

    BusType(final String command) {
        this.command = command;
    }

    /**
     * Returns a new array on each call, listing all 18 constants in declaration order. The list is
     * written by hand rather than taken from values(), so a constant added to the enum must be
     * added here as well.
     */
    public static BusType[] allBuses() {
        return new BusType[] { BUS_SERVICE, SIGMAZWAVE, OBLOZNP, INTERNALBUS, IPBUSMANAGER, ONVIFIPBUS, DLINKIPBUS, HUEIPBUS,
                UPNPMEDIABUS, TUTKIPBUS, WISEIPBUS, IVIDEONNVRIPBUS, DOORBIRDIPBUS, BROADLINKIPBUS, MODBUSIPBUS,
                ZIG_BEE_BUS, MATTERIPBUS, RESTIPBUS };
    }

    @Override
    public String toString() {
        return command;
    }
}
