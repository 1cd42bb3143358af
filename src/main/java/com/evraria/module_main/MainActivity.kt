/*
 * Builds the launcher screen. initView fills the banner and the video list from fixed data and
 * wires the three tab buttons to showPage. A page lives in the flPage container while llHome, the
 * home content, is hidden; when flPage holds no page, home is shown. showHomeUnlessPaged works out
 * the visibility from the container alone, so the result stays right both after a tab tap and
 * after the system restores a page.
 */
package com.evraria.module_main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityMainBinding
import com.evraria.module_main.fragment.BasexB0SecondFragment
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.fragment.adapter.ActiveVideoAdapter04
import com.evraria.module_main.fragment.data.BasexA0BannerAdapter
import com.evraria.module_main.fragment.data.basexA0BannerImages
import com.evraria.module_main.fragment.data.basexA0VideoList03

/** The launcher: a home page with the banner and the practice videos, and tabs for the other pages. */
class MainActivity : BaseViewModelActivity<ActivityMainBinding, BaseViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.banner.setAdapter(BasexA0BannerAdapter()).setDatas(basexA0BannerImages)
        binding.rvVideo.layoutManager = LinearLayoutManager(this)
        binding.rvVideo.adapter = ActiveVideoAdapter04().apply { refreshData(basexA0VideoList03) }
        binding.btnHome.setOnClickListener { showPage(null) }
        binding.btnWord.setOnClickListener { showPage(BasexB0SecondFragment()) }
        binding.btnNote.setOnClickListener { showPage(MainThreeFragment()) }
        // A page that the system restores stays over the home page
        showHomeUnlessPaged()
    }

    /** Shows the home page for null, else the page over it. */
    private fun showPage(page: Fragment?) {
        val current = supportFragmentManager.findFragmentById(binding.flPage.id)
        supportFragmentManager.beginTransaction().apply {
            // Each tap builds a new fragment, so tapping the same tab again replaces the page with
            // a fresh one. Home removes the current page, if there is one.
            if (page != null) replace(binding.flPage.id, page) else current?.let { remove(it) }
        }.commitNow()
        showHomeUnlessPaged()
    }

    private fun showHomeUnlessPaged() {
        val paged = supportFragmentManager.findFragmentById(binding.flPage.id) != null
        binding.llHome.visibility = if (paged) View.GONE else View.VISIBLE
    }
}
