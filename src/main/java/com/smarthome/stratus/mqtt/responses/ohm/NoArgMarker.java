package com.smarthome.stratus.mqtt.responses.ohm;

/**
 * Empty marker type without members.
 */
public final class NoArgMarker {
	/**
	 * Public no-argument constructor. The class is final and has no state.
	 */
	public NoArgMarker() {
	}
}
