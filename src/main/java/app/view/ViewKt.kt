package app.view

import android.view.View
import android.view.ViewGroup

val View.allViews: Sequence<View>
    get() = sequence {
        // Yields this view first, then each child with all of its descendants, depth first.
        yield(this@allViews)
        if (this@allViews is ViewGroup)
            for (i in 0 until this@allViews.childCount) yieldAll(this@allViews.getChildAt(i).allViews)
    }
