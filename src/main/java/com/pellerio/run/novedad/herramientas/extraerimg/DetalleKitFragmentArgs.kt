/*
 * Wraps the single required string argument "kitId" and converts it to and from a Bundle or a
 * SavedStateHandle. Both read paths throw IllegalArgumentException when the key is missing or
 * holds null, so every instance built by them carries a non-null id.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DetalleKitFragmentArgs(
  val kitId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("kitId", this.kitId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("kitId", this.kitId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetalleKitFragmentArgs {
      // Sets the class loader before reading, so the bundle unparcels its contents with this app's
      // loader.
      bundle.classLoader = DetalleKitFragmentArgs::class.java.classLoader
      val __kitId : String?
      if (bundle.containsKey("kitId")) {
        __kitId = bundle.getString("kitId")
        // A key that is present but holds null is rejected with its own message, separate from the
        // message for a missing key.
        if (__kitId == null) {
          throw IllegalArgumentException("Argument \"kitId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"kitId\" is missing and does not have an android:defaultValue")
      }
      return DetalleKitFragmentArgs(__kitId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DetalleKitFragmentArgs {
      val __kitId : String?
      if (savedStateHandle.contains("kitId")) {
        __kitId = savedStateHandle["kitId"]
        if (__kitId == null) {
          throw IllegalArgumentException("Argument \"kitId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"kitId\" is missing and does not have an android:defaultValue")
      }
      return DetalleKitFragmentArgs(__kitId)
    }
  }
}
