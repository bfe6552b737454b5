/*
 * Takes a serialized FCMModel from a broadcast's extras and reports it through the shared
 * navigationView. That field must be set before a qualifying message arrives.
 */
package app.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.notify.detail.ConfirmDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.th.hotjob.R

/**
 * Shows a badge and a dialog for each pushed FCMModel whose typeMsg is not "5".
 */
class FcmReceiver: BroadcastReceiver() {

    companion object{

        /**
         * A JVM static field, so Java callers can assign it directly.
         */
        @JvmField
        var navigationView: BottomNavigationView? = null

    }

    override fun onReceive(context: Context, intent: Intent) {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // If the extras lack this key, the cast fails and throws.
            val model: FCMModel =  bundle.getSerializable("FCMModel") as FCMModel
            if(model.typeMsg != "5") {
                navigationView!!.getOrCreateBadge(R.id.navigation_profile).setVisible(true);
                ConfirmDialog(context, model).show()
            }
        }
    }
}
