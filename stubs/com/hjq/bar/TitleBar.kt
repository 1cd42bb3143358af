/*
 * Stand-in for a title-bar view library, none of which is served here: the title in the middle and
 * the action on the right, their words from the layout's android:title and android:text.
 */
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val rightView = TextView(context)

    init {
        // Sorted by id, as obtainStyledAttributes wants: text comes before title
        val words = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.title))
        val title = TextView(context).apply { text = words.getText(1) }
        addView(title, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        rightView.text = words.getText(0)
        rightView.setPadding(32, 0, 32, 0)
        rightView.gravity = Gravity.CENTER
        addView(rightView, LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.END))
        words.recycle()
    }
}
