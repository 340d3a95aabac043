/*
 * Builds the navigation action that carries an image URL to the kit-selected destination: the
 * companion factory wraps the URL in a private NavDirections, whose action id and argument Bundle
 * the navigation component reads when the action is navigated.
 */
package com.pellerio.run.novedad.favorito

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class FavoritesFragmentDirections private constructor() {
  private data class ActionFavoritesFragmentToKitSelectedFragment(
    public val imageUrl: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_favoritesFragment_to_kitSelectedFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The receiving destination must read this same "imageUrl" key to get the URL back.
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  public companion object {
    public fun actionFavoritesFragmentToKitSelectedFragment(imageUrl: String): NavDirections =
        ActionFavoritesFragmentToKitSelectedFragment(imageUrl)
  }
}
