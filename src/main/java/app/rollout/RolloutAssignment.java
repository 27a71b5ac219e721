/*
 * Immutable value type, implemented by AutoValue as AutoValue_RolloutAssignment, recording one
 * rollout assignment: rollout and group ids, a status, a numeric timestamp and an updatedAt
 * string. Instances are created through builder(), and its build() requires every property to be
 * set first. DEFAULT is a shared JSON DataEncoder configured with RolloutSettings.CONFIG.
 */
package app.rollout;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RolloutAssignment {

    public static final com.google.firebase.encoders.DataEncoder DEFAULT =
            new com.google.firebase.encoders.json.JsonDataEncoderBuilder()
                    .configureWith(RolloutSettings.CONFIG)
                    .build();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setRolloutId(String rolloutId);

        public abstract Builder setGroupId(String groupId);

        public abstract Builder setStatus(String status);

        public abstract Builder setTimestamp(long timestamp);

        public abstract Builder setUpdatedAt(String updatedAt);

        public abstract RolloutAssignment build();
    }

    public abstract String getRolloutId();

    public abstract String getGroupId();

    public abstract String getStatus();

    public abstract long getTimestamp();

    public abstract String getUpdatedAt();

    public static Builder builder() {
        return new AutoValue_RolloutAssignment.Builder();
    }
}
