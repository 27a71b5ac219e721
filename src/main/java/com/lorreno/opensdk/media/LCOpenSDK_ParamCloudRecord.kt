/*
 * Extends the record parameters with cloud-record settings: region id, record type, offset,
 * timeout and product id. Its toString prints only the four cloud fields and leaves out productId
 * and every inherited value.
 */
package com.lorreno.opensdk.media

class LCOpenSDK_ParamCloudRecord(accessToken: String, deviceID: String, channel: Int, psk: String, playToken: String,
                                 var recordRegionId: String,
                                 var recordType: Int,
                                 var offsetTime: Int,
                                 var timeout: Int,
                                 var productId: String) : LCOpenSDK_ParamRecord(accessToken, deviceID, channel, psk, playToken) {

    override fun toString(): String {
        return "LCOpenSDK_ParamCloudRecord{" +
                "recordRegionId='" + recordRegionId + '\''.toString() +
                ", recordType=" + recordType +
                ", offsetTime=" + offsetTime +
                ", timeout=" + timeout +
                '}'.toString()
    }
}
