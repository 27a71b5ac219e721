package app.model2;

/**
 * One access window of a PIN user on a lock or keypad: the gateway's schedule id and the start
 * and stop times as the gateway sends them (ISO text). An id of -1 with empty times means no
 * schedule.
 */
public class AccessSchedule {

    public final int id;
    public final String start;
    public final String end;

    public AccessSchedule(int id, String start, String end) {
        this.id = id;
        this.start = start;
        this.end = end;
    }

    public int getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "AccessSchedule{id=" + id + ", start=" + start + ", end=" + end + '}';
    }
}
