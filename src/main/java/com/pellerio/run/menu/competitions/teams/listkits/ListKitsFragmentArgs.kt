/*
 * Holds the one required teamKey for the kit list screen and moves it in and out of a Bundle or
 * SavedStateHandle. Reading back runs in two steps: a missing key and a key holding null each
 * raise IllegalArgumentException with its own message, so a returned instance never has a null
 * teamKey.
 */
package com.pellerio.run.menu.competitions.teams.listkits

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ListKitsFragmentArgs(
  public val teamKey: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("teamKey", this.teamKey)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("teamKey", this.teamKey)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ListKitsFragmentArgs {
      // The class loader is set on the bundle before teamKey is read.
      bundle.setClassLoader(ListKitsFragmentArgs::class.java.classLoader)
      val __teamKey : String?
      if (bundle.containsKey("teamKey")) {
        __teamKey = bundle.getString("teamKey")
        // getString can return null for a present key, so null is checked apart from absence.
        if (__teamKey == null) {
          throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
      }
      return ListKitsFragmentArgs(__teamKey)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ListKitsFragmentArgs {
      val __teamKey : String?
      if (savedStateHandle.contains("teamKey")) {
        // A null stored in the handle fails the same way as in fromBundle.
        __teamKey = savedStateHandle["teamKey"]
        if (__teamKey == null) {
          throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
      }
      return ListKitsFragmentArgs(__teamKey)
    }
  }
}
