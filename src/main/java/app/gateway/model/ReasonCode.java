/*
 * Translates numeric reason codes into constants. fromCode recognises only 0 and 705 and otherwise
 * falls back to REASON_UNKNOWN.
 */
package app.gateway.model;

public enum ReasonCode {
    
    REASON_UNKNOWN(0),
    
    RES_REG_DEVICE_ALREADY_ASSIGNED(705);
    
    private final int value;
    
    ReasonCode(final int value) {
        this.value = value;
    }
    
    /**
     * Any unlisted code, such as 42, keeps the REASON_UNKNOWN default set before the switch.
     */
    public static ReasonCode fromCode(final Integer reason) {
        ReasonCode reasonCode = REASON_UNKNOWN;
        
        // Switching on a null Integer would unbox it and throw NullPointerException, so null skips
        // the switch.
        if (reason != null) {
            switch (reason) {
                case 0: {
                    reasonCode = REASON_UNKNOWN;
                    break;
                }
                case 705: {
                    reasonCode = RES_REG_DEVICE_ALREADY_ASSIGNED;
                    break;
                }
            }
        }
        
        return reasonCode;
    }
}
