/*
 * Wraps a list of TTEntity values in one data class.
 */
package com.evraria.module_main.fragment.PaintingData

data class TextType(
	val list: List<TTEntity>
)
