/*
 * Small Android helpers, callable from Java through the Util class: a loading dialog, a wage pin
 * drawn into a bitmap, keyboard hiding and an EditText text-change hook. None keeps state between
 * calls.
 */
@file:JvmName("Util")

package com.th.hotjob.core.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.th.hotjob.R
import java.text.DecimalFormat

/** The app's loading dialog: not cancelable, not shown until the caller shows it. */
fun createLoadingDialog(context: Context): Dialog {
    val dialog = Dialog(context, R.style.CustomDialogLoading)
    dialog.setContentView(R.layout.view_dialog_loading)
    // The back key and outside taps won't dismiss it, so the caller must call dismiss.
    dialog.setCancelable(false)
    return dialog
}

/** A map pin that shows the minimum wage, coloured by employment type (99: hot job). */
fun createPriceMarker(context: Context, wageMin: String, employmentType: Int): Bitmap {
    val color = when (employmentType) {
        99 -> ContextCompat.getColor(context, R.color.colorRedText)
        1 -> ContextCompat.getColor(context, R.color.colorGreenText)
        2 -> ContextCompat.getColor(context, R.color.colorOrangeText)
        else -> ContextCompat.getColor(context, R.color.colorVioletText)
    }
    // Numeric wages get grouping, so "15000" gives "15,000 ฿". Text that isn't a number is shown
    // as given, with the same " ฿" suffix.
    val text = (wageMin.toDoubleOrNull()?.let { DecimalFormat("#,###,###,###").format(it) } ?: wageMin) + " ฿"
    val density = context.resources.displayMetrics.density
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Sizes scale with screen density. At density 2 the text is 28 px and the padding 12 px, so
    // the pin is 52 px tall and the text width plus 24 px wide.
    paint.textSize = 14 * density
    val padding = 6 * density
    val width = (paint.measureText(text) + 2 * padding).toInt()
    val height = (paint.textSize + 2 * padding).toInt()
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    paint.color = color
    canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), padding, padding, paint)
    paint.color = Color.WHITE
    // The baseline sits padding plus descent above the bottom, so descenders end padding px from
    // the edge.
    canvas.drawText(text, padding, height - padding - paint.descent(), paint)
    return bitmap
}

/** Hides the soft keyboard from the activity's focused view. */
fun hideKeyboard(activity: Activity) {
    // With no focused view there is no window token, so it returns without hiding.
    val view = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Calls [afterTextChanged] with the new text after every edit. */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }
    })
}
