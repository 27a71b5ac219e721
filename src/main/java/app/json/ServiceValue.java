package app.json;

import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * A JSON value: the value of a device service as sent to and received from the gateway. It is one
 * of {@link PrimitiveValue}, {@link JsonObject}, {@link JsonPayloadBuilder} (an array) or
 * {@link JsonNull}.
 *
 * <p>Gson reads and writes it through {@link GsonAdapter}, so fields of this type in messages map
 * to any JSON value. The scalar accessors follow Gson's JsonElement: on a value that is no primitive
 * they throw, and an array of exactly one element answers for that element.</p>
 */
@JsonAdapter(value = ServiceValue.GsonAdapter.class, nullSafe = false)
public abstract class ServiceValue {

    /** The value as a Gson tree. */
    public JsonElement toGsonTree() {
        if (this instanceof PrimitiveValue) {
            return ((PrimitiveValue) this).primitive;
        }
        if (this instanceof JsonObject) {
            com.google.gson.JsonObject object = new com.google.gson.JsonObject();
            for (Map.Entry<String, ServiceValue> entry : ((JsonObject) this).entrySet()) {
                object.add(entry.getKey(), entry.getValue().toGsonTree());
            }
            return object;
        }
        if (this instanceof JsonPayloadBuilder) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            for (ServiceValue element : (JsonPayloadBuilder) this) {
                array.add(element == null ? com.google.gson.JsonNull.INSTANCE : element.toGsonTree());
            }
            return array;
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    /** Converts a Gson tree into a value; a Java null becomes {@link JsonNull#INSTANCE}. */
    public static ServiceValue fromGsonTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonPrimitive()) {
            return new PrimitiveValue(element.getAsJsonPrimitive());
        }
        if (element.isJsonArray()) {
            JsonPayloadBuilder array = new JsonPayloadBuilder();
            for (JsonElement each : element.getAsJsonArray()) {
                array.add(fromGsonTree(each));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            object.add(entry.getKey(), fromGsonTree(entry.getValue()));
        }
        return object;
    }

    public JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public JsonObject getJson() {
        return getAsJsonObject();
    }

    public JsonPayloadBuilder getAsJsonArray() {
        if (this instanceof JsonPayloadBuilder) {
            return (JsonPayloadBuilder) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    /** True for the JSON null. */
    public boolean isNull() {
        return this instanceof JsonNull;
    }

    public boolean isEmptyValue() {
        return isNull();
    }

    public boolean hasValue() {
        return !isNull();
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getStringValue() {
        return getAsString();
    }

    public String asString() {
        return getAsString();
    }

    public String stringValue() {
        return getAsString();
    }

    public Integer getIntValue() {
        return getAsInt();
    }

    public int intValue() {
        return getAsInt();
    }

    public int asInt() {
        return getAsInt();
    }

    public boolean getBooleanValue() {
        return getAsBoolean();
    }

    public boolean asBoolean() {
        return getAsBoolean();
    }

    public boolean booleanValue() {
        return getAsBoolean();
    }

    public double getDoubleValue() {
        return getAsDouble();
    }

    public float asFloat() {
        return getAsFloat();
    }

    /** The value as compact JSON text. */
    @Override
    public String toString() {
        return toGsonTree().toString();
    }

    /** Reads and writes any JSON value as a {@link ServiceValue} through Gson's element adapter. */
    public static final class GsonAdapter extends com.google.gson.TypeAdapter<ServiceValue> {

        @Override
        public void write(JsonWriter out, ServiceValue value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value == null ? com.google.gson.JsonNull.INSTANCE : value.toGsonTree());
        }

        @Override
        public ServiceValue read(JsonReader in) throws IOException {
            return fromGsonTree(TypeAdapters.JSON_ELEMENT.read(in));
        }
    }
}
