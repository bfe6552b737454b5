/*
 * Gives Java and Kotlin callers static helpers for a loading dialog, map camera and marker
 * objects, and two AlertDialog flows; each dialog method builds and shows its dialog in one call
 * and reports the user's choice only through its callbacks.
 */
package app.binding

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.th.hotjob.R
import com.th.hotjob.core.util.createLoadingDialog

/** The app's dialog and map helpers. */
object AppDialogUtils {

    @JvmStatic
    fun createProgressDialog(context: Context): Dialog = createLoadingDialog(context)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)

    @JvmStatic
    fun bitmapDescriptor(drawableRes: Int): BitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableRes)

    /** A pick-one list; [onSelect] gets the chosen item, [onCancel] runs when the list is dismissed unpicked. */
    @JvmStatic
    fun showListDialog(activity: Activity, title: String, items: List<String>, onSelect: (String) -> Unit, onCancel: (() -> Unit)?) {
        // The click index picks from the same list, so tapping the second of ["A", "B"] calls
        // onSelect("B"); an item tap dismisses without cancelling, so onCancel runs only when the
        // dialog is cancelled, as by back press.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> onSelect(items[which]) }
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }

    /** A confirmation dialog: confirm runs [onOk], cancel runs [onCancel]. */
    @JvmStatic
    fun showConfirmDialog(context: Context, title: String, message: String, onOk: () -> Unit, onCancel: (() -> Unit)?) {
        // No cancel listener is set, so a back press runs neither callback; with a null onCancel
        // the cancel button just closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onOk() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
            .show()
    }
}
