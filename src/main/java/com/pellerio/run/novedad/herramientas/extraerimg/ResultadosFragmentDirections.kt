/*
 * Builds the NavDirections for leaving the results screen. One carries an image URL under imageUrl
 * to the kit-selected destination, and the other goes to the kits list with no arguments. The
 * private constructor leaves the companion factories as the only way in.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pellerio.run.R

class ResultadosFragmentDirections private constructor() {
    private data class ActionResultadosFragmentToKitSelectedFragment(
        val imageUrl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_resultadosFragment_to_kitSelectedFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("imageUrl", this.imageUrl)
            return result
        }
    }

    companion object {
        fun actionResultadosFragmentToKitSelectedFragment(imageUrl: String): NavDirections =
            ActionResultadosFragmentToKitSelectedFragment(imageUrl)

        fun actionResultadosFragmentToKitsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_resultadosFragment_to_kitsFragment)
    }
}
