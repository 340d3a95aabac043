/*
 * Carries the single required competitionKey into the teams screen and converts it to and from a
 * Bundle or a SavedStateHandle. The two from methods undo toBundle and toSavedStateHandle: they
 * read the same key and throw IllegalArgumentException when it is absent or null, so every
 * instance built through them holds a non-null key.
 */
package com.pellerio.run.menu.competitions.teams

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TeamsFragmentArgs(
  public val competitionKey: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("competitionKey", this.competitionKey)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("competitionKey", this.competitionKey)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TeamsFragmentArgs {
      // The bundle's class loader is set before any value is read from it.
      bundle.setClassLoader(TeamsFragmentArgs::class.java.classLoader)
      val __competitionKey : String?
      if (bundle.containsKey("competitionKey")) {
        __competitionKey = bundle.getString("competitionKey")
        // A key that is present but null gets its own message, apart from the missing-key case
        // below.
        if (__competitionKey == null) {
          throw IllegalArgumentException("Argument \"competitionKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"competitionKey\" is missing and does not have an android:defaultValue")
      }
      return TeamsFragmentArgs(__competitionKey)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TeamsFragmentArgs {
      // Follows the same checks as fromBundle, but reads from the handle with no class loader
      // step.
      val __competitionKey : String?
      if (savedStateHandle.contains("competitionKey")) {
        __competitionKey = savedStateHandle["competitionKey"]
        if (__competitionKey == null) {
          throw IllegalArgumentException("Argument \"competitionKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"competitionKey\" is missing and does not have an android:defaultValue")
      }
      return TeamsFragmentArgs(__competitionKey)
    }
  }
}
