package app.rollout;

import java.util.Set;

/**
 * The set of rollout assignments in force; RolloutsState is its value implementation.
 */
public abstract class RolloutsStateBase {

    public abstract Set<RolloutAssignment> getRolloutAssignments();
}
