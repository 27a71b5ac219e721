package com.tutk.Logger;

import android.util.Log;

/**
 * Info and error logging of the TUTK classes.
 */
public class Glog {

    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
