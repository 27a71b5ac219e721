/*
 * Command categories whose toString gives the wire type string, e.g. SERVICE gives
 * "service_command".
 */
package com.smarthome.stratus.mqtt.commands;

/**
 * Types of used commands
 */
public enum CommandType {
    COMMAND("command"),
    BUS_COMMAND("bus_command"),
    QUERY("query"),
    SERVICE("service_command"),
    REQUEST("req"),
    ;

    private final String command;

    CommandType(final String command) {
        this.command = command;
    }

    /**
     * Returns a new array on each call, in declaration order; the list is hand-written, so new
     * constants must be added here too.
     */
    public static CommandType[] allCommandTypes() {
        return new CommandType[] { COMMAND, BUS_COMMAND, QUERY, SERVICE, REQUEST };
    }

    @Override
    public String toString() {
        return command;
    }
}
