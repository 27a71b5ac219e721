/*
 * Extends the record parameters with device-record settings: file id, start and end times, offset,
 * definition mode, an isOpt flag and product id. toString lists all of these except productId, and
 * it omits the inherited connection values because it does not call the parent version.
 */
package com.lorreno.opensdk.media

class LCOpenSDK_ParamDeviceRecord(accessToken: String, deviceID: String, channel: Int, psk: String, playToken: String,
                                  var fileId: String,
                                  var startTime: Long,
                                  var endTime: Long,
                                  var offsetTime: Int,
                                  var definitionMode: Int,
                                  var isOpt: Boolean,
                                  var productId: String) : LCOpenSDK_ParamRecord(accessToken, deviceID, channel, psk, playToken) {

    override fun toString(): String {
        return "LCOpenSDK_ParamDeviceRecord{" +
                "fileId='" + fileId + '\''.toString() +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", offsetTime=" + offsetTime +
                ", definitionMode=" + definitionMode +
                ", isOpt=" + isOpt +
                '}'.toString()
    }
}
