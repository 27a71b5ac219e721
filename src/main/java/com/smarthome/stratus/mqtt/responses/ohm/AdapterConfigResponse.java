package com.smarthome.stratus.mqtt.responses.ohm;

import android.util.Log;

import com.smarthome.stratus.mqtt.annotations.Response;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

/**
 * dispatch only logs. Callers read values through getAdapterId and getConfiguration, and
 * configuration is null when not set.
 */
@Response(priority = 1)
public class AdapterConfigResponse implements ResponseHandler {
	public static final String logTag = "r";

	@SerializeOptions
	@SerializedAlias("adapter_id")
	private String adapterId;

	@SerializeOptions
	@SerializedAlias("configuration")
	private AdapterConfiguration configuration;

	@Override
	public void dispatch(final ResponseListener listener) {
		Log.d(logTag, "process: ");
	}

	public String getAdapterId() {
		return adapterId;
	}

	public AdapterConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing AdapterConfigResponse. Boolean
	 * flags are false when not set.
	 */
	public class AdapterConfiguration {
		@SerializeOptions
		@SerializedAlias("assign_device")
		private boolean assignDevice;
		@SerializeOptions
		@SerializedAlias("create_user")
		private boolean createUser;
		/**
		 * deviceInfo, linkingInfo and userInfo have no defaults, so each may be null.
		 */
		@SerializeOptions
		@SerializedAlias("device_info")
		private AdapterDeviceInfo deviceInfo;
		@SerializeOptions
		@SerializedAlias("link_user")
		private boolean linkUser;
		@SerializeOptions
		@SerializedAlias("linking_info")
		private AdapterLinkingInfo linkingInfo;
		@SerializeOptions
		@SerializedAlias("polling_required")
		private boolean pollingRequired;
		@SerializeOptions
		@SerializedAlias("provision_device")
		private boolean provisionDevice;
		@SerializeOptions
		@SerializedAlias("user_info")
		private AdapterUserInfo userInfo;
		@SerializeOptions
		@SerializedAlias("webhook_available")
		private boolean webhookAvailable;

		public boolean isAssignDevice() {
			return assignDevice;
		}

		public boolean isCreateUser() {
			return createUser;
		}

		public AdapterDeviceInfo getDeviceInfo() {
			return deviceInfo;
		}

		public boolean isLinkUser() {
			return linkUser;
		}

		public AdapterLinkingInfo getLinkingInfo() {
			return linkingInfo;
		}

		public boolean isPollingRequired() {
			return pollingRequired;
		}

		public boolean isProvisionDevice() {
			return provisionDevice;
		}

		public AdapterUserInfo getUserInfo() {
			return userInfo;
		}

		public boolean isWebhookAvailable() {
			return webhookAvailable;
		}
	}

	/**
	 * Non-static inner class. definition is kept as an unparsed string.
	 */
	public class AdapterDeviceInfo {
		@SerializeOptions
		@SerializedAlias("definition")
		private String definition;

		public String getDefinition() {
			return definition;
		}
	}

	/**
	 * Non-static inner class. Every field is a plain string and null when not set.
	 */
	public class AdapterLinkingInfo {
		@SerializeOptions
		@SerializedAlias("authorization_path")
		private String authorizationPath;
		@SerializeOptions
		@SerializedAlias("client_id")
		private String clientId;
		@SerializeOptions
		@SerializedAlias("cloud_url")
		private String cloudUrl;
		@SerializeOptions
		@SerializedAlias("link_user_webhook_path")
		private String linkUserWebhookPath;
		@SerializeOptions
		@SerializedAlias("yale_auth_url")
		private String yaleAuthUrl;

		public String getYaleAuthUrl() {
			return yaleAuthUrl;
		}

		public String getAuthorizationPath() {
			return authorizationPath;
		}

		public String getClientId() {
			return clientId;
		}

		public String getCloudUrl() {
			return cloudUrl;
		}

		public String getLinkUserWebhookPath() {
			return linkUserWebhookPath;
		}
	}

	/**
	 * Non-static inner class. Both values are kept as unparsed strings.
	 */
	public class AdapterUserInfo {
		@SerializeOptions
		@SerializedAlias("third_party_user_info")
		private String thirdPartyUserInfo;

		@SerializeOptions
		@SerializedAlias("definition")
		private String definition;

		public String getThirdPartyUserInfo() {
			return thirdPartyUserInfo;
		}

		public String getDefinition() {
			return definition;
		}
	}
}
