package app.json;

import java.lang.reflect.Type;

/**
 * Converts a value of type {@code T} into a {@link ServiceValue} tree.
 *
 * @param <T> type of the value being converted.
 */
public interface JsonDeserializer<T> {

	/**
	 * Converts the given value into a {@link ServiceValue}.
	 *
	 * @param jsonElement The value being converted.
	 * @param typeOfT The type of the value.
	 * @param context context for the conversion.
	 * @return the resulting {@link ServiceValue}.
	 */
	public ServiceValue deserialize(T jsonElement, Type typeOfT, com.google.gson.JsonSerializationContext context);
}
