/*
 * Keeps the latest Context and pushes it to listeners: updateContext stores it and notifies each
 * registered listener, addListener first replays any stored Context, and clearContext drops it
 * silently.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextProvider
{
    @Volatile
    private var context: Context? = null
    private val listeners: MutableSet<ContextChangeListener> = CopyOnWriteArraySet<ContextChangeListener>()

    fun addListener(listener: ContextChangeListener)
    {
        // The volatile field is read once, so the null check and the callback see the same value.
        val context: Context? = this.context
        if (context != null) {
            listener.onContextChanged(context)
        }
        listeners.add(listener)
    }
    fun clearContext()
    {
        context = null
    }
    fun updateContext(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.onContextChanged(context)
        }
    }
}
