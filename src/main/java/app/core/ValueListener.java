package app.core;

/**
 * Receives notifications as values of type T are added or removed.
 */
public interface ValueListener<T> {
	/**
	 * Call when a value is added
	 *
	 * @param value value added
	 */
	void onAdded(T value);

	/**
	 * Call when a value is removed
	 *
	 * @param value value removed
	 */
	void onRemoved(T value);
}
