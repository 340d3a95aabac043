/*
 * Wraps a single integer, orden, into the navigation action from the levels screen to the trivia
 * screen, stored in the Bundle under the same key TriviaFragmentArgs reads.
 */
package com.pellerio.run.game26.ui.niveles

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class NivelesFragmentDirections private constructor() {
    private data class ActionNivelesFragmentToTriviaFragment(
        val orden: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_nivelesFragment_to_triviaFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putInt("orden", orden)
            return bundle
        }
    }

    companion object {
        fun actionNivelesFragmentToTriviaFragment(orden: Int): NavDirections =
                ActionNivelesFragmentToTriviaFragment(orden)
    }
}
