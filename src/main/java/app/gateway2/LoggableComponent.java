/*
 * Implements GatewayListener and creates, at construction, a logger tied to its own class.
 */
package app.gateway2;

import logging.Logger2;

import listeners.GatewayListener;

public class LoggableComponent implements GatewayListener {
    public Logger2 logger;

    public LoggableComponent() {
        logger = Logger2.forClass(LoggableComponent.class);
    }
}
