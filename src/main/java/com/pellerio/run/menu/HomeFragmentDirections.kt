/*
 * Creates the three navigation requests leaving the home menu: to kits, to teams and to a details
 * screen. Each private data class carries one String, puts it in the Bundle under its own key
 * (category, competitionKey or imageUrl) and reports its own action id. The companion factories
 * are the only way to build them and return them as plain NavDirections.
 */
package com.pellerio.run.menu

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class HomeFragmentDirections private constructor() {
    /**
     * As a data class, two requests with the same category compare equal.
     */
    private data class ActionHomeToKits(
        val category: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionHomeToKits

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("category", category)
            return bundle
        }
    }

    private data class ActionHomeToTeamsFragment(
        val competitionKey: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionHomeToTeamsFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("competitionKey", competitionKey)
            return bundle
        }
    }

    private data class ActionHomeFragmentToDetallesFragment(
        val imageUrl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_detallesFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("imageUrl", imageUrl)
            return bundle
        }
    }

    /**
     * Each factory maps one action id to one argument; a new destination needs both a class and a
     * factory here.
     */
    companion object {
        fun actionHomeToKits(category: String): NavDirections =
                ActionHomeToKits(category)

        fun actionHomeToTeamsFragment(competitionKey: String): NavDirections =
                ActionHomeToTeamsFragment(competitionKey)

        fun actionHomeFragmentToDetallesFragment(imageUrl: String): NavDirections =
                ActionHomeFragmentToDetallesFragment(imageUrl)
    }
}
