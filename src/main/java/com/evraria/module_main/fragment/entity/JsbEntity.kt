package com.evraria.module_main.fragment.entity

/** A note: img is the background drawable it was written on, 0 for none. */
data class JsbEntity(
    val id: Int,
    val title: String,
    val day: String,
    val des: String,
    val img: Int = 0
)
