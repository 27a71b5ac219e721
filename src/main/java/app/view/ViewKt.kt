package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

val View.allViews: Sequence<View>
    get() = sequence {
        // Yields this view first, then only its direct children; grandchildren are never visited.
        yield(this@allViews)
        if (this@allViews is ViewGroup)
            yieldAll(this@allViews.children)
    }
