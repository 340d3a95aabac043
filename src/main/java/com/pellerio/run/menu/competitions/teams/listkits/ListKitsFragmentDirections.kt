/*
 * Builds the navigation request from the kit list to the details screen, carrying imageUrl in a
 * Bundle under the same key name, with the action's resource id supplied by getActionId.
 */
package com.pellerio.run.menu.competitions.teams.listkits

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class ListKitsFragmentDirections private constructor() {
  private data class ActionListKitsFragmentToDetallesFragment(
    public val imageUrl: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_listKitsFragment_to_detallesFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  public companion object {
    /**
     * Only public way to build this request; imageUrl is not checked here.
     */
    public fun actionListKitsFragmentToDetallesFragment(imageUrl: String): NavDirections =
        ActionListKitsFragmentToDetallesFragment(imageUrl)
  }
}
