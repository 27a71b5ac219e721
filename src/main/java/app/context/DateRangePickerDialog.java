package app.context;

import android.content.Context;

/**
 * Told each time the provider's context changes.
 */
public interface DateRangePickerDialog {
    void onContextChanged(Context context);
}
