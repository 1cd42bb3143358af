/*
 * Record that Gson parses from a JSON asset: vid, cover and title.
 */
package com.evraria.module_main.fragment.data

data class lianzi(
    val vid: String,
    val cover: String,
    val title: String
)
