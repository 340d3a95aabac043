/*
 * Carries one required team key for a navigation destination, converting it to and from a Bundle
 * or SavedStateHandle under the same "teamKey" entry. The write methods always store the key. The
 * read methods reject a missing or null entry with IllegalArgumentException, so toBundle followed
 * by fromBundle yields an equal instance.
 */
package com.pellerio.run.novedad

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TeamSelectedFragmentArgs(
    val teamKey: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("teamKey", this.teamKey)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["teamKey"] = this.teamKey
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamSelectedFragmentArgs {
            // Sets the class loader before reading, so the bundle unparcels its contents with this
            // class's loader.
            bundle.setClassLoader(TeamSelectedFragmentArgs::class.java.classLoader)
            val __teamKey : String?
            if (bundle.containsKey("teamKey")) {
                __teamKey = bundle.getString("teamKey")
                // A key explicitly mapped to null still passes containsKey, so the null value is
                // checked separately here.
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
            }
            return TeamSelectedFragmentArgs(__teamKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TeamSelectedFragmentArgs {
            val __teamKey : String?
            if (savedStateHandle.contains("teamKey")) {
                // The stored value is read as a nullable String and rejected below if it is null.
                __teamKey = savedStateHandle["teamKey"]
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
            }
            return TeamSelectedFragmentArgs(__teamKey)
        }
    }
}
