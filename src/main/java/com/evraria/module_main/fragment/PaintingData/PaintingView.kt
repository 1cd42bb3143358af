/*
 * Draws freehand strokes over an optional stretched background bitmap and keeps them in an
 * undo/redo history. Touch events build the live path; on lift, a copy goes into history, and its
 * style goes into historyStyles at the same index. historyIndex marks the last visible stroke, so
 * undo and redo only move that index. A new stroke drops every entry after it.
 */
package com.evraria.module_main.fragment.PaintingData

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class PaintingView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
	View(context, attrs) {

	private val path = Path()
	private val history = mutableListOf<Path>()
	/**
	 * -1 means no stroke is visible; entries above historyIndex can be brought back with redo.
	 */
	private var historyIndex = -1
	/**
	 * saveCurrentPath reads the stroke style back from paint, which drawPaths last set from this
	 * value.
	 */
	private var currentStyle = PathStyle(Color.BLACK, 18f)
	private val paint = Paint().apply {
		isAntiAlias = true
		style = Paint.Style.STROKE
		strokeCap = Paint.Cap.ROUND
	}
	private var backgroundBitmap: Bitmap? = null
	private val historyStyles = mutableListOf<PathStyle>()

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		drawBackground(canvas)
		drawPaths(canvas)
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		val x = event.x
		val y = event.y

		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				startNewPath()
				path.moveTo(x, y)
			}

			MotionEvent.ACTION_MOVE -> {
				path.lineTo(x, y)
			}

			MotionEvent.ACTION_UP -> {
				saveCurrentPath()
			}
		}

		// Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
		invalidate()
		return true
	}

	private fun drawBackground(canvas: Canvas) {
		backgroundBitmap?.let { bitmap ->
			val src = Rect(0, 0, bitmap.width, bitmap.height)
			// The background is stretched to the view's full size without keeping its aspect
			// ratio.
			val dst = Rect(0, 0, width, height)
			canvas.drawBitmap(bitmap, src, dst, paint)
		}
	}

	private fun drawPaths(canvas: Canvas) {
		if (historyIndex >= 0) {
			for (i in 0..historyIndex) {
				val path = history[i]
				val style = historyStyles[i]
				paint.color = style.color
				paint.strokeWidth = style.strokeWidth
				canvas.drawPath(path, paint)
			}
		}
		// The live path is drawn last with currentStyle; after ACTION_UP it still holds the
		// finished stroke, which is drawn over its history copy.
		paint.color = currentStyle.color
		paint.strokeWidth = currentStyle.strokeWidth
		canvas.drawPath(path, paint)
	}

	fun setBackgroundBitmap(bitmap: Bitmap) {
		backgroundBitmap = bitmap
		invalidate()
	}

	fun clearLines() {
		path.reset()
		history.clear()
		historyStyles.clear()
		historyIndex = -1
		invalidate()
	}

	fun undo(): Boolean {
		if (historyIndex >= 0) {
			// path is reset because it still holds the last stroke after lift; without the reset,
			// an undone stroke would stay visible.
			historyIndex--
			path.reset()
			invalidate()
			return true
		}
		return false
	}

	fun redo(): Boolean {
		if (historyIndex < history.size - 1) {
			historyIndex++
			path.reset()
			invalidate()
			return true
		}
		return false
	}

	private fun startNewPath() {
		path.reset()
	}

	private fun saveCurrentPath() {
		// Example: with three strokes and historyIndex 0 after two undos, the index becomes 1,
		// entries 1 and 2 are dropped, and the new stroke is appended at 1.
		historyIndex++
		if (historyIndex < history.size) {
			history.subList(historyIndex, history.size).clear()
			historyStyles.subList(historyIndex, historyStyles.size).clear()
		}
		currentStyle = PathStyle(paint.color, paint.strokeWidth)
		historyStyles.add(currentStyle)
		// A copy is stored because path is reset and reused for the next stroke.
		history.add(Path(path))
	}

	fun getDrawingBitmap(): Bitmap? {
		if (historyIndex >= 0) {
			// Only the strokes are drawn, not the background, onto a transparent bitmap sized to
			// the view.
			val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
			val canvas = Canvas(bitmap)
			drawPaths(canvas)
			return bitmap
		}
		return null
	}

	fun setStrokeColor(color: Int) {
		// Takes effect on the next draw; saved strokes keep their own style.
		currentStyle = currentStyle.copy(color = color)
	}

	fun setStrokeWidth(width: Float) {
		currentStyle = currentStyle.copy(strokeWidth = width)
	}
}
