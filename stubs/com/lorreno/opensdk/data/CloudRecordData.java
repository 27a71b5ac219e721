/*
 * STAND-IN for the Imou/LeChange OpenSDK's usage-report record of a CloudRecord play (vendor code
 * that cannot be had here); see PlayData.
 */
package com.lorreno.opensdk.data;

public class CloudRecordData extends PlayData {
}
