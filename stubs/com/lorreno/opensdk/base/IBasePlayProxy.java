/*
 * STAND-IN for the Imou/LeChange OpenSDK's play-proxy base type (vendor code that cannot be had
 * here). The tree's proxy interfaces extend it; nothing is called on it.
 */
package com.lorreno.opensdk.base;

public interface IBasePlayProxy {
}
