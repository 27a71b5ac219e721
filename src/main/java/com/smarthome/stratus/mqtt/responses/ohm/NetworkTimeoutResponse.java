/*
 * Reads a network timeout value and a message type from the JSON, and forwards the timeout to the
 * listener's onNetworkTimeoutChanged on dispatch.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class NetworkTimeoutResponse implements ResponseHandler {

	public final Logger logger = Logger.create(NetworkTimeoutResponse.class);

	@Expose
	@SerializedName("network_timeout")
	long networkTimeout = -1;

	@Expose
	@SerializedName("msg_type")
	private String messageType;

	@Override
	public void dispatch(final ResponseListener listener) {
		logger.debug("process: ");
		listener.onNetworkTimeoutChanged(networkTimeout);
	}
}
