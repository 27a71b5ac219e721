package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.config.Configurator;

/**
 * Encoder configuration for RolloutAssignment: each of its five properties is written under its
 * own name. Encoders are looked up by the exact class, so the AutoValue class is registered too.
 */
public final class RolloutSettings {

    public static final ObjectEncoder<RolloutAssignment> ENCODER = (assignment, context) -> context
            .add(FieldDescriptor.of("rolloutId"), assignment.getRolloutId())
            .add(FieldDescriptor.of("groupId"), assignment.getGroupId())
            .add(FieldDescriptor.of("status"), assignment.getStatus())
            .add(FieldDescriptor.of("timestamp"), assignment.getTimestamp())
            .add(FieldDescriptor.of("updatedAt"), assignment.getUpdatedAt());

    public static final Configurator CONFIG = config -> {
        config.registerEncoder(RolloutAssignment.class, ENCODER);
        config.registerEncoder(AutoValue_RolloutAssignment.class, ENCODER);
    };

    private RolloutSettings() {
    }
}
