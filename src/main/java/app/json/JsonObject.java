package app.json;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in Json. An object consists of name-value pairs.
 *
 * <p>This class does not support duplicate name entries in the same JsonObject. If duplicate name
 * entries are added, the last added entry is retained.</p>
 */
@JsonAdapter(value = ServiceValue.GsonAdapter.class, nullSafe = false)
public final class JsonObject extends ServiceValue {

    /**
     * Members are keyed by name. A put with an existing name replaces the value, so the last added
     * wins.
     */
    public final LinkedTreeMap<String, ServiceValue> members = new LinkedTreeMap<>(false);

    /**
     * Adds a member, which may be a {@link ServiceValue} element, to this object that will have the
     * specified name.
     *
     * @param memberName name of the member being set.
     * @param value the member object.
     */
    public void add(String memberName, ServiceValue value) {
        // A null value is stored as JsonNull.INSTANCE. So for members added here, get returns null
        // only for an absent name.
        members.put(memberName, value == null ? JsonNull.INSTANCE : value);
    }

    /**
     * Convenience method to add a boolean member.
     *
     * @param memberName name of the member being set to the specified value.
     * @param value the boolean value associated with the member.
     */
    public void addBoolean(String memberName, Boolean value) {
        // Null maps to JsonNull before add is called. A non-null value is wrapped in
        // PrimitiveValue.
        add(memberName, value == null ? JsonNull.INSTANCE : new PrimitiveValue(value));
    }

    /**
     * Convenience method to add a Number member.
     *
     * @param memberName name of the member being set to the specified value.
     * @param value the Number value associated with the member.
     */
    public void addNumber(String memberName, Number value) {
        add(memberName, value == null ? JsonNull.INSTANCE : new PrimitiveValue(value));
    }

    /**
     * Convenience method to add a String member.
     *
     * @param memberName name of the member being set to the specified value.
     * @param value the string value associated with the member.
     */
    public void addString(String memberName, String value) {
        add(memberName, value == null ? JsonNull.INSTANCE : new PrimitiveValue(value));
    }

    public void putString(String memberName, String value) {
        addString(memberName, value);
    }

    public void putInt(String memberName, int value) {
        addNumber(memberName, value);
    }

    public void putValue(String memberName, ServiceValue value) {
        add(memberName, value);
    }

    /**
     * Returns a set of members of this object.
     *
     * @return a set of members of this object.
     */
    public Set<Map.Entry<String, ServiceValue>> entrySet() {
        return members.entrySet();
    }

    /**
     * Returns the ServiceValue element mapped to {@code memberName} or {@code null} if no mapping
     * exists.
     */
    public ServiceValue get(String memberName) {
        return members.get(memberName);
    }

    /**
     * Returns true if the specified object is equal to this one. To be considered equal the specified
     * object must be a Json object and must contain an identical set of name-value pairs.
     *
     * @param other the object to compare to.
     * @return true if the specified object is equal to this one.
     */
    @Override
    public boolean equals(Object other) {
        // Equality depends only on the member maps.
        return (other == this) || (other instanceof JsonObject && ((JsonObject) other).members.equals(members));
    }

    /**
     * Convenience method to get a member as a JsonObject.
     *
     * @param memberName name of the member being requested.
     * @return the JsonObject corresponding to the specified member.
     */
    public JsonObject getObject(String memberName) {
        // Returns null when the name is absent. Throws ClassCastException when the member exists
        // but is not a JsonObject.
        return (JsonObject) members.get(memberName);
    }

    /**
     * Derived from members, consistent with equals.
     */
    @Override
    public int hashCode() {
        return members.hashCode();
    }

    /**
     * Returns true if the specified member exists in this object.
     *
     * @param memberName name of the member that is being checked for presence.
     * @return true if there is a member with the specified name, false otherwise.
     */
    public boolean has(String memberName) {
        // This is also true for a member added with a null value, because that member holds
        // JsonNull.
        return members.containsKey(memberName);
    }

    /**
     * Returns the number of elements in the object.
     *
     * @return the number of elements in the object.
     */
    public int size() {
        return members.size();
    }
}
