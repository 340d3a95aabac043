/*
 * Builds the NavDirections for the two navigation actions that leave the public profile screen.
 * Each companion function wraps its string in a private data class. That class reports an action
 * id from R and packs the string into a fresh Bundle under a single key, so callers only ever see
 * the NavDirections interface.
 */
package com.pellerio.run.perfiles.publico

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class PublicProfileFragmentDirections private constructor() {
    companion object {
        fun actionPublicoFragmentToListKitsFragment(teamKey: String): NavDirections =
            ActionPublicoFragmentToListKitsFragment(teamKey)

        fun actionPublicoFragmentToDetallesFragment(imageUrl: String): NavDirections =
            ActionPublicoFragmentToDetallesFragment(imageUrl)
    }

    private data class ActionPublicoFragmentToListKitsFragment(
        val teamKey: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_publicoFragment_to_listKitsFragment

        override fun getArguments(): Bundle = Bundle().apply { putString("teamKey", teamKey) }
    }

    private data class ActionPublicoFragmentToDetallesFragment(
        val imageUrl: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_publicoFragment_to_detallesFragment

        override fun getArguments(): Bundle = Bundle().apply { putString("imageUrl", imageUrl) }
    }
}
