package app.executor;

/**
 * Priority of the threads that execution should run.
 */
public enum ExecutorPriority {
    /**
     * The default factory ignores this value when it creates pools.
     */
    LOW_POWER,

    HIGH_SPEED
}
