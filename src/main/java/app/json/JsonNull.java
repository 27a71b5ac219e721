package app.json;

import com.google.gson.annotations.JsonAdapter;

/**
 * Represents a JSON null. Every instance compares equal, so INSTANCE can be shared.
 */
@JsonAdapter(value = ServiceValue.GsonAdapter.class, nullSafe = false)
public final class JsonNull extends ServiceValue {

    /**
     * singleton instance of JsonNull
     */
    public static final JsonNull INSTANCE = new JsonNull();

    @Deprecated
    public JsonNull() {
        // Do nothing
    }

    /**
     * Returns true if the specified object is equal to this one. All instances of
     * {@code JsonNull} are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class, so all instances hash alike, as equals requires.
        return JsonNull.class.hashCode();
    }

}
