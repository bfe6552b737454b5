/*
 * Turns each incoming push data message into either an in-app broadcast or a system notification.
 * The data map is copied into an FCMModel, and a message of type "1" is also added to the stored
 * notify list. A stored open-app flag picks the path: MainActivity sets it to 1 in onResume and
 * back to 0 in onPause. When it is 1, the model goes to FcmReceiver as a broadcast; otherwise a
 * notification is built that opens Launcher with the model as JSON.
 */
package com.th.hotjob.firebase

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.th.hotjob.Launcher
import com.th.hotjob.R
import com.th.hotjob.core.storage.getLocalStorage
import app.fcm.FCMModel
import notify.model.Notify
import java.net.URL
import java.util.Date

/**
 * The lint check for a missing token-refresh override is silenced; this service only overrides
 * message handling.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class FBMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val params: Map<String, String> = remoteMessage.data
        val context: Context = applicationContext

        // A data map with zero or one entry is ignored, so a payload holding only one key does
        // nothing at all.
        if (params.isNotEmpty() && params.size != 1) {
            val fcmModel = FCMModel()
            // Every key read below must be present, because getValue throws when a key is absent;
            // idPushMessage must also be numeric, or toInt throws.
            fcmModel.id = params.getValue("idPushMessage").toInt()
            fcmModel.title = params.getValue("title")
            fcmModel.body = params.getValue("body")
            fcmModel.typeMsg = params.getValue("type_msg")
            fcmModel.pictureUrl = params.getValue("picture_url")
            fcmModel.key1 = params.getValue("key1")
            fcmModel.key2 = params.getValue("key2")
            fcmModel.key3 = params.getValue("key3")
            fcmModel.key4 = params.getValue("key4")
            fcmModel.key5 = params.getValue("key5")
            fcmModel.sendTime = params.getValue("sendtime")

            // Only type "1" messages are kept in the notify list that MainActivity scans for
            // unread entries to show the profile badge; other types are shown but not stored.
            if (fcmModel.typeMsg == "1"){
                val list: ArrayList<Notify> = getLocalStorage(this).getNotifyList()
                list.add(Notify(fcmModel.id, fcmModel.title, false, fcmModel.sendTime))
                getLocalStorage(this).saveNotifyList(list)
            }

            // The flag is 1 only between MainActivity.onResume and onPause, so an app in the
            // foreground gets a broadcast instead of a system notification.
            if (getLocalStorage(this).getOpenApp() == 1) {
                val intent = Intent()
                intent.putExtra("FCMModel", fcmModel)
                intent.action = "com.th.hotjob.onMessageReceived"
                // Setting the package limits the broadcast to receivers inside this app, such as
                // the FcmReceiver that MainActivity registers.
                intent.setPackage("com.th.hotjob")
                sendBroadcast(intent)
            } else {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The app name serves as both channel id and channel name.
                val channelId = getString(R.string.app_name)

                val builder: NotificationCompat.Builder
                var channel: NotificationChannel? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel = NotificationChannel(
                        channelId,
                        channelId,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    // This runs for every message; creating a channel that already exists does not
                    // reset its user-changed settings.
                    notificationManager.createNotificationChannel(channel)
                }
                val intent: Intent
                intent = Intent(this, Launcher::class.java)
                // Launcher receives the model as a Gson JSON string under fcm_model, unlike the
                // broadcast, which carries the object itself.
                intent.putExtra("fcm_model", Gson().toJson(fcmModel))

                // addParentStack builds the back stack from the parents declared for Launcher, so
                // Back from the opened screen follows that chain.
                val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
                    .addParentStack(Launcher::class.java)
                    .addNextIntent(intent)
                val resultPendingIntent: PendingIntent? =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)

                // The channel id is attached further down, only on API 26 and above.
                builder = NotificationCompat.Builder(context)
                builder.setSmallIcon(R.mipmap.ic_launcher_round)
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                builder.setContentTitle(fcmModel.title)
                builder.setContentText(fcmModel.body)
                val bigTextStyle = androidx.core.app.NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(fcmModel.body)
                builder.setStyle(bigTextStyle)
                builder.setContentIntent(resultPendingIntent)
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                try {
                    // The picture is fetched only when picture_url is not empty; any download or
                    // decode failure is caught below, and the notification is still posted with
                    // the big-text style.
                    if (fcmModel.pictureUrl != "") {
                        val url = URL(fcmModel.pictureUrl)
                        val image =
                            url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        bigPictureStyle.bigPicture(image)
                        // Passing a Bitmap-typed null picks the Bitmap overload, which hides the
                        // large icon while the picture is expanded; setLargeIcon then shows the
                        // picture as the collapsed thumbnail.
                        val noLargeIcon: Bitmap? = null
                        bigPictureStyle.bigLargeIcon(noLargeIcon)
                        builder.setStyle(bigPictureStyle)
                        builder.setLargeIcon(image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId)
            }
            builder.setAutoCancel(true)

            val notification: Notification = builder.build()
            // The id is the current time in whole seconds kept within Int range; for example 5,000
            // ms gives id 5. Two messages in the same second share an id, so the later replaces
            // the earlier.
            val notificationId = (Date().time / 1000L % Int.MAX_VALUE).toInt()
            notificationManager.notify(notificationId, notification)}
        }
    }
}
