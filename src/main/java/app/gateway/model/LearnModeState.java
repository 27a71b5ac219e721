package app.gateway.model;

import app.events.base.EventTypes;

/**
 * The state of the learn mode.
 */
public enum LearnModeState implements EventTypes.AppEvent {
    /**
     * NONE.
     */
    LM_NONE,
    /**
     * IN_PROGRESS.
     */
    LM_IN_PROGRESS,
    /**
     * FINISHED.
     */
    LM_FINISHED,
    /**
     * FAILED.
     */
    LM_FAILED;

    public static LearnModeState[] allValues() {
        // All four states in declaration order, starting with LM_NONE.
        return new LearnModeState[]{
                LM_NONE, LM_IN_PROGRESS, LM_FINISHED, LM_FAILED
        };
    }
}
