/*
 * Builds the navigation request from the competitions screen to the teams screen, pairing the
 * action's resource id with a Bundle that holds competitionKey; callers go through the companion
 * factory, since neither class can be constructed directly.
 */
package com.pellerio.run.menu.competitions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class CompetitionsFragmentDirections private constructor() {
  private data class ActionCompetitionsFragmentToTeamsFragment(
    public val competitionKey: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_competitionsFragment_to_teamsFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // This key must match the one TeamsFragmentArgs reads back, or the receiving side throws for
      // a missing argument.
      result.putString("competitionKey", this.competitionKey)
      return result
    }
  }

  public companion object {
    public fun actionCompetitionsFragmentToTeamsFragment(competitionKey: String): NavDirections =
        ActionCompetitionsFragmentToTeamsFragment(competitionKey)
  }
}
