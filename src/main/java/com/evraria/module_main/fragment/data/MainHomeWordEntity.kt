/*
 * Holds one word and its pinyin, shown by MainHomeWordAdapter rows.
 */
package com.evraria.module_main.fragment.data

data class MainHomeWordEntity(
  val pinyin: String,
  val word: String
)
