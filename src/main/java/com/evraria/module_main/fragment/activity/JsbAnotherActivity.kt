/*
 * Runs the same create-or-edit flow for an entry, on a layout whose background the caller chooses.
 * The BG argument is applied as a resource to the root view and is also stored as the fifth
 * JsbEntity field, so a saved entry carries that background. With a non-zero ID, the entry loaded
 * by queryOne arrives through jsbOne and fills the title, time and content views; otherwise the
 * time view gets the current minute. The edit view checks title and content, then calls updateJsb
 * or insertOneJsb and finishes.
 */
package com.evraria.module_main.fragment.activity

import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.databinding.ActivityUpdateTextHolidayBinding
import com.evraria.module_main.fragment.entity.JsbEntity
import com.evraria.module_main.model.MyViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JsbAnotherActivity :
    BaseViewModelActivity<ActivityUpdateTextHolidayBinding, MyViewModel>() {
    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun createViewBinding(): ActivityUpdateTextHolidayBinding {
        return ActivityUpdateTextHolidayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val bgid = getInt("BG")
        // When BG holds 0, setBackgroundResource removes the root's background instead of setting
        // one.
        binding.root.setBackgroundResource(bgid)
        val lastId = getInt("ID")
        // A non-zero ID edits an existing entry, otherwise a new one is created
        if (lastId != 0) {
            // The observer below fills holidayTxIII from the loaded entry, so the update writes
            // back the entry's original day rather than the current time.
            model.queryOne(lastId)
            binding.edit.setOnClickListener {
                // The title is checked first, so when both fields are empty only the title prompt
                // shows.
                if (binding.holidayTxI.text.isNotEmpty() && binding.mainThreeEtI.text.isNotEmpty()) {
                    // bgid is saved again on every edit, so the entry's background becomes
                    // whatever this screen was opened with.
                    model.updateJsb(
                        JsbEntity(
                            lastId,
                            binding.holidayTxI.text.toString(),
                            binding.holidayTxIII.text.toString(),
                            binding.mainThreeEtI.text.toString(),
                            bgid
                        )
                    )
                    toastShort("修改成功")
                    Thread.sleep(500)
                    finish()
                } else if (binding.holidayTxI.text.isEmpty()) {
                    toastShort("请输入标题")
                } else if (binding.mainThreeEtI.text.isEmpty()) {
                    toastShort("请输入内容")
                }

            }
        } else {
            // A new entry's time is the current moment in the default locale, cut to minutes.
            binding.holidayTxIII.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
            binding.edit.setOnClickListener {
                if (binding.holidayTxI.text.isNotEmpty() && binding.mainThreeEtI.text.isNotEmpty()) {
                    // The id 0 marks the entity as new, the same sentinel initView checks for.
                    model.insertOneJsb(
                        JsbEntity(
                            0,
                            binding.holidayTxI.text.toString(),
                            binding.holidayTxIII.text.toString(),
                            binding.mainThreeEtI.text.toString(),
                            bgid
                        )
                    )
                    toastShort("添加成功")
                    Thread.sleep(500)
                    finish()
                } else if (binding.holidayTxI.text.isEmpty()) {
                    toastShort("请输入标题")
                } else if (binding.mainThreeEtI.text.isEmpty()) {
                    toastShort("请输入内容")
                }
            }
        }
        // Copies the loaded entry into all three views, replacing anything already typed.
        model.jsbOne.observe(this@JsbAnotherActivity) {
            binding.holidayTxI.setText(it.title)
            binding.holidayTxIII.text = it.day
            binding.mainThreeEtI.setText(it.des)
        }
    }
}
