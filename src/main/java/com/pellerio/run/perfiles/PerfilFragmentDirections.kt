/*
 * Builds the navigation requests that leave the profile screen, each pairing an action id from
 * R.id with a Bundle of string arguments. Callers use only the companion factories. Actions that
 * carry values return one of the private data classes, which copy their fields into a fresh Bundle
 * under fixed keys. Actions with no values return ActionOnlyNavDirections.
 */
package com.pellerio.run.perfiles

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pellerio.run.R

/**
 * The private constructor leaves the companion factories as the only entry point, so no instance
 * of this class is ever built.
 */
class PerfilFragmentDirections private constructor() {
  /**
   * trackerArg defaults to the empty string, so the Bundle always holds a "trackerArg" key even
   * when the caller passes nothing.
   */
  private data class ActionPerfilFragmentToTrackerFragment(
    val trackerArg: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_perfilFragment_to_trackerFragment

    /**
     * A new Bundle is built on each call, so a caller that edits the result does not change this
     * object or later results.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("trackerArg", this.trackerArg)
      return result
    }
  }

  /**
   * Because this is a data class, two instances with the same nickname and dlsCode compare equal.
   */
  private data class ActionPerfilFragmentToEditarPerfilFragment(
    val nickname: String,
    val dlsCode: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_perfilFragment_to_editarPerfilFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // These two keys must match the ones EditarPerfilFragmentArgs.fromBundle requires, since it
      // throws if either key is missing.
      result.putString("nickname", this.nickname)
      result.putString("dlsCode", this.dlsCode)
      return result
    }
  }

  private data class ActionPerfilFragmentToListKitsFragment(
    val teamKey: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_perfilFragment_to_listKitsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("teamKey", this.teamKey)
      return result
    }
  }

  private data class ActionPerfilFragmentToDetallesFragment(
    val imageUrl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_perfilFragment_to_detallesFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  companion object {
    public fun actionPerfilFragmentToTrackerFragment(trackerArg: String = ""): NavDirections =
        ActionPerfilFragmentToTrackerFragment(trackerArg)

    /**
     * ActionOnlyNavDirections carries just the action id, so this destination receives no
     * arguments from here.
     */
    public fun actionPerfilFragmentToTeamFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perfilFragment_to_teamFragment)

    public fun actionPerfilFragmentToFavoritesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perfilFragment_to_favoritesFragment)

    public fun actionPerfilFragmentToEditarPerfilFragment(nickname: String, dlsCode: String):
        NavDirections = ActionPerfilFragmentToEditarPerfilFragment(nickname, dlsCode)

    public fun actionPerfilFragmentToListKitsFragment(teamKey: String): NavDirections =
        ActionPerfilFragmentToListKitsFragment(teamKey)

    public fun actionPerfilFragmentToDetallesFragment(imageUrl: String): NavDirections =
        ActionPerfilFragmentToDetallesFragment(imageUrl)

    public fun actionPerfilFragmentToNivelesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_perfilFragment_to_nivelesFragment)
  }
}
