/*
 * Lets the user create a new entry or edit an existing one, each with a title, a time and content,
 * and saves it through MyViewModel. initView reads the ID argument and picks a mode. In edit mode
 * it asks the model for that entry, and the jsbOne observer copies it into the form. In new mode
 * the time field is stamped with the current minute. The toolbar's right view then checks both
 * text fields, builds a JsbEntity from the form, calls updateJsb or insertOneJsb and closes the
 * screen.
 */
package com.evraria.module_main.fragment.activity

import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.setOnFastClickListener
import com.evraria.module_main.databinding.ActivityJsbBinding
import com.evraria.module_main.fragment.entity.JsbEntity
import com.evraria.module_main.model.MyViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JsbActivity : BaseViewModelActivity<ActivityJsbBinding, MyViewModel>() {
    override fun createViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun createViewBinding(): ActivityJsbBinding {
        return ActivityJsbBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val lastId = getInt("ID")
        // A non-zero ID edits an existing entry, otherwise a new one is created
        if (lastId != 0) {
            // The form is filled by the jsbOne observer below, not here, so tvTime holds the
            // entry's stored day and the update writes that day back unchanged.
            model.queryOne(lastId)
            binding.tb.rightView.setOnFastClickListener {
                // Both fields must be non-empty. When both are empty, only the title prompt
                // appears because the title branch is tested first.
                if (binding.etTitle.text.isNotEmpty() && binding.etContent.text.isNotEmpty()) {
                    model.updateJsb(
                        JsbEntity(
                            lastId,
                            binding.etTitle.text.toString(),
                            binding.tvTime.text.toString(),
                            binding.etContent.text.toString()
                        )
                    )
                    toastShort("修改成功")
                    Thread.sleep(500)
                    finish()
                } else if (binding.etTitle.text.isEmpty()) {
                    toastShort("请输入标题")
                } else if (binding.etContent.text.isEmpty()) {
                    toastShort("请输入内容")
                }

            }
        } else {
            // The pattern keeps minutes but drops seconds, so two entries made within the same
            // minute show the same time.
            binding.tvTime.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
            binding.tb.rightView.setOnFastClickListener {
                if (binding.etTitle.text.isNotEmpty() && binding.etContent.text.isNotEmpty()) {
                    // The id passed is 0, the same value initView treats as meaning no existing
                    // entry.
                    model.insertOneJsb(
                        JsbEntity(
                            0,
                            binding.etTitle.text.toString(),
                            binding.tvTime.text.toString(),
                            binding.etContent.text.toString()
                        )
                    )
                    toastShort("添加成功")
                    Thread.sleep(500)
                    finish()
                } else if (binding.etTitle.text.isEmpty()) {
                    toastShort("请输入标题")
                } else if (binding.etContent.text.isEmpty()) {
                    toastShort("请输入内容")
                }
            }
        }
        // Registered in both modes. When it receives the entry requested by queryOne, it
        // overwrites all three fields.
        model.jsbOne.observe(this@JsbActivity) {
            binding.etTitle.setText(it.title)
            binding.etContent.setText(it.des)
            binding.tvTime.text = it.day
        }
    }
}
