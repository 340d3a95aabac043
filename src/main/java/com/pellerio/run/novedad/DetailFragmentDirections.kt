/*
 * Builds the NavDirections for the two actions that leave DetailFragment, each pairing an action
 * id with a one-entry Bundle. The private constructor and private action classes leave the
 * companion functions as the only way to get one. The "teamKey" and "competitionKey" keys match
 * the bundles that DetailFragment.navigateOnClick builds for the same action ids.
 */
package com.pellerio.run.novedad

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class DetailFragmentDirections private constructor() {
    /**
     * As a data class, two directions with the same key compare equal.
     */
    private data class ActionDetailFragmentToTeamSelectedFragment(
        val teamKey: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_detailFragment_to_teamSelectedFragment

        /**
         * Builds a new Bundle on each call, so callers cannot change the stored key through it.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("teamKey", this.teamKey)
            return result
        }
    }

    private data class ActionDetailFragmentToCompetitionSelectedFragment(
        val competitionKey: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_detailFragment_to_competitionSelectedFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("competitionKey", this.competitionKey)
            return result
        }
    }

    companion object {
        fun actionDetailFragmentToTeamSelectedFragment(teamKey: String): NavDirections =
                ActionDetailFragmentToTeamSelectedFragment(teamKey)

        fun actionDetailFragmentToCompetitionSelectedFragment(competitionKey: String): NavDirections =
                ActionDetailFragmentToCompetitionSelectedFragment(competitionKey)
    }
}
