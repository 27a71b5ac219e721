/*
 * Pairs a GatewayEvent kind with a Gateway object, set once at construction and read back through
 * getSchedule.
 */
package app.events;

import app.events.base.EventTypes;

import app.gateway.model.GatewayEvent;

import app.model2.Gateway;

public class ScheduleEvent2 extends EventTypes<GatewayEvent> {

    public final Gateway schedule;

    public ScheduleEvent2(GatewayEvent type, Gateway schedule) {
        super(type);
        this.schedule = schedule;
    }

    public Gateway getSchedule() {
        return schedule;
    }
}
