package app.json;

import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON array. Payloads for the gateway are built by adding elements; arrays read from the gateway
 * are of this type too. As in Gson, an array of exactly one element converts like that element.
 */
@JsonAdapter(value = ServiceValue.GsonAdapter.class, nullSafe = false)
public final class JsonPayloadBuilder extends ServiceValue implements Iterable<ServiceValue> {

    private final List<ServiceValue> elements = new ArrayList<>();

    public JsonPayloadBuilder() {
    }

    /** Adds an element; null is added as {@link JsonNull#INSTANCE}. */
    public void add(ServiceValue element) {
        elements.add(element == null ? JsonNull.INSTANCE : element);
    }

    /** Adds a string element; null is added as {@link JsonNull#INSTANCE}. */
    public void add(String string) {
        elements.add(string == null ? JsonNull.INSTANCE : new PrimitiveValue(string));
    }

    public int size() {
        return elements.size();
    }

    public ServiceValue get(int index) {
        return elements.get(index);
    }

    @Override
    public Iterator<ServiceValue> iterator() {
        return elements.iterator();
    }

    private ServiceValue single() {
        if (elements.size() == 1) {
            return elements.get(0);
        }
        throw new IllegalStateException("Array must have size 1, but has size " + elements.size());
    }

    @Override
    public String getAsString() {
        return single().getAsString();
    }

    @Override
    public boolean getAsBoolean() {
        return single().getAsBoolean();
    }

    @Override
    public double getAsDouble() {
        return single().getAsDouble();
    }

    @Override
    public float getAsFloat() {
        return single().getAsFloat();
    }

    @Override
    public int getAsInt() {
        return single().getAsInt();
    }

    @Override
    public long getAsLong() {
        return single().getAsLong();
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof JsonPayloadBuilder && ((JsonPayloadBuilder) other).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
