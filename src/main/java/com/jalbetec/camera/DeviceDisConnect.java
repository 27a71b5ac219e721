/*
 * Empty NetSDK disconnect callback: disconnect notifications are received and ignored.
 */
package com.jalbetec.camera;

import com.company.NetSDK.CB_fDisConnect;

public class DeviceDisConnect implements CB_fDisConnect {
	@Override
	public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
	}
}
