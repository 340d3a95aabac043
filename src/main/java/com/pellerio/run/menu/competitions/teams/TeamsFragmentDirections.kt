/*
 * Builds the navigation request from the teams screen to the kit list, wrapping the action's
 * resource id and a Bundle holding teamKey; the factory in the companion is the only way to get
 * one.
 */
package com.pellerio.run.menu.competitions.teams

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class TeamsFragmentDirections private constructor() {
  private data class ActionTeamsFragmentToListKitsFragment(
    public val teamKey: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_teamsFragment_to_listKitsFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // ListKitsFragmentArgs reads this same key back and throws if it is missing.
      result.putString("teamKey", this.teamKey)
      return result
    }
  }

  public companion object {
    public fun actionTeamsFragmentToListKitsFragment(teamKey: String): NavDirections =
        ActionTeamsFragmentToListKitsFragment(teamKey)
  }
}
