package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Response(priority = 1)
public class DeviceResponse implements ResponseHandler {

	public DeviceResponse() {

	}

	/**
	 * The services map has no default, so it stays null unless filled.
	 */
	public static class DeviceParameters {
		public DeviceParameters() {
		}

		@SerializeOptions
		@SerializedAlias("Services")
		private Map<String, Boolean> services;

		public Map<String, Boolean> getServices() {
			return services;
		}
	}

	@SerializeOptions
	@SerializedAlias("device_firmware_version")
	protected String firmwareVersion;

	@SerializeOptions
	@SerializedAlias("device_manufacturer")
	protected String manufacturer;

	@SerializeOptions
	@SerializedAlias("device_model_name")
	protected String modelName;

	@SerializeOptions
	@SerializedAlias("device_name")
	protected String deviceName;

	@SerializeOptions
	@SerializedAlias("status_info")
	protected MqttStatusInfo statusInfo;

	@SerializeOptions
	@SerializedAlias("bus_id")
	protected Integer busId;

	@SerializeOptions
	@SerializedAlias("service_list")
	protected List<MqttService> services = new ArrayList<>();

	/**
	 * False when device_hidden is not set.
	 */
	@SerializeOptions
	@SerializedAlias("device_hidden")
	protected boolean hidden = false;

	/**
	 * Non-null default, so getServiceStates reaches the map instead of throwing.
	 */
	@SerializeOptions
	@SerializedAlias("parameters")
	private DeviceParameters parameters = new DeviceParameters();

	@SerializeOptions
	@SerializedAlias("override_enabled")
	private Boolean overrideEnabled;

	public final Logger logger = Logger.create(DeviceResponse.class);

	@SerializeOptions
	@SerializedAlias("id")
	protected Integer id;

	@SerializeOptions
	@SerializedAlias("class")
	protected String className;

	@SerializeOptions
	@SerializedAlias("status")
	protected Integer status;

	public Integer getBusId() {
		return busId;
	}

	public String getClassName() {
		return className;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModelName() {
		return modelName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public Integer getId() {
		return id;
	}

	public List<MqttService> getServices() {
		return services;
	}

	/**
	 * May return null, because the inner services map has no default.
	 */
	public Map<String, Boolean> getServiceStates() {
		return parameters.getServices();
	}

	public Integer getStatus() {
		return status;
	}

	public MqttStatusInfo getStatusInfo() {
		return statusInfo;
	}

	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void dispatch(final ResponseListener listener) {
		logger.debug("process: ");
		listener.onActiveZoneInfo(this);
	}

	/**
	 * Copies id, className and status. services becomes a new list holding the same MqttService
	 * objects. Every other field keeps its default: hidden is false, parameters is empty, and the
	 * rest are null. Throws if srcACR.services is null.
	 */
	public DeviceResponse(ServiceGroupResponse srcACR) {
		id = srcACR.id;
		className = srcACR.className;
		status = srcACR.status;
		services = new ArrayList<>();
		services.addAll(srcACR.services);
	}
}
