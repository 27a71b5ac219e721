/*
 * Pairs two acceptance outcomes with integer codes read back through getValue: accepted is 0 and
 * already accepted is 4.
 */
package app.gateway.model;

public enum AcceptStatus {
  
    STATUS_ACCEPTED(0),
    STATUS_ALREADY_ACCEPTED(4);
    
    private int value;

    AcceptStatus(int id) {
        this.value = id;
    }
    
    public int getValue() {
        return value;
    }
}
