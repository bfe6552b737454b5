@file:JvmName("Storage")

package com.th.hotjob.core.storage

import android.content.Context
import app.storage.PrefsManager

/** The app's one preferences file, wrapped in PrefsManager. */
fun getLocalData(context: Context): PrefsManager =
    PrefsManager(context.applicationContext.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))

/**
 * An alias of getLocalData; both open the same private preferences file named after the package.
 */
fun getLocalStorage(context: Context): PrefsManager = getLocalData(context)
