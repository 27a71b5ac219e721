/*
 * Immutable holder for one Payload2 that MessageEncoder turns into bytes, writing the payload
 * under field tag 1 taken from the annotation on getPayload. Instances come from the constructor
 * or from the chaining Builder.
 */
package app.wire;

import encoder.MessageEncoder;

import proto.ProtoField;

public final class Envelope {
    /**
     * Built from a fresh Builder, so its payload is null.
     */
    public static final Envelope EMPTY = new Builder().build();
    public final Payload2 payload;

    public Envelope(Payload2 payload) {
        this.payload = payload;
    }

    @ProtoField(tag = 1)
    public Payload2 getPayload() {
        return payload;
    }

    public byte[] toBytes() {
        return MessageEncoder.encode(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Payload2 payload;

        public Builder() {
            payload = null;
        }

        public Envelope build() {
            return new Envelope(payload);
        }

        public Builder setPayload(Payload2 payload) {
            this.payload = payload;
            return this;
        }
    }
}
