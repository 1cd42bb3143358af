/*
 * Banner adapter whose items are drawable resource IDs; onCreateHolder inflates each page's
 * binding and onBindView sets the page image from its ID.
 */
package com.evraria.module_main.fragment.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.databinding.ItemBasexA0BannerElementBinding
import com.youth.banner.adapter.BannerAdapter

/**
 * The adapter starts with an empty list, so pages appear only after data is set on it.
 */
class BasexA0BannerAdapter : BannerAdapter<Int, BasexA0BannerAdapter.MainA0BannerViewHolder>(
  arrayListOf()
) {


  override fun onCreateHolder(parent: ViewGroup, viewType: Int): MainA0BannerViewHolder {
    return MainA0BannerViewHolder(
      ItemBasexA0BannerElementBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }


  override fun onBindView(holder: MainA0BannerViewHolder, data: Int, position: Int, size: Int) {
    holder.view.ivImage.setImageResource(data)
  }


  class MainA0BannerViewHolder(val view: ItemBasexA0BannerElementBinding) :
    RecyclerView.ViewHolder(view.root)


}
