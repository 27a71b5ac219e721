package com.tutk.utils;

/**
 * Outcome of the SDK setup started by Camera.TK_initIOTC.
 */
public interface TK_Listener {

    void success();

    void failure(int errno);
}
