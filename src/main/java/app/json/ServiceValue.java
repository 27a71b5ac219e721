package app.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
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
    public JsonElement toJsonElement() {
        if (this instanceof PrimitiveValue) {
            return ((PrimitiveValue) this).primitive;
        }
        if (this instanceof JsonObject) {
            com.google.gson.JsonObject object = new com.google.gson.JsonObject();
            for (Map.Entry<String, ServiceValue> entry : ((JsonObject) this).entrySet()) {
                object.add(entry.getKey(), entry.getValue().toJsonElement());
            }
            return object;
        }
        if (this instanceof JsonPayloadBuilder) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            for (ServiceValue element : (JsonPayloadBuilder) this) {
                array.add(element == null ? com.google.gson.JsonNull.INSTANCE : element.toJsonElement());
            }
            return array;
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    public JsonElement getJsonElement() {
        return toJsonElement();
    }

    /** Converts a Gson tree into a value; a Java null becomes {@link JsonNull#INSTANCE}. */
    public static ServiceValue fromJsonElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonPrimitive()) {
            return new PrimitiveValue(element.getAsJsonPrimitive());
        }
        if (element.isJsonArray()) {
            JsonPayloadBuilder array = new JsonPayloadBuilder();
            for (JsonElement each : element.getAsJsonArray()) {
                array.add(fromJsonElement(each));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            object.add(entry.getKey(), fromJsonElement(entry.getValue()));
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

    public JsonObject getAsObject() {
        return getAsJsonObject();
    }

    public JsonPayloadBuilder getAsJsonArray() {
        if (this instanceof JsonPayloadBuilder) {
            return (JsonPayloadBuilder) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    /** The elements of an array value. */
    public JsonPayloadBuilder getItems() {
        return getAsJsonArray();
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

    public long getAsLong() {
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

    /** The string value, for values that hold JSON text. */
    public String getJsonString() {
        return getAsString();
    }

    /**
     * The Java value: for a {@link PrimitiveValue} its Boolean, Number or String, null for the
     * JSON null, else this value itself.
     */
    public Object getValue() {
        return isNull() ? null : this;
    }

    /** The value read as text, e.g. the name of an option. */
    public String getDisplayValue() {
        return getAsString();
    }

    /** The value read as text, e.g. the name of an option. */
    public String getName() {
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

    /** The value read as a list index. */
    public int asIndex() {
        return getAsInt();
    }

    public int getIndex() {
        return getAsInt();
    }

    /** The value read as an id. */
    public int asId() {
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

    public boolean getEnabledFlag() {
        return getAsBoolean();
    }

    public double getDoubleValue() {
        return getAsDouble();
    }

    public double doubleValue() {
        return getAsDouble();
    }

    public double asDouble() {
        return getAsDouble();
    }

    /** The value read as the position of a slider. */
    public double getProgress() {
        return getAsDouble();
    }

    public double asProgress() {
        return getAsDouble();
    }

    public float asFloat() {
        return getAsFloat();
    }

    public float toFloat() {
        return getAsFloat();
    }

    public long asLong() {
        return getAsLong();
    }

    /** The value as compact JSON text. */
    @Override
    public String toString() {
        return toJsonElement().toString();
    }

    /**
     * Makes Gson read and write any JSON value as a {@link ServiceValue} through Gson's element
     * adapter. Reading into a field of a subtype (e.g. {@link JsonObject}) fails with a
     * JsonSyntaxException when the JSON value is of another kind; a JSON null there reads as null.
     */
    public static final class GsonAdapter implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Class<? super T> rawType = type.getRawType();
            if (!ServiceValue.class.isAssignableFrom(rawType)) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    TypeAdapters.JSON_ELEMENT.write(out, value == null ? com.google.gson.JsonNull.INSTANCE : ((ServiceValue) value).toJsonElement());
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    ServiceValue value = fromJsonElement(TypeAdapters.JSON_ELEMENT.read(in));
                    if (value instanceof JsonNull && !rawType.isInstance(value)) {
                        // JSON null in a field of a subtype reads as no value.
                        return null;
                    }
                    if (!rawType.isInstance(value)) {
                        throw new JsonSyntaxException("Expected a " + rawType.getSimpleName() + " but was " + value.getClass().getSimpleName());
                    }
                    return (T) value;
                }
            };
        }
    }
}
