/*
 * Shows each word with its pinyin in a row and forwards row taps to the base adapter's item click
 * listener, along with the row's position and entity.
 */
package com.evraria.module_main.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.AdapterMainHomeWordBinding
import com.evraria.module_main.fragment.data.MainHomeWordEntity

class MainHomeWordAdapter : BaseRvAdapter<MainHomeWordEntity, AdapterMainHomeWordBinding>() {


  override fun getViewBinding(
    viewType: Int, from: LayoutInflater, parent: ViewGroup
  ): AdapterMainHomeWordBinding {
    return AdapterMainHomeWordBinding.inflate(from, parent, false)
  }


  override fun bindView(
    binding: AdapterMainHomeWordBinding,
    entity: MainHomeWordEntity,
    position: Int
  ) {
    binding.tvPin.text = entity.pinyin
    binding.tvChinese.text = entity.word

    // The position is captured at bind time, so the listener reports the index the row had when it
    // was last bound.
    binding.root.setOnFastClickListener {
      mItemClickListener.itemClick(it, position, entity)
    }
  }
}
