/*
 * Builds navigation directions from the team-selected screen to the kit-selected screen. The
 * companion factory is the only way to get one, and it returns a NavDirections whose Bundle
 * carries imageUrl under key "imageUrl".
 */
package com.pellerio.run.novedad

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class TeamSelectedFragmentDirections private constructor() {
  private data class ActionTeamSelectedFragmentToKitSelectedFragment(
    public val imageUrl: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_teamSelectedFragment_to_kitSelectedFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  public companion object {
    /**
     * The private data class stays hidden, so callers receive only the NavDirections interface.
     */
    public fun actionTeamSelectedFragmentToKitSelectedFragment(imageUrl: String): NavDirections =
        ActionTeamSelectedFragmentToKitSelectedFragment(imageUrl)
  }
}
