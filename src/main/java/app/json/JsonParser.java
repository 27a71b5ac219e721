package app.json;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

/**
 * Maps between JSON and message objects, backed by Gson. Fields of type {@link ServiceValue} take
 * any JSON value.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public JsonParser() {
    }

    public <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    /** As Gson, a null tree gives null. */
    public <T> T fromJson(ServiceValue json, Class<T> type) throws JsonSyntaxException {
        return json == null ? null : gson.fromJson(json.toJsonElement(), type);
    }

    public <T> T fromJson(JsonElement json, Class<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public <T> T fromJsonString(String json, Class<T> type) throws JsonSyntaxException {
        return fromJson(json, type);
    }

    public <T> T fromJsonElement(JsonElement json, Class<T> type) throws JsonSyntaxException {
        return fromJson(json, type);
    }

    public <T> T fromJsonTree(ServiceValue json, Class<T> type) throws JsonSyntaxException {
        return fromJson(json, type);
    }

    public <T> T parse(ServiceValue json, Class<T> type) throws JsonSyntaxException {
        return fromJson(json, type);
    }

    /** Parses JSON into the generic type that {@code type} captures, e.g. a list of items. */
    public <T> T fromJsonOfType(String json, TypeToken<T> type) throws JsonSyntaxException {
        return gson.fromJson(json, type.getType());
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** The JSON text of {@code value}, to be parsed into a tree. */
    public String toTree(Object value) {
        return toJson(value);
    }
}
