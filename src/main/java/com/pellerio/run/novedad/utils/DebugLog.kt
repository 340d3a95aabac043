package com.pellerio.run.novedad.utils

import android.util.Log
import com.pellerio.run.BuildConfig

/** Debug-build logging: silent in release builds. */
object DebugLog {
    fun d(tag: String, msg: String) {
        if (BuildConfig.DEBUG) Log.d(tag, msg)
    }
}
