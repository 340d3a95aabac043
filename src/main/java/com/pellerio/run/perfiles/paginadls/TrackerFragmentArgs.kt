/*
 * Holds the single optional string argument of a navigation destination and converts it to and
 * from a Bundle or a SavedStateHandle, always under the key "trackerArg". toBundle pairs with
 * fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so each pair round-trips the
 * value.
 */
package com.pellerio.run.perfiles.paginadls

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TrackerFragmentArgs(
    val trackerArg: String = ""
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("trackerArg", trackerArg)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("trackerArg", trackerArg)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerFragmentArgs {
            // Set before any read so that unparceling the Bundle uses this class's loader.
            bundle.classLoader = TrackerFragmentArgs::class.java.classLoader
            // A missing key falls back to the default, but a key that is present with a null value
            // is rejected with IllegalArgumentException.
            val tracker = if (bundle.containsKey("trackerArg")) {
                bundle.getString("trackerArg")
                    ?: throw IllegalArgumentException("Argument \"trackerArg\" is marked as non-null but was passed a null value.")
            } else ""
            return TrackerFragmentArgs(tracker)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TrackerFragmentArgs {
            val tracker = if (savedStateHandle.contains("trackerArg")) {
                savedStateHandle.get<String>("trackerArg")
                    ?: throw IllegalArgumentException("Argument \"trackerArg\" is marked as non-null but was passed a null value")
            } else ""
            return TrackerFragmentArgs(tracker)
        }
    }
}
