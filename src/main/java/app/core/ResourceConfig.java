package app.core;

import android.content.Context;

import app.bootstrap.NetworkWatcher;

/**
 * Reads configuration values from the app's resources.
 */
public class ResourceConfig {
	/**
	 * The static getters read this field directly, so getInstance or create must run first.
	 * Otherwise they throw NullPointerException.
	 */
	public static ResourceConfig instance;

	public Context context = null;

	public static ResourceConfig getInstance() {
		if (instance != null) return instance;
		return create();
	}

	/**
	 * Creates the {@link ResourceConfig} instance with the application context.
	 */
	public static ResourceConfig create() {
		// Each call replaces the shared instance and reads the application context again.
		instance = new ResourceConfig();
		instance.context = NetworkWatcher.getAppContext();

		return instance;
	}

	/**
	 * Getting array of interceptor headers from resources.
	 *
	 * @return {@link String} array of interceptors.
	 */
	public static String[] getInterceptorHeaders() {
		return instance.getStringArray2("interceptor_headers");
	}

	/**
	 * Getting dashboard setting.
	 *
	 * @return boolean dashboard enabled.
	 */
	public static boolean isDashboardEnabled() {
		return instance.getBoolean2("dashboard");
	}

	/**
	 * Getting ssdp's URN.
	 *
	 * @return {@link String}.
	 */
	public static String getSsdpUrn() {
		return instance.getString2("ssdp_urn");
	}

	/**
	 * Getting REST url.
	 *
	 * @return {@link String}.
	 */
	public static String getRestUrl() {
		return instance.getString2("rest_url");
	}

	/**
	 * Getting MQTT url.
	 *
	 * @return Mqtt url.
	 */
	public static String getMqttUrl() {
		return instance.getString2("mqtt_url");
	}

	/**
	 * Checking SSL is disabled or not.
	 *
	 * @return True if SSL checking is disabled, else False (also when the setting can't be read).
	 */
	public static boolean isSslCheckingDisabled() {
		try {
			// Any exception, including a missing key or an uninitialized instance, yields false.
			return instance.getBoolean2("disable_ssl_checking");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Getting string from resources by key.
	 *
	 * @param stringKey {@link String}.
	 * @throws IllegalArgumentException if the key doesn't exist
	 */
	public String getString2(String stringKey) {
		// Looks the key up by resource name at runtime. getIdentifier returns 0 when no resource
		// of that name and type exists, and that case becomes an IllegalArgumentException.
		int keyId = context.getResources().getIdentifier(stringKey, "string", context.getPackageName());

		if (keyId != 0) {
			return context.getResources().getString(keyId);
		}

		throw new IllegalArgumentException("Given resource key doesn't exist.");
	}

	/**
	 * Getting array of string from resources by key.
	 *
	 * @param stringArrayKey {@link String}.
	 * @throws IllegalArgumentException if the key doesn't exist
	 */
	public final String[] getStringArray2(String stringArrayKey) {
		int keyId = context.getResources().getIdentifier(stringArrayKey, "array", context.getPackageName());

		if (keyId != 0) {
			return context.getResources().getStringArray(keyId);
		}

		throw new IllegalArgumentException("Given resource key doesn't exist.");
	}

	/**
	 * Getting automatic backup restore setting.
	 *
	 * @return boolean automatic backup restore enabled.
	 */
	public static boolean isAutomaticBackupRestoreEnabled() {
		return instance.getBoolean2("automatic_backup_restore");
	}

	/**
	 * Getting status of third party login support.
	 *
	 * @return boolean third party login enabled.
	 */
	public static boolean isThirdPartyLoginEnabled() {
		return instance.getBoolean2("third_party_login");
	}

	/**
	 * Getting boolean value from resources by key.
	 *
	 * @param booleanKey {@link String}.
	 * @throws IllegalArgumentException if the key doesn't exist
	 */
	public final boolean getBoolean2(String booleanKey) {
		// This does the same name lookup for bool resources. A missing key throws instead of
		// defaulting to false.
		int keyId = context.getResources().getIdentifier(booleanKey, "bool", context.getPackageName());

		if (keyId != 0) {
			return context.getResources().getBoolean(keyId);
		}

		throw new IllegalArgumentException("Given resource key doesn't exist.");
	}
}
