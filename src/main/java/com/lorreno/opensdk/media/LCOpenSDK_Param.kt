/*
 * Holds the access token, device id, channel, psk and play token shared by every playback request;
 * toString prints all five as name='value' pairs.
 */
package com.lorreno.opensdk.media

open class LCOpenSDK_Param(var accessToken: String,
                      var deviceID: String,
                      var channelId: Int,
                      var psk: String,
                      var playToken: String) {
    override fun toString(): String {
        return "LCOpenSDK_Param{" +
                "accessToken='" + accessToken + '\''.toString() +
                ", deviceID='" + deviceID + '\''.toString() +
                ", channel=" + channelId +
                ", psk='" + psk + '\''.toString() +
                ", playToken='" + playToken + '\''.toString() +
                '}'.toString()
    }
}
