package app.gateway.model;

import app.events.base.EventTypes;

/**
 * Learning events.
 */
public enum LearningEvent implements EventTypes.AppEvent {
    /**
     * Set if learning is started.
     */
    LEARNING_STARTED,
    /**
     * Set if learning is failed.
     */
    LEARNING_FAILED,
    /**
     * Set if learning is successful.
     */
    LEARNING_SUCCESSFUL;

    public static LearningEvent[] allValues() {
        // All three events in declaration order, in a new array each call.
        return new LearningEvent[]{LEARNING_STARTED, LEARNING_FAILED, LEARNING_SUCCESSFUL};
    }
}
