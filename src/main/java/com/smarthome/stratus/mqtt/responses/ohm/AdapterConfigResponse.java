/*
 * Gson-mapped adapter configuration reply: an adapter id plus a nested AdapterConfiguration that
 * holds feature flags and three optional info objects for the device, account linking and the
 * user. The nested types are plain holders read only through getters, and nothing here validates
 * or combines their values. dispatch only logs, so consumers call getAdapterId and
 * getConfiguration themselves.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import android.util.Log;

import com.smarthome.stratus.mqtt.annotations.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class AdapterConfigResponse implements ResponseHandler {
	public static final String logTag = "r";

	@Expose
	@SerializedName("adapter_id")
	private String adapterId;

	@Expose
	@SerializedName("configuration")
	private AdapterConfiguration configuration;

	/**
	 * The listener is ignored; no callback is made for this response.
	 */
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
	 * Booleans stay false when their key is missing from the JSON and the three info objects stay
	 * null, so callers must null-check getDeviceInfo, getLinkingInfo and getUserInfo.
	 */
	public class AdapterConfiguration {
		@Expose
		@SerializedName("assign_device")
		private boolean assignDevice;
		@Expose
		@SerializedName("create_user")
		private boolean createUser;
		@Expose
		@SerializedName("device_info")
		private AdapterDeviceInfo deviceInfo;
		@Expose
		@SerializedName("link_user")
		private boolean linkUser;
		@Expose
		@SerializedName("linking_info")
		private AdapterLinkingInfo linkingInfo;
		@Expose
		@SerializedName("polling_required")
		private boolean pollingRequired;
		@Expose
		@SerializedName("provision_device")
		private boolean provisionDevice;
		@Expose
		@SerializedName("user_info")
		private AdapterUserInfo userInfo;
		@Expose
		@SerializedName("webhook_available")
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
	 * Wraps one definition string, which is null when absent.
	 */
	public class AdapterDeviceInfo {
		@Expose
		@SerializedName("definition")
		private String definition;

		public String getDefinition() {
			return definition;
		}
	}

	/**
	 * Strings used for linking a user account: an authorization path, client id, cloud URL,
	 * webhook path and a separate auth URL; each is null when absent.
	 */
	public class AdapterLinkingInfo {
		@Expose
		@SerializedName("authorization_path")
		private String authorizationPath;
		@Expose
		@SerializedName("client_id")
		private String clientId;
		@Expose
		@SerializedName("cloud_url")
		private String cloudUrl;
		@Expose
		@SerializedName("link_user_webhook_path")
		private String linkUserWebhookPath;
		@Expose
		@SerializedName("yale_auth_url")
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
	 * Both values are kept as raw strings, exactly as the JSON gives them, with no parsing.
	 */
	public class AdapterUserInfo {
		@Expose
		@SerializedName("third_party_user_info")
		private String thirdPartyUserInfo;

		@Expose
		@SerializedName("definition")
		private String definition;

		public String getThirdPartyUserInfo() {
			return thirdPartyUserInfo;
		}

		public String getDefinition() {
			return definition;
		}
	}
}
