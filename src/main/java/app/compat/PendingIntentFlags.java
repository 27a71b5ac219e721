package app.compat;

import android.app.PendingIntent;
import android.os.Build;

/** Pending-intent flag constants. */
public final class PendingIntentFlags {
    /** FLAG_MUTABLE on API 31+, else 0. */
    public static final int MUTABLE_FLAG =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
