/*
 * Robolectric tests of the painting page: the character shown, strokes with undo, redo and clear,
 * fonts, hiding, colour, stroke width, and saving to the album. stroke draws a horizontal line
 * from x 20 to x 200 at a given y, and pixel samples the drawing at x 100. A black result means
 * the line covers that point; null means there is no drawing bitmap at all. saveAnswering takes
 * the save button through the reason dialog and the system request.
 */
package com.evraria.module_main

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.evraria.module_main.fragment.PaintingData.PaintingActivity
import com.evraria.module_main.fragment.PaintingData.PaintingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PaintingActivityTest {
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

    /** Opened by the intent that the character page sends. */
    private fun open(vararg character: String): PaintingActivity {
        val intent = Intent(getApplication(), PaintingActivity::class.java)
        // With no argument, no extra is put and the page shows its default character.
        character.forEach { intent.putExtra("character", it) }
        return Robolectric.buildActivity(PaintingActivity::class.java, intent).setup().get().also { idle() }
    }

    /** A line across at y, with a frame drawn between down and up as on a device. */
    private fun PaintingView.stroke(y: Float) {
        listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 200f).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200f, y, 0))
    }

    private fun PaintingView.pixel(y: Int): Int? = getDrawingBitmap()?.getPixel(100, y)

    @Test
    fun showsTheCharacterAndDrawsUndoesRedoesAndClearsStrokes() {
        assertEquals("山", open("山").binding.tvCharacter.text.toString())
        val b = open().binding
        assertEquals("字", b.tvCharacter.text.toString())
        b.pv.stroke(100f)
        assertEquals(Color.BLACK, b.pv.pixel(100))
        b.bt2.performClick()
        // Undoing the only stroke leaves no drawing bitmap, so pixel gives null rather than a
        // clear colour.
        assertNull(b.pv.pixel(100))
        b.bt2.performClick()
        assertEquals("没有可撤销的操作", ShadowToast.getTextOfLatestToast())
        b.bt3.performClick()
        assertEquals(Color.BLACK, b.pv.pixel(100))
        b.bt3.performClick()
        assertEquals("没有可重做的操作", ShadowToast.getTextOfLatestToast())
        b.bt1.performClick()
        assertNull(b.pv.pixel(100))
    }

    @Test
    fun aNewStrokeAfterAnUndoDropsTheRedoTail() {
        val pv = open().binding.pv
        pv.stroke(50f)
        pv.stroke(100f)
        pv.undo()
        pv.stroke(150f)
        // The stroke at 150, made after the undo, empties the redo list, so the undone stroke at
        // 100 stays transparent. Its pixel is 0 rather than null because a bitmap exists.
        assertFalse(pv.redo())
        assertEquals(listOf(Color.BLACK, 0, Color.BLACK), listOf(50, 100, 150).map { pv.pixel(it) })
    }

    @Test
    fun pickedFontIsSetOnTheCharacter() {
        val activity = open()
        activity.binding.btnEnter.performClick()
        val names = ShadowAlertDialog.getLatestAlertDialog().listView
        assertEquals(22 to "北方行书", names.adapter.count to names.adapter.getItem(3))
        names.performItemClick(names, 3, 3)
        // Item 3 of the 22 font names maps to R.font.w2, and the character takes that exact
        // Typeface.
        assertSame(activity.resources.getFont(R.font.w2), activity.binding.tvCharacter.typeface)
    }

    @Test
    fun hideButtonTogglesTheCharacterAndNamesTheNextAction() {
        val b = open().binding
        b.btnClear.performClick()
        // The button's text names what the next tap will do.
        assertEquals(View.INVISIBLE to "显示", b.tvCharacter.visibility to b.btnClear.text)
        b.btnClear.performClick()
        assertEquals(View.VISIBLE to "隐藏", b.tvCharacter.visibility to b.btnClear.text)
    }

    @Test
    fun pickedColourShowsInTheSwatchAndNewStrokesUseIt() {
        val b = open().binding
        b.llColor.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Only the dialog's first bar is moved, to 255; with the other bars as they start, the
        // colour comes out as Color.RED.
        dialog.window!!.decorView.all().filterIsInstance<SeekBar>()[0].progress = 255
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Color.RED, (b.tvColor.background as ColorDrawable).color)
        b.pv.stroke(100f)
        assertEquals(Color.RED, b.pv.pixel(100))
    }

    @Test
    fun seekBarSetsTheLabelAndTheWidthOfNewStrokes() {
        val b = open().binding
        assertEquals("42", b.tvSize.text)
        b.pv.stroke(50f)
        b.sb.progress = 10
        assertEquals("10", b.tvSize.text)
        b.pv.stroke(150f)
        // The default width of 42 spans y 29 to 71 around the line at 50, so y 68 is inked. Width
        // 10 spans 145 to 155 around the line at 150, so 152 is inked and 165 is not. The first
        // stroke keeps its width after the change.
        assertEquals(listOf(Color.BLACK, Color.BLACK, 0), listOf(68, 152, 165).map { b.pv.pixel(it) })
    }

    /** Taps save and answers the permission request that it makes after showing the reasons. */
    private fun PaintingActivity.saveAnswering(granted: Boolean) {
        binding.bt4.performClick()
        assertTrue(window.decorView.findText("获取存储权限，用于保存图片") != null)
        window.decorView.findText("确定")!!.performClick()
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(media.toList(), request.requestedPermissions.toList())
        if (granted) shadowOf(getApplication()).grantPermissions(*media)
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, given for each of the two
        // permissions.
        onRequestPermissionsResult(request.requestCode, media, IntArray(2) { if (granted) 0 else -1 })
        idle(1000)
    }

    @Test
    fun saveAsksForThePermissionsThenWritesTheVisibleStrokesToTheAlbum() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val resolver = shadowOf(getApplication().contentResolver)
        val png = ByteArrayOutputStream()
        // The shadow resolver is expected to return this uri for the first image insert, so the
        // PNG written to it lands in png and can be read back.
        val uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "1")
        resolver.registerOutputStream(uri, png)
        resolver.registerInputStreamSupplier(uri) { png.toByteArray().inputStream() }
        open().apply { binding.pv.stroke(100f) }.saveAnswering(false)
        // With the request refused, nothing runs, not even a toast, even though a stroke was
        // drawn.
        assertNull(ShadowToast.getTextOfLatestToast())
        val activity = open()
        activity.saveAnswering(true)
        // With permission granted but no strokes drawn, the page refuses to save and shows a
        // toast.
        assertEquals("未写笔画不可保存哦", ShadowToast.getTextOfLatestToast())
        activity.binding.pv.stroke(100f)
        // The permissions are held now, so this tap saves at once without the reason dialog.
        activity.binding.bt4.performClick()
        assertTrue(activity.window.decorView.findText("加载中") != null)
        // The loading dialog shows, and nothing is inserted until the looper idles, so the write
        // happens later.
        assertEquals(0, resolver.insertStatements.size)
        idle(1000)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val insert = resolver.insertStatements.single()
        assertEquals(Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(Media.DISPLAY_NAME).endsWith(".PNG"))
        val saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        // The saved image has the stroke at y 100 and stays transparent at y 10.
        assertEquals(Color.BLACK to 0, saved.getPixel(100, 100) to saved.getPixel(100, 10))
    }
}
