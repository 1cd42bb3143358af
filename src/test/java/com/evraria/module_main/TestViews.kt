/*
 * Robolectric helpers for launcher tests: launch brings MainActivity through setup, finds a tab by
 * its visible label by walking the view tree, clicks it, then drains the main looper so posted
 * work has run before the test checks anything.
 */
package com.evraria.module_main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs what is due on the main looper, after moving the clock on by ms. */
fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

/** This view and all below it. */
fun View.all(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

/** The first view on screen below this one that shows the text. */
fun View.findText(text: String): View? = all().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

/** Starts the launcher as Android does and, given a tab's label, switches to that tab. */
fun launch(
    tab: String? = null,
    launcher: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)
): MainActivity {
    val activity = launcher.setup().get()
    // Throws if no shown TextView has exactly that label; all() lists a parent before its
    // children, so the first match in tree order is clicked.
    tab?.let { activity.window.decorView.findText(it)!!.performClick() }
    // Runs only what is already due, without moving the clock, so delayed posts stay queued.
    idle()
    return activity
}
