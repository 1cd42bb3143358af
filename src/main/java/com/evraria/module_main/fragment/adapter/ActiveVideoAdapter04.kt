/*
 * Binds video entries into cards showing a cover image, title and message. Tapping a card opens
 * the player activity, passing the entry's fields and this adapter's tag as extras.
 */
package com.evraria.module_main.fragment.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.lib_base.utils.ImageGlideUtils
import com.evraria.module_main.fragment.data.VideosEntity
import com.evraria.module_video.activity.NewBiliVideoPlayerActivity
import com.evraria.module_video.databinding.ItemActiveVideoElement04Binding

/**
 * The tag is fixed for each adapter instance and sent unchanged with every launch, so all cards in
 * one adapter share it.
 */
class ActiveVideoAdapter04(
  val tag: String = "视频收藏"
) : BaseRvAdapter<VideosEntity, ItemActiveVideoElement04Binding>() {

  override fun getViewBinding(
    viewType: Int, from: LayoutInflater, parent: ViewGroup
  ): ItemActiveVideoElement04Binding {
    return ItemActiveVideoElement04Binding.inflate(from, parent, false)
  }

  override fun bindView(binding: ItemActiveVideoElement04Binding, entity: VideosEntity, position: Int) {
    ImageGlideUtils.glideLoad(context, entity.imageUrl, binding.sivImage)
    binding.tvTitle.text = entity.title
    binding.tvMessage.text = entity.message

    binding.rlItem.setOnFastClickListener {
      context.startActivity(Intent(context, NewBiliVideoPlayerActivity::class.java).apply {
        // This extra and the bid extra both carry the same entity.bid, and the playback number
        // always starts at 0.
        putExtra("VIDEO_PLAY_URL", entity.bid)
        putExtra("VIDEO_PLAY_NUMBER", 0)
        putExtra("url", entity.imageUrl)
        putExtra("text", entity.message)
        putExtra("bid", entity.bid)
        putExtra("markP", entity.markP)
        putExtra("tag", tag)
      })
    }
  }
}
