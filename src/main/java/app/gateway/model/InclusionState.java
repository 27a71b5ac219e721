package app.gateway.model;

/**
 * The numbers cannot be read back, so compare constants rather than codes.
 */
public enum InclusionState {
  
    INCLUSION_OPEN(0),
    EXCLUSION_OPEN(1),
    IDLE(2);

    // The code is passed in but not kept.
    InclusionState(int code) {
    }
}
