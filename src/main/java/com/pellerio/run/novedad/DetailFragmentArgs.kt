/*
 * Holds the one non-null "clave" argument and converts it to and from a Bundle or a
 * SavedStateHandle under the same "clave" key. Both factory methods throw IllegalArgumentException
 * when the key is absent or maps to null, so every instance carries a string. An empty string
 * still passes here, while DetailFragment, reading the bundle directly, returns early on a blank
 * value.
 */
package com.pellerio.run.novedad

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(
    val clave: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clave", this.clave)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clave", this.clave)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            // Sets the loader before any read so the bundle unpacks its contents with this class's
            // loader.
            bundle.setClassLoader(DetailFragmentArgs::class.java.classLoader)
            val __clave : String?
            if (bundle.containsKey("clave")) {
                __clave = bundle.getString("clave")
                // A key that is present but holds null gets its own message, separate from the
                // missing-key case below.
                if (__clave == null) {
                    throw IllegalArgumentException("Argument \"clave\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clave\" is missing and does not have an android:defaultValue")
            }
            return DetailFragmentArgs(__clave)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DetailFragmentArgs {
            val __clave : String?
            if (savedStateHandle.contains("clave")) {
                __clave = savedStateHandle["clave"]
                if (__clave == null) {
                    throw IllegalArgumentException("Argument \"clave\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clave\" is missing and does not have an android:defaultValue")
            }
            return DetailFragmentArgs(__clave)
        }
    }
}
