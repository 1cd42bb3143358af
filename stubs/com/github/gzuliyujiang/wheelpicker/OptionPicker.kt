/*
 * Stand-in for the OptionPicker of the com.github.gzuliyujiang picker library, which no reachable
 * registry serves: a dialog listing the data, where a pick hands its position and item on.
 */
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.AlertDialog

class OptionPicker(private val activity: Activity) {
    private var data: List<*> = emptyList<Any>()
    private var listener: OnOptionPickedListener? = null

    fun setData(data: List<*>) {
        this.data = data
    }

    fun setOnOptionPickedListener(listener: OnOptionPickedListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setItems(data.map { it.toString() }.toTypedArray()) { _, which ->
                listener?.onOptionPicked(which, data[which])
            }
            .show()
    }

    fun interface OnOptionPickedListener {
        fun onOptionPicked(position: Int, item: Any?)
    }
}
