/*
 * Sets up Utils and DialogX when the process starts, before any activity or MyViewModel needs
 * them.
 */
package com.evraria.module_main

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX

class MainApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        DialogX.init(this)
    }
}
