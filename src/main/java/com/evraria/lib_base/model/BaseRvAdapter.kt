/*
 * Rows come from dataList: onCreateViewHolder records the parent's context and asks the subclass
 * for a binding, and onBindViewHolder passes that binding, the row's item and its position to
 * bindView. refreshData replaces the whole list, redraws every row, and then reports through
 * obDataList whether the list is empty. Subclasses supply only getViewBinding and bindView.
 */
package com.evraria.lib_base.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView adapter over a list, each row bound through a ViewBinding. context is the parent's,
 * set before getViewBinding is called.
 */
abstract class BaseRvAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseRvAdapter.BindingHolder<VB>>() {
    lateinit var context: Context
    lateinit var mItemClickListener: OnListClickListener<T>
    var sSelectPosition = -1
    private var dataList = mutableListOf<T>()
    private val hasData = MutableLiveData<Boolean>()

    /** Whether the list has data, set on every refreshData. */
    val obDataList: LiveData<Boolean> = hasData

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB

    abstract fun bindView(binding: VB, entity: T, position: Int)

    fun refreshData(list: MutableList<T>) {
        // The adapter keeps the caller's list object rather than a copy, so if the caller later
        // changes that list, the next bind reads the changed data.
        dataList = list
        notifyDataSetChanged()
        // The value is set directly, which LiveData allows only on the main thread. It becomes
        // false for an empty list, after the rows have already been invalidated.
        hasData.value = list.isNotEmpty()
    }

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        context = parent.context
        return BindingHolder(getViewBinding(viewType, LayoutInflater.from(context), parent))
    }

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindView(holder.binding, dataList[position], position)
    }

    override fun getItemCount() = dataList.size

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, data: T)
    }
}
