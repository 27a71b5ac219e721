/*
 * STAND-IN for the Imou/LeChange OpenSDK's usage-report record of a RealPlay play (vendor code
 * that cannot be had here); see PlayData.
 */
package com.lorreno.opensdk.data;

public class RealPlayData extends PlayData {
}
