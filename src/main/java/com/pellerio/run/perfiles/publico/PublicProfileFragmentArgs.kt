/*
 * Holds the required uid argument of the public profile destination and converts it to and from a
 * Bundle or a SavedStateHandle under the key "uid". There is no default, so both readers fail with
 * IllegalArgumentException rather than build an instance without a uid.
 */
package com.pellerio.run.perfiles.publico

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PublicProfileFragmentArgs(
    val uid: String
) : NavArgs {
    fun toBundle() = Bundle().apply { putString("uid", uid) }
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply { set("uid", uid) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PublicProfileFragmentArgs {
            bundle.classLoader = PublicProfileFragmentArgs::class.java.classLoader
            // The key is checked first, so an absent key and a key mapped to null raise different
            // messages, and in neither case is an instance built.
            if (!bundle.containsKey("uid")) {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            return PublicProfileFragmentArgs(
                bundle.getString("uid")
                    ?: throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value.")
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicProfileFragmentArgs {
            // This is the same two-step check as fromBundle, applied to the handle.
            if (!savedStateHandle.contains("uid")) {
                throw IllegalArgumentException("Required argument \"uid\" is missing and does not have an android:defaultValue")
            }
            return PublicProfileFragmentArgs(
                savedStateHandle.get<String>("uid")
                    ?: throw IllegalArgumentException("Argument \"uid\" is marked as non-null but was passed a null value")
            )
        }
    }
}
