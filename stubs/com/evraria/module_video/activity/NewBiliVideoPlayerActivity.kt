/*
 * Stand-in for module_video's player, which plays a video by its Bilibili id from that site; no such
 * server can be had here, so it shows what it was asked to play: the text, the bid and the tag.
 */
package com.evraria.module_video.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class NewBiliVideoPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = listOf("text", "bid", "tag").joinToString("\n") { intent.getStringExtra(it).orEmpty() }
        })
    }
}
