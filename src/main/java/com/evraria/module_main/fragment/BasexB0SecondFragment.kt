/*
 * Builds a character picker: word lists from the asset files commonly.json and polyPhone.json are
 * parsed with Gson into MainHomeWordEntity lists, and each is shown in its own five-column grid.
 * Tapping a grid item or the go-to-paint button starts PaintingActivity with one string under the
 * "character" extra. The two adapters are separate lazy instances, created the first time initView
 * reads them and kept for the fragment's lifetime.
 */
package com.evraria.module_main.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.module_main.databinding.FragmentBasexB0SecondBinding
import com.evraria.module_main.fragment.PaintingData.PaintingActivity
import com.evraria.module_main.fragment.adapter.MainHomeWordAdapter
import com.evraria.module_main.fragment.data.MainHomeWordEntity

class BasexB0SecondFragment : BaseViewModelFragment<FragmentBasexB0SecondBinding, BaseViewModel>() {
    private var sType = 0

    /**
     * Each grid has its own adapter instance, so refreshing or clicking one list works on
     * different data from the other.
     */
    private val commonlyAdapter by lazy {
        MainHomeWordAdapter()
    }

    private val polyPhoneAdapter by lazy {
        MainHomeWordAdapter()
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentBasexB0SecondBinding {
        return FragmentBasexB0SecondBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        // The element type is passed explicitly through GsonUtils.getListType because generic type
        // arguments are erased at runtime, so Gson could not otherwise build MainHomeWordEntity
        // objects.
        val commonlyList = GsonUtils.fromJson<List<MainHomeWordEntity>>(
            ResourceUtils.readAssets2String("commonly.json"),
            GsonUtils.getListType(MainHomeWordEntity::class.java)
        )
        commonlyAdapter.refreshData(commonlyList.toMutableList())
        binding.rvCommonly.apply {
            adapter = commonlyAdapter
            // The grid shows five items per row, and returning false from canScrollVertically
            // stops it from scrolling vertically by itself.
            layoutManager = object : GridLayoutManager(requireContext(), 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        val polyPhoneList = GsonUtils.fromJson<List<MainHomeWordEntity>>(
            ResourceUtils.readAssets2String("polyPhone.json"),
            GsonUtils.getListType(MainHomeWordEntity::class.java)
        )
        polyPhoneAdapter.refreshData(polyPhoneList.toMutableList())
        binding.rvPolyPhone.apply {
            adapter = polyPhoneAdapter
            layoutManager = object : GridLayoutManager(requireContext(), 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        // Both grids start the same screen with the tapped entry's word as the "character" extra;
        // the view and position arguments are not used.
        commonlyAdapter.setOnListClickListener(object :
            BaseRvAdapter.OnListClickListener<MainHomeWordEntity> {
            override fun itemClick(view: View, position: Int, data: MainHomeWordEntity) {
                requireContext().startActivity(
                    Intent(
                        requireContext(),
                        PaintingActivity::class.java
                    ).putExtra("character", data.word)
                )
            }
        })
        polyPhoneAdapter.setOnListClickListener(object :
            BaseRvAdapter.OnListClickListener<MainHomeWordEntity> {
            override fun itemClick(view: View, position: Int, data: MainHomeWordEntity) {
                requireContext().startActivity(
                    Intent(
                        requireContext(),
                        PaintingActivity::class.java
                    ).putExtra("character", data.word)
                )
            }
        })
        binding.tvGoToPaint.setOnClickListener {
            val text = binding.etCharacter.text.toString()
            // Only the first character of the typed text is sent, so typing "abc" passes "a", and
            // an empty field still starts the activity with an empty string.
            val character = if (text.isEmpty()) {
                ""
            } else {
                text[0].toString()
            }
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    PaintingActivity::class.java
                ).putExtra("character", character)
            )
        }
    }
}
