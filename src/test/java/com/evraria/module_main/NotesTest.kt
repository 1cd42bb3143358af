/*
 * Robolectric tests of the notes page, from the launcher through the two editors to the database.
 * launcher is built once per test and reused, so every helper looks at the same MainActivity.
 * rowsOnReturn pauses and resumes it, as happens after closing an editor, and reads the rows of
 * rv1 as title|content. opened checks the class of the next started activity and builds it from
 * that intent, so its extras arrive. Each test assumes it starts with no notes.
 */
package com.evraria.module_main

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.evraria.module_main.databinding.AdapterJsbBinding
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.fragment.activity.JsbActivity
import com.evraria.module_main.fragment.activity.JsbAnotherActivity
import com.evraria.module_main.fragment.entity.JsbEntity
import com.evraria.module_main.model.MyViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private val launcher = Robolectric.buildActivity(MainActivity::class.java)

    private fun row(position: Int): View? =
        (launcher.get().supportFragmentManager.findFragmentById(R.id.flPage) as MainThreeFragment).binding.rv1.getChildAt(position)

    /** The list as shown, once the launcher is back in front. */
    private fun rowsOnReturn(): List<String> {
        launcher.pause().resume()
        idle()
        // Counts children from 0 until one is missing, so only rows that are laid out are read.
        return generateSequence(0) { it + 1 }.map { row(it) }.takeWhile { it != null }
            .map { AdapterJsbBinding.bind(it).run { "${tvTitle.text}|${tvContent.text}" } }.toList()
    }

    private fun <T : Activity> opened(type: Class<T>): T {
        val intent = shadowOf(launcher.get()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps past the fast-click interval and gives the toast shown. */
    private fun tap(view: View): String? {
        idle(600)
        view.performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun addsANoteWithTheCurrentTimeAndKeepsIt() {
        // The editor stamps the time to the minute, and a minute can tick over between before and
        // the editor opening, so either value passes.
        val time = { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date()) }
        val before = time()
        launch("记事本", launcher).findViewById<View>(R.id.ivAdd).performClick()
        val editor = opened(JsbActivity::class.java)
        val now = editor.binding.tvTime.text.toString()
        assertTrue(now == before || now == time())
        // Saving checks the title first and then the content, each with its own toast, and saves
        // only when both are set.
        assertEquals("请输入标题", tap(editor.binding.tb.rightView))
        editor.binding.etTitle.setText("周记")
        assertEquals("请输入内容", tap(editor.binding.tb.rightView))
        editor.binding.etContent.setText("练了十个字")
        assertEquals("添加成功", tap(editor.binding.tb.rightView))
        assertTrue(editor.isFinishing)
        // A row shows the title after a label, then the time, three spaces and the content.
        assertEquals(listOf("标题：周记|$now   练了十个字"), rowsOnReturn())
        // Recreating the launcher shows that the note survives, because it is read back from the
        // database.
        launcher.recreate()
        assertEquals(listOf("标题：周记|$now   练了十个字"), rowsOnReturn())
    }

    @Test
    fun editsANoteKeepingItsTime() {
        // Id 0 lets the database assign the id, and the note goes straight into the table before
        // the launcher starts.
        MyViewModel().insertOneJsb(JsbEntity(0, "旧", "2024-01-02 03:04", "内容"))
        launch("记事本", launcher)
        row(0)!!.performClick()
        val editor = opened(JsbActivity::class.java)
        assertEquals("旧", editor.binding.etTitle.text.toString())
        editor.binding.etTitle.setText("新")
        assertEquals("修改成功", tap(editor.binding.tb.rightView))
        assertEquals(listOf("标题：新|2024-01-02 03:04   内容"), rowsOnReturn())
    }

    @Test
    fun longPressAsksThenDeletes() {
        MyViewModel().apply {
            insertOneJsb(JsbEntity(0, "一", "d1", "c1"))
            insertOneJsb(JsbEntity(0, "二", "d2", "c2"))
        }
        val decor = launch("记事本", launcher).window.decorView
        row(0)!!.performLongClick()
        // The question quotes the note's title. Confirming deletes only that note, leaving "二" as
        // the only row.
        assertTrue(decor.findText("是否删除   “一”") != null)
        decor.findText("确定")!!.performClick()
        idle()
        assertEquals("标题：二", AdapterJsbBinding.bind(row(0)).tvTitle.text)
        assertEquals(null, row(1))
    }

    @Test
    fun aNoteWithABackgroundKeepsItAndOpensOnIt() {
        launch("记事本", launcher)
        // BG carries a drawable resource id, which the editor uses as its root background.
        val intent = Intent(launcher.get(), JsbAnotherActivity::class.java).putExtra("BG", R.drawable.img)
        val editor = Robolectric.buildActivity(JsbAnotherActivity::class.java, intent).setup().get()
        val color = { d: Any -> (d as BitmapDrawable).bitmap.getPixel(0, 0) }
        assertEquals(color(editor.getDrawable(R.drawable.img)!!), color(editor.binding.root.background))
        editor.binding.holidayTxI.setText("画")
        assertEquals("请输入内容", tap(editor.binding.edit))
        editor.binding.mainThreeEtI.setText("背景")
        assertEquals("添加成功", tap(editor.binding.edit))
        assertEquals(1, rowsOnReturn().size)
        row(0)!!.performClick()
        // A note saved with a background reopens in JsbAnotherActivity, not JsbActivity, with the
        // same BG extra.
        val reopened = opened(JsbAnotherActivity::class.java)
        assertEquals(R.drawable.img, reopened.intent.getIntExtra("BG", 0))
        assertEquals("画|背景", "${reopened.binding.holidayTxI.text}|${reopened.binding.mainThreeEtI.text}")
    }

    @Test
    fun modelInsertsUpdatesAndDeletesThroughItsDatabase() {
        val model = MyViewModel()
        // One note has img 7 and the other the default 0, which shows that img is stored and read
        // back.
        model.insertOneJsb(JsbEntity(0, "a", "d", "x", 7))
        model.insertOneJsb(JsbEntity(0, "b", "d", "y"))
        model.queryAllJsb()
        val (a, b) = model.jsbAll.value!!
        model.updateJsb(a.copy(title = "a2"))
        model.deleteOneJsb(b.id)
        // A second model opens its own helper on the same file, so its reads prove that the
        // changes were written.
        val other = MyViewModel()
        other.queryAllJsb()
        assertEquals(listOf(JsbEntity(a.id, "a2", "d", "x", 7)), other.jsbAll.value)
        other.queryOne(a.id)
        assertEquals("a2", other.jsbOne.value!!.title)
    }
}
