/*
 * Holds the set of rollout assignments behind RolloutsStateBase. The constructor rejects null with
 * a NullPointerException and keeps the given set without copying it. equals accepts any
 * RolloutsStateBase and compares only the sets. hashCode starts at 1, multiplies by 1000003 and
 * XORs in the set's hash, so an empty set gives 1000003.
 */
package app.rollout;

import java.util.Set;

public final class RolloutsState extends RolloutsStateBase {

    public final Set<RolloutAssignment> rolloutAssignments;

    public RolloutsState(Set<RolloutAssignment> rolloutAssignments) {
        if (rolloutAssignments == null) {
            throw new NullPointerException("Null rolloutAssignments");
        }
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public Set<RolloutAssignment> getRolloutAssignments() {
        return rolloutAssignments;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RolloutsStateBase) {
            RolloutsStateBase that = (RolloutsStateBase) o;
            return (this.rolloutAssignments.equals(that.getRolloutAssignments()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= rolloutAssignments.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "RolloutsState{"
                + "rolloutAssignments=" + rolloutAssignments
                + "}";
    }
}
