/*
 * Carries one string argument, teamKey, between a navigation destination and its Bundle or
 * SavedStateHandle form, and uses an empty string when the key is absent. toBundle and
 * toSavedStateHandle write the value under the literal key "teamKey". The companion's fromBundle
 * and fromSavedStateHandle read it back under that same key, so all four methods must agree on the
 * string.
 */
package com.pellerio.run.chat.kitspicker.sendpicker

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MultiSelectKitsFragmentArgs(
    val teamKey: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("teamKey", this.teamKey)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("teamKey", this.teamKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiSelectKitsFragmentArgs {
            // The class loader is set before any value is read, so stored values can be rebuilt
            // with this app's classes.
            bundle.setClassLoader(MultiSelectKitsFragmentArgs::class.java.classLoader)
            val __teamKey : String?
            if (bundle.containsKey("teamKey")) {
                __teamKey = bundle.getString("teamKey")
                // A key that is present but maps to null is rejected, not replaced by the default.
                // Only a missing key yields the empty string.
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                __teamKey = ""
            }
            return MultiSelectKitsFragmentArgs(__teamKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MultiSelectKitsFragmentArgs {
            val __teamKey : String?
            if (savedStateHandle.contains("teamKey")) {
                __teamKey = savedStateHandle["teamKey"]
                // Same rule as fromBundle: a teamKey set to null in the handle throws, while an
                // absent key falls back to "".
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value")
                }
            } else {
                __teamKey = ""
            }
            return MultiSelectKitsFragmentArgs(__teamKey)
        }
    }
}
