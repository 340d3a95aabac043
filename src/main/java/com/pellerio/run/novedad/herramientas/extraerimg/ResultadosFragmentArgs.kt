/*
 * Wraps the arg_urls navigation argument, the JSON string that ResultadosFragment reads through
 * its ARG_URLS key, and converts it to and from a Bundle or a SavedStateHandle. The argument is
 * required and non-null. Both readers throw IllegalArgumentException when the key is absent or
 * maps to null, so a built instance always holds a string, though it may still be empty or
 * malformed.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ResultadosFragmentArgs(
    val argUrls: String
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("arg_urls", this@ResultadosFragmentArgs.argUrls)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("arg_urls", this@ResultadosFragmentArgs.argUrls)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultadosFragmentArgs {
            bundle.classLoader = ResultadosFragmentArgs::class.java.classLoader
            val __argUrls : String?
            if (bundle.containsKey("arg_urls")) {
                __argUrls = bundle.getString("arg_urls")
                // A key that is present but holds null is rejected just like a missing key.
                if (__argUrls == null) {
                    throw IllegalArgumentException("Argument \"arg_urls\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_urls\" is missing and does not have an android:defaultValue")
            }
            return ResultadosFragmentArgs(__argUrls)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ResultadosFragmentArgs {
            val __argUrls : String?
            if (savedStateHandle.contains("arg_urls")) {
                // Same rule as fromBundle, applied to a SavedStateHandle.
                __argUrls = savedStateHandle["arg_urls"]
                if (__argUrls == null) {
                    throw IllegalArgumentException("Argument \"arg_urls\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_urls\" is missing and does not have an android:defaultValue")
            }
            return ResultadosFragmentArgs(__argUrls)
        }
    }
}
