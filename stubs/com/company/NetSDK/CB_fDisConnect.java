/*
 * STAND-IN for the Dahua NetSDK's disconnect callback type (vendor code that cannot be had here).
 */
package com.company.NetSDK;

public interface CB_fDisConnect {

    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
