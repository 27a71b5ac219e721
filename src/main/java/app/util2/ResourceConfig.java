/*
 * Exposes app configuration stored as Android resources, which it looks up by name at runtime
 * through one static instance. Constructing a ResourceConfig with a Context stores it as that
 * instance, and every static getter then calls one of three lookup helpers. Each helper resolves a
 * key to a bool, string or array resource id and reads the value. A key with no matching resource
 * makes the helper throw IllegalArgumentException, which the plain getters pass on. The localized
 * URL getters catch it, retry with the en suffix, and then fall back to an empty string.
 */
package app.util2;

import android.content.Context;

public class ResourceConfig {
    /**
     * Set by the most recent constructor call, and the static getters dereference it directly, so
     * calling any of them before a ResourceConfig is constructed ends in a NullPointerException.
     */
    public static ResourceConfig instance;
    /**
     * Supplies the Resources and the package name used by every lookup, and the package name
     * decides which package getIdentifier searches.
     */
    public Context context;

    public ResourceConfig(Context context) {
        this.context = context;
        // Each construction overwrites the shared instance, so the last-created object and its
        // Context serve all static getters.
        instance = this;
    }

    /**
     * Returns the shared instance, or null if none has been constructed yet.
     */
    public static ResourceConfig getInstance() {
        return instance;
    }

    /**
     * Reads the string resource rest_url; like every plain getter here, it throws
     * IllegalArgumentException rather than returning null when the resource is missing.
     */
    public static String getRestUrl() {
        return instance.getStringResource("rest_url");
    }

    public static String getMqttUrl() {
        return instance.getStringResource("mqtt_url");
    }

    /**
     * Array getters read resources declared under the array type and return their items through
     * getStringArray.
     */
    public static String[] getClientSecrets() {
        return instance.getStringArrayResource("client_secrets");
    }

    public static String[] getDiscoveryUrls() {
        return instance.getStringArrayResource("discovery_urls");
    }

    public static String[] getOptionalConfigurations() {
        return instance.getStringArrayResource("optional_configurations");
    }

    public static String getSupportEmail() {
        return instance.getStringResource("support_email");
    }

    public static String getSupportPhoneNumber() {
        return instance.getStringResource("support_phone_number");
    }

    /**
     * Flag getters return the bool resource value, and an undefined flag throws
     * IllegalArgumentException instead of reading as false, so every flag that is queried must be
     * declared.
     */
    public static boolean isDashboardEnabled() {
        return instance.getBooleanResource("dashboard");
    }

    /**
     * Tries the key with the language suffix, then with the en suffix, and then settles on an
     * empty string; for example, languageCode fr looks up action_set_manual_url_fr and, if that is
     * missing, action_set_manual_url_en. The code is appended exactly as given, so FR and fr name
     * different keys.
     */
    public static String getActionSetManualUrl(String languageCode) {
        String manualUrl;

        try {
            // Only IllegalArgumentException is caught, which getStringResource throws when
            // getIdentifier finds no id, and the nested try also covers a missing English key.
            manualUrl = instance.getStringResource("action_set_manual_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                manualUrl = instance.getStringResource("action_set_manual_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                manualUrl = "";
            }
        }

        return manualUrl;
    }

    /**
     * Uses the same three-step fallback as getActionSetManualUrl, on the trigger_manual_url_
     * prefix.
     */
    public static String getTriggerManualUrl(String languageCode) {
        String manualUrl;

        try {
            manualUrl = instance.getStringResource("trigger_manual_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                manualUrl = instance.getStringResource("trigger_manual_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                manualUrl = "";
            }
        }

        return manualUrl;
    }

    /**
     * Uses the same fallback chain on the status_manual_url_ prefix, so callers get an empty
     * string rather than an exception when neither the localized key nor the en key exists.
     */
    public static String getStatusManualUrl(String languageCode) {
        String manualUrl;

        try {
            manualUrl = instance.getStringResource("status_manual_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                manualUrl = instance.getStringResource("status_manual_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                manualUrl = "";
            }
        }

        return manualUrl;
    }

    public static boolean isSasNotificationsEnabled() {
        return instance.getBooleanResource("sas_notifications");
    }

    public static boolean isRulePinnedIndicationEnabled() {
        return instance.getBooleanResource("rule_pinned_indication");
    }

    /**
     * Falls back from the language key to en and then to an empty string, on the easyn_manual_url_
     * prefix.
     */
    public static String getEasynManualUrl(String languageCode) {
        String manualUrl;

        try {
            manualUrl = instance.getStringResource("easyn_manual_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                manualUrl = instance.getStringResource("easyn_manual_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                manualUrl = "";
            }
        }

        return manualUrl;
    }

    public static String getAlexaSkillName() {
        return instance.getStringResource("alexa_skill_name");
    }

    public static String getGoogleActionName() {
        return instance.getStringResource("google_action_name");
    }

    public static boolean isAddDeviceByQrCodeEnabled() {
        return instance.getBooleanResource("add_device_by_qr_code");
    }

    public static boolean isDeviceHistoryEnabled() {
        return instance.getBooleanResource("device_history");
    }

    /**
     * Reads freemium, while isEnivaFreemiumEnabled below reads a separate eniva_freemium key, so
     * the two flags are independent.
     */
    public static boolean isFreemiumEnabled() {
        return instance.getBooleanResource("freemium");
    }

    public static boolean isEnivaFreemiumEnabled() {
        return instance.getBooleanResource("eniva_freemium");
    }

    public static boolean isAutomaticBackupRestoreEnabled() {
        return instance.getBooleanResource("automatic_backup_restore");
    }

    public static boolean isAdvancedOptionsEnabled() {
        return instance.getBooleanResource("advanced_options");
    }

    public static boolean isChangeCloudUrlEnabled() {
        return instance.getBooleanResource("change_cloud_url");
    }

    public static boolean isShowLocalTimeEnabled() {
        return instance.getBooleanResource("show_local_time");
    }

    public static boolean isCountryListFeatureEnabled() {
        return instance.getBooleanResource("country_list_feature");
    }

    /**
     * Applies the language fallback to user_manual_url_; for languageCode es with only
     * user_manual_url_en defined, it returns the English URL.
     */
    public static String getUserManualUrl(String languageCode) {
        String manualUrl;
        try {
            manualUrl = instance.getStringResource("user_manual_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                manualUrl = instance.getStringResource("user_manual_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                manualUrl = "";
            }
        }

        return manualUrl;
    }

    /**
     * Applies the same fallback to the frequently_asked_questions_url_ prefix.
     */
    public static String getFrequentlyAskedQuestionsUrl(String languageCode) {
        String faqUrl;
        try {
            faqUrl = instance.getStringResource("frequently_asked_questions_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                faqUrl = instance.getStringResource("frequently_asked_questions_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                faqUrl = "";
            }
        }

        return faqUrl;
    }

    /**
     * Applies the same fallback to terms_of_service_url_, where an empty result means neither the
     * localized nor the English resource exists.
     */
    public static String getTermsOfServiceUrl(String languageCode) {
        String termsOfServiceUrl;
        try {
            termsOfServiceUrl = instance.getStringResource("terms_of_service_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                termsOfServiceUrl = instance.getStringResource("terms_of_service_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                termsOfServiceUrl = "";
            }
        }

        return termsOfServiceUrl;
    }

    /**
     * Applies the same fallback to the privacy_policy_url_ prefix.
     */
    public static String getPrivacyPolicyUrl(String languageCode) {
        String privacyPolicyUrl;
        try {
            privacyPolicyUrl = instance.getStringResource("privacy_policy_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                privacyPolicyUrl = instance.getStringResource("privacy_policy_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                privacyPolicyUrl = "";
            }
        }

        return privacyPolicyUrl;
    }

    public static String getTutkLicenseKey() {
        return instance.getStringResource("tutk_license_key");
    }

    public static boolean isThirdPartyLoginEnabled() {
        return instance.getBooleanResource("third_party_login");
    }

    public static boolean isGwLinkingEnabled() {
        return instance.getBooleanResource("gw_linking");
    }

    public static boolean isGwQrScannerEnabled() {
        return instance.getBooleanResource("gw_qr_scanner");
    }

    public static boolean isAdvancedSignUpEnabled() {
        return instance.getBooleanResource("advanced_sign_up");
    }

    public static boolean isZigbeeInfoEnabled() {
        return instance.getBooleanResource("zigbee_info");
    }

    public static boolean isWeatherServiceEnabled() {
        return instance.getBooleanResource("weather_service");
    }

    public static boolean isWiseEnabled() {
        return instance.getBooleanResource("wise");
    }

    public static boolean isSystemAndNewsNotificationsEnabled() {
        return instance.getBooleanResource("system_and_news_notifications");
    }

    public static boolean isComplexNotificationsEnabled() {
        return instance.getBooleanResource("complex_notifications");
    }

    public static boolean isHiddenDevicesEnabled() {
        return instance.getBooleanResource("hidden_devices");
    }

    public static boolean isMultiUserEnabled() {
        return instance.getBooleanResource("multi_user");
    }

    public static boolean isPrimarySecondaryUserEnabled() {
        return instance.getBooleanResource("primary_secondary_user");
    }

    public static boolean isInteractiveQcIconsEnabled() {
        return instance.getBooleanResource("interactive_qc_icons");
    }

    /**
     * Reads the virtual_gateway key, which is not a key matching the method name.
     */
    public static boolean isLorneFenEnabled() {
        return instance.getBooleanResource("virtual_gateway");
    }

    public static boolean isAlarmSupported() {
        return instance.getBooleanResource("alarm_supported");
    }

    /**
     * Reads alarm_support, a different key from the alarm_supported read by isAlarmSupported, so
     * the two results can disagree.
     */
    public static boolean hasAlarmSupport() {
        return instance.getBooleanResource("alarm_support");
    }

    public static boolean hasGatewaySupport() {
        return instance.getBooleanResource("gateway_support");
    }

    public static boolean isSasEnabled() {
        return instance.getBooleanResource("sas");
    }

    public static boolean hasMultipleNotificationTypes() {
        return instance.getBooleanResource("multiple_notification_types");
    }

    public static boolean isDeviceOptionsEnabled() {
        return instance.getBooleanResource("device_options");
    }

    public static boolean isTelmeDexEnabled() {
        return instance.getBooleanResource("telme_dex");
    }

    public static boolean hidePredefinedActions() {
        return instance.getBooleanResource("hide_predefined_actions");
    }

    public static boolean isDeactivationSupported() {
        return instance.getBooleanResource("deactivation_supported");
    }

    public static boolean isForbiddenMessageEnabled() {
        return instance.getBooleanResource("forbidden_message");
    }

    public static boolean isReplacementSupported() {
        return instance.getBooleanResource("replacement_supported");
    }

    public static boolean isUserTypeEnabled() {
        return instance.getBooleanResource("user_type");
    }

    public static boolean isWiseCameraEnabled() {
        return instance.getBooleanResource("wise_camera");
    }

    public static boolean isCustomThemeEnabled() {
        return instance.getBooleanResource("custom_theme");
    }

    public static String getAlexaConfig() {
        return instance.getStringResource("alexa_config");
    }

    public static String getGoogleConfig() {
        return instance.getStringResource("google_config");
    }

    /**
     * Falls back from the language key to en and then to an empty string, on the tutk_app_url_
     * prefix.
     */
    public static String getTutkAppUrl(String languageCode) {
        String appUrl;
        try {
            appUrl = instance.getStringResource("tutk_app_url_".concat(languageCode));
        } catch (IllegalArgumentException ex) {
            try {
                appUrl = instance.getStringResource("tutk_app_url_" + "en");
            } catch (IllegalArgumentException exEn) {
                appUrl = "";
            }
        }

        return appUrl;
    }

    /**
     * Resolves the name to an id in the bool type of this context's package; getIdentifier returns
     * 0 when no such resource exists, and that 0 becomes an IllegalArgumentException before any
     * read.
     */
    public final boolean getBooleanResource(String key) {
        int resourceId = context.getResources().getIdentifier(key, "bool", context.getPackageName());
        if (resourceId == 0)
            throw new IllegalArgumentException("Given resource key doesn't exist.");

        return context.getResources().getBoolean(resourceId);
    }

    /**
     * Serves as the string lookup behind all string getters and every localized fallback, and the
     * fallback methods depend on the IllegalArgumentException it throws for a missing key. Unlike
     * the other two helpers it is not final, so a subclass could override it and change every
     * string getter.
     */
    public String getStringResource(String key) {
        int resourceId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (resourceId == 0)
            throw new IllegalArgumentException("Given resource key doesn't exist.");

        return context.getResources().getString(resourceId);
    }

    /**
     * Looks the key up under the array type and reads it with getStringArray, throwing
     * IllegalArgumentException when the id is 0.
     */
    public final String[] getStringArrayResource(String key) {
        int resourceId = context.getResources().getIdentifier(key, "array", context.getPackageName());
        if (resourceId == 0)
            throw new IllegalArgumentException("Given resource key doesn't exist.");

        return context.getResources().getStringArray(resourceId);
    }
}
