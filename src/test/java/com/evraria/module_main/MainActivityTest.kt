/*
 * Robolectric tests of the launcher. They cover the tab buttons against the page frame and home
 * visibility, the banner's images, the video rows and the intent they start, and the article
 * lists. Images are compared only by the colour of their top-left pixel. Row checks use
 * findViewHolderForAdapterPosition, which gives null for rows that are not laid out; the Config
 * sets a tall screen for this.
 */
package com.evraria.module_main

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.fragment.BasexB0SecondFragment
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.fragment.data.basexA0ArticleList01
import com.evraria.module_main.fragment.data.basexA0ArticleList02
import com.evraria.module_main.fragment.data.basexA0BannerImages
import com.evraria.module_main.fragment.data.basexA0VideoList03
import com.evraria.module_video.activity.NewBiliVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MainActivityTest {
    @Test
    fun startsOnHomeAndEachTabShowsItsPage() {
        val activity = launch()
        val b = activity.binding
        // Pairs the class of the page in flPage (null for none) with llHome's visibility.
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.flPage)?.javaClass to b.llHome.visibility }
        assertEquals(null to View.VISIBLE, shown())
        b.btnWord.performClick()
        assertEquals(BasexB0SecondFragment::class.java to View.GONE, shown())
        b.btnNote.performClick()
        assertEquals(MainThreeFragment::class.java to View.GONE, shown())
        b.btnHome.performClick()
        assertEquals(null to View.VISIBLE, shown())
    }

    @Test
    fun bannerShowsTheFiveImagesInOrder() {
        val activity = launch()
        val banner = activity.binding.banner
        // The ViewPager2's first child is its RecyclerView, which holds the page holders.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        val color = { d: Any -> (d as BitmapDrawable).bitmap.getPixel(0, 0) }
        assertEquals(5, banner.realCount)
        basexA0BannerImages.forEachIndexed { i, image ->
            banner.setCurrentItem(i + 1, false)
            idle()
            val shown = pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView as ImageView
            assertEquals(color(activity.getDrawable(image)!!), color(shown.drawable))
        }
    }

    @Test
    fun videoRowsShowAndOpenThePlayerWithTheirExtras() {
        val activity = launch()
        val rows = activity.binding.rvVideo
        assertEquals(5, rows.adapter!!.itemCount)
        basexA0VideoList03.forEachIndexed { i, video ->
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertTrue(row.findText(video.title) != null && row.findText(video.message) != null)
        }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val video = basexA0VideoList03[1]
        assertEquals(NewBiliVideoPlayerActivity::class.java.name, intent.component!!.className)
        // VIDEO_PLAY_URL and bid both carry the video's bid, url carries its imageUrl, text
        // carries its message, and tag carries a fixed label.
        assertEquals(
            listOf(video.bid, video.bid, video.imageUrl, video.message, "视频收藏"),
            listOf("VIDEO_PLAY_URL", "bid", "url", "text", "tag").map { intent.getStringExtra(it) }
        )
        // The -1 default makes a missing VIDEO_PLAY_NUMBER fail rather than match the expected 0.
        assertEquals(0 to video.markP, intent.getIntExtra("VIDEO_PLAY_NUMBER", -1) to intent.getIntExtra("markP", 0))
        // The player is built from the same intent, and its screen must show the message, the bid
        // and the tag on three lines.
        val player = Robolectric.buildActivity(NewBiliVideoPlayerActivity::class.java, intent).setup().get()
        assertNotNull(player.window.decorView.findText("${video.message}\n${video.bid}\n视频收藏"))
    }

    @Test
    fun catalogueListsAreReadFromTheirAssets() {
        assertEquals(listOf("BV13T4y1L7T6", "BV1nW411y7gp", "BV1WL4y1q7rW"), basexA0ArticleList01.map { it.vid })
        assertEquals("硬笔书法练习", basexA0ArticleList01[1].title)
        assertEquals(listOf("BV1LK411h71S", "BV11t421V7pX"), basexA0ArticleList02.map { it.vid })
    }
}
