/*
 * Holds the image picker's one string argument, pickerMode, and converts it to and from a Bundle
 * or a SavedStateHandle. Unlike the profile-editing arguments, a missing key is not an error: both
 * from-methods fall back to "profile". A key that is present but holds null still throws
 * IllegalArgumentException.
 */
package com.pellerio.run.perfiles.editarperfil

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ImagePickerFragmentArgs(
    val pickerMode: String = "profile"
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("pickerMode", pickerMode)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("pickerMode", pickerMode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImagePickerFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before the key is read.
            bundle.setClassLoader(ImagePickerFragmentArgs::class.java.getClassLoader())
            val __pickerMode : String?
            if (bundle.containsKey("pickerMode")) {
                // getString yields null both for a stored null and for a value that is not a
                // String, so either one throws below.
                __pickerMode = bundle.getString("pickerMode")
                if (__pickerMode == null) {
                    throw IllegalArgumentException("Argument \"pickerMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                // For example, an empty Bundle produces ImagePickerFragmentArgs("profile"), which
                // equals the default-constructed instance.
                __pickerMode = "profile"
            }
            return ImagePickerFragmentArgs(__pickerMode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImagePickerFragmentArgs {
            val __pickerMode : String?
            if (savedStateHandle.contains("pickerMode")) {
                __pickerMode = savedStateHandle["pickerMode"]
                if (__pickerMode == null) {
                    throw IllegalArgumentException("Argument \"pickerMode\" is marked as non-null but was passed a null value")
                }
            } else {
                // This is the same fallback as fromBundle, so both sources agree when "pickerMode"
                // was never set.
                __pickerMode = "profile"
            }
            return ImagePickerFragmentArgs(__pickerMode)
        }
    }
}
