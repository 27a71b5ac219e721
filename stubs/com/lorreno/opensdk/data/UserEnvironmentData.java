/*
 * STAND-IN for the Imou/LeChange OpenSDK's usage-report record of the phone environment (vendor
 * code that cannot be had here): the values SdkEnvironment knows when the record is made.
 */
package com.lorreno.opensdk.data;

public class UserEnvironmentData {

    private static volatile UserEnvironmentData sInstance;

    public static UserEnvironmentData getInstance() {
        if (sInstance == null) {
            synchronized (UserEnvironmentData.class) {
                if (sInstance == null) {
                    sInstance = new UserEnvironmentData();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String toString() {
        SdkEnvironment environment = SdkEnvironment.getInstance();
        return "UserEnvironmentData{mobileVersion=" + environment.getMobileVersion()
                + ", network=" + environment.getClientNetwork() + "}";
    }
}
