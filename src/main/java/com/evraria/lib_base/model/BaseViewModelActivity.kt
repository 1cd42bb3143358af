/*
 * Gives activities a fixed start-up order plus a few small helpers. onCreate inflates the binding
 * and sets its root as the content before it takes the model, so initView can use both the binding
 * and the model. The helpers read extras from the launching intent, show a short toast, and show
 * or dismiss a DialogX wait dialog.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Sets the binding from createViewBinding() as the content, takes the model from createViewModel(),
 * then calls initView().
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var model: VM

    abstract fun createViewBinding(): VB

    abstract fun createViewModel(): VM

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        model = createViewModel()
        initView()
    }

    /** The launching intent's extra, null where absent. */
    fun getString(key: String): String? = intent.getStringExtra(key)

    /** The launching intent's extra, 0 where absent. */
    fun getInt(key: String): Int = intent.getIntExtra(key, 0)

    fun toastShort(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog() {
        // The painting tests look for this text on screen while a save is running.
        WaitDialog.show("加载中")
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }
}
