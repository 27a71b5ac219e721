package app.json;

import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

/**
 * A JSON boolean, number or string. The conversions are Gson's JsonPrimitive ones: a number or a
 * boolean reads as its text, a numeric string reads as a number, and a string reads as a boolean
 * only when it is "true" in any case.
 */
@JsonAdapter(value = ServiceValue.GsonAdapter.class, nullSafe = false)
public final class PrimitiveValue extends ServiceValue {

    final JsonPrimitive primitive;

    public PrimitiveValue(Boolean value) {
        this(new JsonPrimitive(value));
    }

    public PrimitiveValue(Number value) {
        this(new JsonPrimitive(value));
    }

    public PrimitiveValue(String value) {
        this(new JsonPrimitive(value));
    }

    public PrimitiveValue(Character value) {
        this(new JsonPrimitive(value));
    }

    PrimitiveValue(JsonPrimitive primitive) {
        this.primitive = primitive;
    }

    public boolean isBoolean() {
        return primitive.isBoolean();
    }

    public boolean isNumber() {
        return primitive.isNumber();
    }

    public boolean isString() {
        return primitive.isString();
    }

    /** The Java value: a Boolean, a Number or a String. */
    @Override
    public Object getValue() {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        return primitive.getAsString();
    }

    @Override
    public String getAsString() {
        return primitive.getAsString();
    }

    @Override
    public boolean getAsBoolean() {
        return primitive.getAsBoolean();
    }

    @Override
    public double getAsDouble() {
        return primitive.getAsDouble();
    }

    @Override
    public float getAsFloat() {
        return primitive.getAsFloat();
    }

    @Override
    public int getAsInt() {
        return primitive.getAsInt();
    }

    @Override
    public long getAsLong() {
        return primitive.getAsLong();
    }

    public float getFloatValue() {
        return getAsFloat();
    }

    /** Equal to another primitive of the same JSON value; numbers compare by value. */
    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof PrimitiveValue && ((PrimitiveValue) other).primitive.equals(primitive));
    }

    @Override
    public int hashCode() {
        return primitive.hashCode();
    }
}
