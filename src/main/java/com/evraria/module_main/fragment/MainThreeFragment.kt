/*
 * Lists JsbEntity records from MyViewModel.jsbAll in a RecyclerView built from a
 * BindViewAdapterConfig and an anonymous BaseRvAdapter. The adapter starts empty, and each list
 * that queryAllJsb puts into jsbAll is pushed into the adapter by an observer. onResume repeats
 * the query, so entries are reloaded whenever the fragment comes back to the foreground. Tapping a
 * row opens JsbActivity or JsbAnotherActivity depending on the entry's img. The add button opens
 * JsbActivity without an ID, and a long press asks for confirmation, then deletes the entry and
 * queries again.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.AdapterJsbBinding
import com.evraria.module_main.databinding.FragmentMainThreeBinding
import com.evraria.module_main.fragment.activity.JsbActivity
import com.evraria.module_main.fragment.activity.JsbAnotherActivity
import com.evraria.module_main.fragment.entity.JsbEntity
import com.evraria.module_main.model.MyViewModel
import com.kongzue.dialogx.dialogs.MessageDialog

class MainThreeFragment : BaseViewModelFragment<FragmentMainThreeBinding, MyViewModel>() {

    override fun createViewBinding(): FragmentMainThreeBinding {
        return FragmentMainThreeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun initView(view: View) {
        // No "ID" extra is passed here, unlike a row tap, which sends the entry's id under "ID".
        binding.ivAdd.setOnFastClickListener {
            startActivity(Intent(requireActivity(), JsbActivity::class.java))
        }
        binding.rv1.apply {
            val list = mutableListOf<JsbEntity>()
            val config = BindViewAdapterConfig<AdapterJsbBinding, JsbEntity>()
            // Inside this lambda, binding is the row's AdapterJsbBinding and shadows the
            // fragment's own binding.
            config.onBindView { binding, itemData, _, _ ->
                binding.tvTitle.text = "标题：" + itemData.title
                binding.tvContent.text = itemData.day + "   " + itemData.des
                // An img of 0 opens JsbActivity with only the ID; any other value opens
                // JsbAnotherActivity and also sends img as "BG", so an entry with img 5 sends its
                // ID and BG 5.
                if (itemData.img == 0) {
                    binding.root.setOnFastClickListener {
                        startActivity(
                            Intent(
                                requireActivity(),
                                JsbActivity::class.java
                            ).putExtra("ID", itemData.id)
                        )
                    }
                } else {
                    binding.root.setOnFastClickListener {
                        startActivity(
                            Intent(
                                requireActivity(),
                                JsbAnotherActivity::class.java
                            ).putExtra("ID", itemData.id).putExtra("BG", itemData.img)
                        )
                    }
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture. After deleting, queryAllJsb makes jsbAll emit the reduced
                // list, and the observer refreshes the adapter with it.
                binding.root.setOnLongClickListener {
                    MessageDialog.show("提示", "是否删除   “" + itemData.title + "”", "确定", "取消")
                        .setOkButtonClickListener { _, _ ->
                            model.deleteOneJsb(itemData.id)
                            model.queryAllJsb()
                            false
                        }
                    true
                }
            }
            val jsbAdapter = object : BaseRvAdapter<JsbEntity, AdapterJsbBinding>() {
                override fun getViewBinding(
                    viewType: Int,
                    from: LayoutInflater,
                    parent: ViewGroup
                ): AdapterJsbBinding {
                    // Rows are inflated with attachToParent false because the RecyclerView
                    // attaches each row view itself.
                    return AdapterJsbBinding.inflate(LayoutInflater.from(context), parent, false)
                }

                override fun bindView(binding: AdapterJsbBinding, entity: JsbEntity, position: Int) {
                    // Binding is handed to the config's onBindView block together with the
                    // adapter's sSelectPosition.
                    config.bindView(binding, entity, position, sSelectPosition)
                }
            }
            adapter = jsbAdapter
            // The adapter starts with an empty list, and rows appear only once the jsbAll observer
            // below delivers data.
            jsbAdapter.refreshData(list)
            // Falls back to a linear layout when the list is empty or no layout manager is configured
            jsbAdapter.obDataList.observe(this@MainThreeFragment) { hasData ->
                layoutManager = if (hasData == false) {
                    LinearLayoutManager(context)
                } else {
                    config.layoutManager ?: LinearLayoutManager(context)
                }
            }
            model.apply {
                queryAllJsb()
                jsbAll.observe(
                    this@MainThreeFragment
                ) {
                    jsbAdapter.refreshData(it)
                }
            }
        }
    }

    override fun onResume() {
        // The query runs again on every resume, so edits made in JsbActivity or JsbAnotherActivity
        // appear when the user returns.
        super.onResume()
        model.apply {
            queryAllJsb()
        }
    }
}
