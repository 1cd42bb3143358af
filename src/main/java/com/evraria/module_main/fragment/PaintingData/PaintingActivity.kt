/*
 * Runs a handwriting practice screen: a large guide character, shown in a font picked from a list,
 * sits beside a drawing area the user traces over. The controls toggle the guide, set stroke color
 * and width, clear, undo and redo strokes, and save the drawing as a PNG to the photo album once
 * storage permission is requested. The activity keeps only the guide's visibility flag. Stroke
 * state lives in binding.pv, which receives each click as a call and reports its result through a
 * return value that the activity turns into a toast.
 */
package com.evraria.module_main.fragment.PaintingData

import android.graphics.Bitmap
import android.text.Editable
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ActivityPaintingBinding
import com.evraria.module_permission.requestPermission

class PaintingActivity : BaseViewModelActivity<ActivityPaintingBinding, BaseViewModel>() {
	/**
	 * Tracks whether the guide character is shown; it starts true, so the first tap on btnClear
	 * hides it.
	 */
	private var isVisible = true
	override fun createViewModel(): BaseViewModel {
		return BaseViewModel();
	}

	override fun createViewBinding(): ActivityPaintingBinding {
		return ActivityPaintingBinding.inflate(layoutInflater);
	}

	override fun initView() {
		// Built once here and shared by every tap on llColor through showColorPicker.
		val colorPicker = ColorPicker(this);
		// getString may return null, in which case a one-character default is used; the guide and
		// the edit box always start with the same text.
		val text = getString("character") ?: "字";
		binding.tvCharacter.text = text;
		binding.etCharacter.text = Editable.Factory.getInstance().newEditable(text)
		binding.btnEnter.setOnClickListener {
			// A new option picker is built on every tap; the names given to setData must match the
			// when branches below character for character.
			val picker = OptionPicker(this);
			picker.setData(listOf(
				"东方大楷", "兰亭集序书法体", "动感超人", "北方行书", "古韵简体", "基督山伯爵", "建刚草稿体", "彼岸花", "斑点狗体", "方正大草简体", "方正显仁简体", "晨光大字",
				"橙子故事", "流畅书写体", "画溪手写草字", "经典繁行书", "罗西钢笔行楷", "茶卡瘦金简体", "迷你简瘦金书", "迷你简雪君", "風涯毛筆字CliffPro", "默陌信笺手写体"
			));
			// Only the picked string is used and the index is ignored: for example, choosing 北方行书
			// loads R.font.w2.
			picker.setOnOptionPickedListener { _, item ->
				when (item) {
					"东方大楷" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.dongfangdakai)
					}

					"兰亭集序书法体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w)
					}

					"动感超人" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w1)
					}

					"北方行书" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w2)
					}

					"古韵简体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w3)
					}

					"基督山伯爵" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w4)
					}

					"建刚草稿体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w5)
					}

					"彼岸花" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w6)
					}

					"斑点狗体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w7)
					}

					"方正大草简体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w8)
					}

					"方正显仁简体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w9)
					}

					"晨光大字" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w10)
					}

					"橙子故事" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w11)
					}

					"流畅书写体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w12)
					}

					"画溪手写草字" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w13)
					}

					"经典繁行书" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w14)
					}

					"罗西钢笔行楷" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w15)
					}

					"茶卡瘦金简体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w16)
					}

					"迷你简瘦金书" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w17)
					}

					"迷你简雪君" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w18)
					}

					"風涯毛筆字CliffPro" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w19)
					}

					"默陌信笺手写体" -> {
						binding.tvCharacter.typeface = resources.getFont(R.font.w20)
					}

					else -> {
						// Reached only by a string not listed above; it falls back to the same
						// font as the first entry.
						binding.tvCharacter.typeface = resources.getFont(R.font.dongfangdakai)
					}
				}
			}
			picker.show();
		}
		binding.btnClear.setOnClickListener {
			// INVISIBLE rather than GONE keeps the character's space in the layout; the button
			// label flips to name the opposite action.
			if (isVisible) {
				isVisible = false
				binding.btnClear.text = "显示"
				binding.tvCharacter.visibility = View.INVISIBLE;
			} else {
				isVisible = true
				binding.btnClear.text = "隐藏"
				binding.tvCharacter.visibility = View.VISIBLE;
			}
		}
		binding.llColor.setOnClickListener {
			showColorPicker(colorPicker, this, it)
		}
		binding.bt1.setOnClickListener {
			binding.pv.clearLines();
		}
		binding.bt2.setOnClickListener {
			// undo and redo return false when there is no step to move over, and only then is a
			// toast shown.
			if (!binding.pv.undo()) {
				toastShort("没有可撤销的操作")
			}
		}
		binding.bt3.setOnClickListener {
			if (!binding.pv.redo()) {
				toastShort("没有可重做的操作")
			}
		}
		binding.bt4.setOnClickListener {
			// Each pair is a permission name and the rationale text passed with it; the save runs
			// inside the lambda given to requestPermission.
			val permissions = mutableListOf(
				"android.permission.READ_MEDIA_IMAGES" to "获取存储权限，用于保存图片",
				"android.permission.READ_MEDIA_VISUAL_USER_SELECTED" to "获取存储权限，用于保存图片"
			);
			requestPermission(this, permissions) {
				// Null when no stroke is in the visible history, so an empty canvas is never
				// saved.
				val drawingBitmap: Bitmap? = binding.pv.getDrawingBitmap();
				if (null != drawingBitmap) {
					showLoadingDialog();
					// View.postDelayed runs the save on the main thread one second after the
					// loading dialog is shown; the dialog is hidden on both success and failure.
					binding.root.postDelayed({
						// save2Album returns null when writing fails; on success the media scanner
						// is asked to index the file so it appears in the gallery.
						val savedFile = ImageUtils.save2Album(drawingBitmap, Bitmap.CompressFormat.PNG)
						if (null != savedFile) {
							FileUtils.notifySystemToScan(savedFile);
							toastShort("保存成功");
						} else {
							toastShort("保存失败");
						}
						hideLoadingDialog();
					}, 1000);
				} else {
					toastShort("未写笔画不可保存哦");
				}
			}
		}
		binding.sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				binding.tvSize.text = progress.toString();
				binding.pv.setStrokeWidth(progress.toFloat());
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
		// Setting progress fires onProgressChanged only when the value changes, so the label and
		// stroke width are also set here directly to the default of 42.
		binding.tvSize.text = 42.toString();
		binding.sb.progress = 42;
		binding.pv.setStrokeWidth(42f)
	}

	private fun showColorPicker(colorPicker: ColorPicker, activity: PaintingActivity, view: View) {
		// The listener is replaced on every open. Inside this lambda, it is the picked color int.
		colorPicker.setOnColorPickListener {
			binding.pv.setStrokeColor(it)
			binding.tvColor.setBackgroundColor(it)
		}
		colorPicker.show();
	}
}
