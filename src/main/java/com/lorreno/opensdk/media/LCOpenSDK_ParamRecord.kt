/*
 * Adds nothing to LCOpenSDK_Param; the cloud and device record parameters extend it.
 */
package com.lorreno.opensdk.media

open class LCOpenSDK_ParamRecord(accessToken: String, deviceID: String, channel: Int, psk: String, playToken: String) : LCOpenSDK_Param(accessToken, deviceID, channel, psk, playToken)
