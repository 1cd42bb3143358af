/*
 * Holds the color and stroke width recorded for each saved stroke.
 */
package com.evraria.module_main.fragment.PaintingData

data class PathStyle(val color: Int, val strokeWidth: Float)
