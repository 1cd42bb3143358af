/*
 * Stores one row-binding block and replays it. onBindView keeps the block, replacing any earlier
 * one, and bindView forwards its four arguments to that block; while no block is set, bindView
 * does nothing.
 */
package com.evraria.lib_base.model

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Holds how a BaseRvAdapter binds its rows, and the layout manager to use, null unless set. */
class BindViewAdapterConfig<VB : ViewBinding, T> {
    var layoutManager: RecyclerView.LayoutManager? = null
    private var bind: ((binding: VB, item: T, position: Int, selectPosition: Int) -> Unit)? = null

    fun onBindView(block: (binding: VB, item: T, position: Int, selectPosition: Int) -> Unit) {
        bind = block
    }

    fun bindView(binding: VB, item: T, position: Int, selectPosition: Int) {
        bind?.invoke(binding, item, position, selectPosition)
    }
}
