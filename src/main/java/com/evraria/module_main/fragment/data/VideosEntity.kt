/*
 * Mutable video entry bound by ActiveVideoAdapter04; markP defaults to markPDefault.
 */
package com.evraria.module_main.fragment.data

data class VideosEntity(
  var imageUrl: String,
  var title: String,
  var message: String,
  var bid: String,
  var markP : Int = markPDefault
)
