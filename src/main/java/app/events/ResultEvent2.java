/*
 * Carries a RuleEvent kind and either a request id or a set of schedule values: start and end
 * hour, label, tag, schedule value and optional flags. The constructor used decides what is
 * filled. The request-id constructor leaves the schedule fields null. The schedule constructors
 * leave requestId at -1, so getRuleId then returns -1.
 */
package app.events;

import app.events.base.EventTypes;

import app.gateway.model.RuleEvent;

import app.json.ServiceValue;

public class ResultEvent2 extends EventTypes<RuleEvent> {

    public Integer startHour;
    public Integer endHour;
    public String label;
    public String tag;
    public ServiceValue schedule;
    /**
     * -1 marks that no id was given; only the first constructor overwrites it.
     */
    public int requestId = -1;
    /**
     * Boxed default of -1, kept by the first two constructors; only the seven-argument constructor
     * stores caller-supplied flags.
     */
    public Integer flags = -1;

    public ResultEvent2(RuleEvent eventType, int requestId) {
        super(eventType);
        this.requestId = requestId;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public Integer getFlags() { return flags; }

    public String getTag() {
        return tag;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getLabel() {
        return label;
    }

    public ServiceValue getSchedule() {
        return schedule;
    }

    public ResultEvent2(RuleEvent type, Integer startHour, Integer endHour,
                        String label, String tag, ServiceValue serviceValue) {
        super(type);
        this.startHour = startHour;
        this.endHour = endHour;
        this.label = label;
        this.tag = tag;
        this.schedule = serviceValue;
    }

    public ResultEvent2(RuleEvent type, Integer startHour, Integer endHour,
                        String label, String tag, ServiceValue serviceValue, int flags) {
        super(type);
        this.startHour = startHour;
        this.endHour = endHour;
        this.label = label;
        this.tag = tag;
        this.schedule = serviceValue;
        this.flags = flags;
    }

    /**
     * The event's kind, as the presenters switch on it.
     */
    public RuleEvent getType() {
        return getEventType();
    }

    /**
     * Returns the same kind as getType.
     */
    public RuleEvent getRuleEventType() {
        return getEventType();
    }

    /**
     * The rule (or action set) id the event is about.
     */
    public int getRuleId() {
        // Reads requestId, so an event built from schedule values reports -1 here.
        return requestId;
    }
}
