package com.th.hotjob.ui.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.widget.EditText
import app.user.model.User

class SMSReceiver : BroadcastReceiver() {
    companion object {
        @JvmField var smsCodeField: EditText? = null
        @JvmField var smsFilter = User()
    }

        override fun onReceive(context: Context, intent: Intent) {
            // Throws if the intent carries no extras.
            val pdus = intent.extras!!["pdus"] as Array<*>
            for (i in pdus.indices) {
                val smsMessage = Telephony.Sms.Intents.getMessagesFromIntent(intent)[i]
                val smsBody = smsMessage.messageBody
                // Reading starts only once smsFilter.ref is set; a code arriving after the OTP screen
                // has let go of smsCodeField is dropped.
                if (smsFilter.ref != null) {
                    var otpCode = ""
                    val msgList = smsBody.split(" ")
                    // The code is the third word, the reference the fifth word up to ')'
                    if (msgList.size > 4) {
                        val refParts = msgList[4].split(")")
                        val otpRef = refParts[0]
                        if (smsFilter.ref == otpRef) {
                            otpCode = msgList[2]
                            smsCodeField?.setText(otpCode)
                        }
                    }
                }
            }
        }
    }
