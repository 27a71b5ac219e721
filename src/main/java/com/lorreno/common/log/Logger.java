package com.lorreno.common.log;

import android.util.Log;

/**
 * Tagged logging of the Imou SDK classes.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    private static volatile String sLogFile;
    private static volatile int sMaxFileSize;
    private static volatile int sFileCount;

    /** Where the SDK's log file goes, its maximum size in bytes and how many files are kept. */
    public static void setLogFile(String path, int maxFileSize, int fileCount) {
        sLogFile = path;
        sMaxFileSize = maxFileSize;
        sFileCount = fileCount;
    }

    public static String getLogFile() {
        return sLogFile;
    }
}
