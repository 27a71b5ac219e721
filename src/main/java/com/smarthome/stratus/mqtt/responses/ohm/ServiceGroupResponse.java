/*
 * Gson-mapped service group with an id, class name, status and service list; on dispatch it passes
 * itself to the listener's onZoneAction. DeviceResponse's copy constructor reads these protected
 * fields directly, so renaming them affects that class.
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

@Response(priority = 1)
public class ServiceGroupResponse implements ResponseHandler {

	public final Logger logger = Logger.create(ServiceGroupResponse.class);

	@Expose
	@SerializedName("id")
	protected Integer id;

	@Expose
	@SerializedName("class")
	protected String className;

	@Expose
	@SerializedName("status")
	protected Integer status;

	@Expose
	@SerializedName("service_list")
	protected List<MqttService> services = new ArrayList<>();

	@Override
	public void dispatch(final ResponseListener listener) {
		logger.debug("process: ");
		listener.onZoneAction(this);
	}

	public String getClassName() {
		return className;
	}

	public Integer getId() {
		return id;
	}

	public List<MqttService> getServices() {
		return services;
	}

	public Integer getStatus() {
		return status;
	}

}
