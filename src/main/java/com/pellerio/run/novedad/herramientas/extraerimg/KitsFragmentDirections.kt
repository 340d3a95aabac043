/*
 * Builds navigation directions from the kits screen to the kit detail screen, putting the kit id
 * into the argument bundle under "kitId".
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

/**
 * The private constructor means instances come only from the companion factory.
 */
class KitsFragmentDirections private constructor() {
  private data class ActionKitsFragmentToDetalleKitFragment(
    public val kitId: String,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_kitsFragment_to_detalleKitFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("kitId", this.kitId)
      return result
    }
  }

  public companion object {
    public fun actionKitsFragmentToDetalleKitFragment(kitId: String): NavDirections =
        ActionKitsFragmentToDetalleKitFragment(kitId)
  }
}
