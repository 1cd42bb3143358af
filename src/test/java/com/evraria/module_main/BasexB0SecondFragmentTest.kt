/*
 * Robolectric tests of the character practice page and of the fast-click guard. The page test
 * reads rows of the page's two grids, taps them and the text box's go button, and checks that each
 * tap starts PaintingActivity with the right character extra. opened consumes the next started
 * intent, so each tap must be followed by exactly one call to it.
 */
package com.evraria.module_main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.AdapterMainHomeWordBinding
import com.evraria.module_main.fragment.BasexB0SecondFragment
import com.evraria.module_main.fragment.PaintingData.PaintingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasexB0SecondFragmentTest {
    @Test
    fun gridsAndTextBoxOpenPaintingWithTheCharacter() {
        val activity = launch("练字")
        val page = activity.supportFragmentManager.findFragmentById(R.id.flPage) as BasexB0SecondFragment
        val opened = {
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PaintingActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("character")
        }
        val item = { grid: RecyclerView, position: Int ->
            AdapterMainHomeWordBinding.bind(grid.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        val common = item(page.binding.rvCommonly, 3)
        assertEquals("shān" to "山", common.tvPin.text.toString() to common.tvChinese.text.toString())
        common.root.performClick()
        assertEquals("山", opened())
        val poly = item(page.binding.rvPolyPhone, 0)
        assertEquals("xíng/háng" to "行", poly.tvPin.text.toString() to poly.tvChinese.text.toString())
        poly.root.performClick()
        assertEquals("行", opened())
        // Only the first character in the text box is sent, so "山水" gives "山".
        page.binding.etCharacter.setText("山水")
        page.binding.tvGoToPaint.performClick()
        assertEquals("山", opened())
        page.binding.etCharacter.setText("")
        // An empty box still opens the painting page, with an empty extra.
        page.binding.tvGoToPaint.performClick()
        assertEquals("", opened())
    }

    @Test
    fun fastClickDropsARepeatWithinTheInterval() {
        var clicks = 0
        val view = View(launch())
        view.setOnFastClickListener { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // 600 ms is past the 500 ms FAST_CLICK_INTERVAL, so the next click counts.
        idle(600)
        view.performClick()
        assertEquals(2, clicks)
    }
}
