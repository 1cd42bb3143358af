/*
 * Runs the launcher once to produce something to look at. After setup, the main looper is idled so
 * posted work runs before anything is read. Only TextViews that are shown and have text are
 * printed. The window is drawn into a bitmap the size of the decor view, and that bitmap is
 * written as PNG under target, relative to the working directory.
 */
package com.evraria.module_main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app under Robolectric, the Android host here, as a launcher would: prints the texts on
 * screen and writes target/screenshot.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        root.all().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.forEach { println(it.text) }
        val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screenshot))
        File("target/screenshot.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }
}
