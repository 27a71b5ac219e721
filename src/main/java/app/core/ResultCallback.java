package app.core;

/**
 * Callback interface for boolean results.
 */
public interface ResultCallback {
	/**
	 * Callback of type error.
	 *
	 * @param throwable {@link Throwable}
	 */
	void onError(Throwable throwable);

	/**
	 * Callback of type boolean.
	 *
	 * @param result boolean
	 */
	void onResult(boolean result);
}
