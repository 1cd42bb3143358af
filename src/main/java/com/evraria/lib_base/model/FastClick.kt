/*
 * Drops a view's repeated clicks. The time of the last accepted click lives in the closure, so
 * each listener set this way keeps its own time.
 */
package com.evraria.lib_base.model

import android.os.SystemClock
import android.view.View

private const val FAST_CLICK_INTERVAL = 500L

/** A click listener that drops a click coming within FAST_CLICK_INTERVAL ms of the last one it ran. */
fun View.setOnFastClickListener(block: (View) -> Unit) {
    var last = -FAST_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Starting one interval back lets the first click pass. For clicks at 1000, 1300 and 1500
        // ms, the first runs, the second is dropped (300 < 500) without moving last, and the third
        // runs (500 >= 500).
        if (now - last >= FAST_CLICK_INTERVAL) {
            last = now
            block(it)
        }
    }
}
