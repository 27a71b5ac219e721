package app.view

import android.view.View
import android.view.ViewGroup

val View.allViews: Sequence<View>
    get() = sequence {
        // Yields this view first, then only its direct children; grandchildren are never visited.
        yield(this@allViews)
        if (this@allViews is ViewGroup)
            for (i in 0 until this@allViews.childCount) yield(this@allViews.getChildAt(i))
    }
