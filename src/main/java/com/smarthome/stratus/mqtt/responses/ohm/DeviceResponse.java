/*
 * Gson-mapped state of one device: identity, firmware and model text, status, bus id, service
 * list, a hidden flag and a nested map of service on/off states. It can also be built from a
 * ServiceGroupResponse, which copies only id, class, status and services. On dispatch it passes
 * itself to the listener's onActiveZoneInfo.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
	 * Holds the "Services" map found inside "parameters"; the map is null unless the JSON supplies
	 * it.
	 */
	public static class DeviceParameters {
		public DeviceParameters() {
		}

		@Expose
		@SerializedName("Services")
		private Map<String, Boolean> services;

		public Map<String, Boolean> getServices() {
			return services;
		}
	}

	@Expose
	@SerializedName("device_firmware_version")
	protected String firmwareVersion;

	@Expose
	@SerializedName("device_manufacturer")
	protected String manufacturer;

	@Expose
	@SerializedName("device_model_name")
	protected String modelName;

	@Expose
	@SerializedName("device_name")
	protected String deviceName;

	@Expose
	@SerializedName("status_info")
	protected MqttStatusInfo statusInfo;

	@Expose
	@SerializedName("bus_id")
	protected Integer busId;

	@Expose
	@SerializedName("service_list")
	protected List<MqttService> services = new ArrayList<>();

	@Expose
	@SerializedName("device_hidden")
	protected boolean hidden = false;

	@Expose
	@SerializedName("parameters")
	private DeviceParameters parameters = new DeviceParameters();

	@Expose
	@SerializedName("override_enabled")
	private Boolean overrideEnabled;

	public final Logger logger = Logger.create(DeviceResponse.class);

	@Expose
	@SerializedName("id")
	protected Integer id;

	@Expose
	@SerializedName("class")
	protected String className;

	@Expose
	@SerializedName("status")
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
	 * Copies the services into a fresh list, so later changes to this device's list do not alter
	 * the source group's list. Fields that are not copied keep their initializers, so parameters
	 * is an empty DeviceParameters and hidden is false.
	 */
	public DeviceResponse(ServiceGroupResponse srcACR) {
		id = srcACR.id;
		className = srcACR.className;
		status = srcACR.status;
		services = new ArrayList<>();
		services.addAll(srcACR.services);
	}
}
