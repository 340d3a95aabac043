/*
 * Carries the trivia screen's single required integer, orden, between a Bundle or SavedStateHandle
 * and a typed object. toBundle and toSavedStateHandle write it under the key orden, and the two
 * companion readers reverse them. Both readers throw IllegalArgumentException when the key is
 * absent.
 */
package com.pellerio.run.game26.ui.trivia

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TriviaFragmentArgs(
  val orden: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("orden", this.orden)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("orden", this.orden)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TriviaFragmentArgs {
      bundle.setClassLoader(TriviaFragmentArgs::class.java.classLoader)
      val __orden : Int
      // getInt returns 0 for a missing key, so presence is checked first to tell an absent
      // argument apart from a real 0.
      if (bundle.containsKey("orden")) {
        __orden = bundle.getInt("orden")
      } else {
        throw IllegalArgumentException("Required argument \"orden\" is missing and does not have an android:defaultValue")
      }
      return TriviaFragmentArgs(__orden)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TriviaFragmentArgs {
      val __orden : Int?
      if (savedStateHandle.contains("orden")) {
        __orden = savedStateHandle["orden"]
        // The key can be present with a null value, which cannot become a non-null Int.
        if (__orden == null) {
          throw IllegalArgumentException("Argument \"orden\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orden\" is missing and does not have an android:defaultValue")
      }
      return TriviaFragmentArgs(__orden)
    }
  }
}
