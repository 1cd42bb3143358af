/*
 * Keeps notes in the jsb table of a SQLite file, reached through a helper that opens when the
 * model is built. Every model opens the same file, so one model sees what another has written.
 * Reads publish through LiveData: queryAllJsb fills jsbAll with all rows in id order, and queryOne
 * fills jsbOne. The write methods only change the table, so callers must query again to see their
 * effect.
 */
package com.evraria.module_main.model

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.module_main.fragment.entity.JsbEntity

/** The notes, kept in a SQLite database on the device. */
class MyViewModel : BaseViewModel() {
    val jsbAll = MutableLiveData<MutableList<JsbEntity>>()
    val jsbOne = MutableLiveData<JsbEntity>()

    /**
     * Utils.getApp supplies the context, which needs Utils.init from MainApp to have run first.
     */
    private val db = object : SQLiteOpenHelper(Utils.getApp(), "jsb.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE jsb (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                    "day TEXT NOT NULL, des TEXT NOT NULL, img INTEGER NOT NULL DEFAULT 0)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }.writableDatabase

    fun queryAllJsb() {
        jsbAll.value = query(null, null)
    }

    fun queryOne(id: Int) {
        // When no row matches, jsbOne keeps its previous value.
        query("id = ?", arrayOf(id.toString())).firstOrNull()?.let { jsbOne.value = it }
    }

    /** Id 0 lets the database give one. */
    fun insertOneJsb(entity: JsbEntity) {
        db.insert("jsb", null, values(entity).apply { if (entity.id == 0) remove("id") })
    }

    fun updateJsb(entity: JsbEntity) {
        db.update("jsb", values(entity), "id = ?", arrayOf(entity.id.toString()))
    }

    fun deleteOneJsb(id: Int) {
        db.delete("jsb", "id = ?", arrayOf(id.toString()))
    }

    private fun values(entity: JsbEntity) = ContentValues().apply {
        put("id", entity.id)
        put("title", entity.title)
        put("day", entity.day)
        put("des", entity.des)
        put("img", entity.img)
    }

    /**
     * toMutableList drains the sequence inside use, before the cursor is closed.
     */
    private fun query(selection: String?, args: Array<String>?): MutableList<JsbEntity> =
        db.query("jsb", null, selection, args, null, null, "id").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // Indexes 0 to 4 follow the CREATE TABLE order of id, title, day, des and img,
                // because the query asks for all columns.
                JsbEntity(it.getInt(0), it.getString(1), it.getString(2), it.getString(3), it.getInt(4))
            }.toMutableList()
        }
}
