package app.context;

import android.content.Context;

/**
 * Told each time the provider's context changes.
 */
public interface ContextChangeListener {
    void onContextChanged(Context context);
}
