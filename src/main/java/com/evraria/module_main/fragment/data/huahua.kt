/*
 * Record that Gson parses from a JSON asset, holding vid and cover.
 */
package com.evraria.module_main.fragment.data

data class huahua(
  val vid: String,
  val cover: String
)
