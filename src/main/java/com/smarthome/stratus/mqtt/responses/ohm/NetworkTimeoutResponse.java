package com.smarthome.stratus.mqtt.responses.ohm;

import com.smarthome.stratus.mqtt.annotations.Response;
import com.smarthome.utils.logger.Logger;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import response.ResponseHandler;
import response.ResponseListener;

@Response(priority = 1)
public class NetworkTimeoutResponse implements ResponseHandler {

	public final Logger logger = Logger.create(NetworkTimeoutResponse.class);

	/**
	 * Stays -1 when network_timeout is not set, and the listener then receives -1.
	 */
	@SerializeOptions
	@SerializedAlias("network_timeout")
	long networkTimeout = -1;

	@SerializeOptions
	@SerializedAlias("msg_type")
	private String messageType;

	@Override
	public void dispatch(final ResponseListener listener) {
		logger.debug("process: ");
		listener.onTimestamp(networkTimeout);
	}
}
