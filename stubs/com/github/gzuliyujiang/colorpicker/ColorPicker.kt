/*
 * Stand-in for the ColorPicker of the com.github.gzuliyujiang picker library, which no reachable
 * registry serves: a dialog with red, green and blue sliders over a preview; confirming hands the
 * colour on as an ARGB int.
 */
package com.github.gzuliyujiang.colorpicker

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

class ColorPicker(private val activity: Activity) {
    private var listener: OnColorPickedListener? = null

    fun setOnColorPickListener(listener: OnColorPickedListener) {
        this.listener = listener
    }

    fun show() {
        val preview = View(activity).apply { minimumHeight = 120 }
        val sliders = List(3) { SeekBar(activity).apply { max = 255 } }
        val color = { Color.rgb(sliders[0].progress, sliders[1].progress, sliders[2].progress) }
        sliders.forEach {
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    preview.setBackgroundColor(color())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview)
            sliders.forEach { addView(it) }
        }
        AlertDialog.Builder(activity)
            .setView(content)
            .setPositiveButton("确定") { _, _ -> listener?.onColorPicked(color()) }
            .setNegativeButton("取消", null)
            .show()
    }

    fun interface OnColorPickedListener {
        fun onColorPicked(pickedColor: Int)
    }
}
