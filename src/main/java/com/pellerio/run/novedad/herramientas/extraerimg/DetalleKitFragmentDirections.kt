/*
 * Builds the navigation action from the detail screen to the kit-selected screen, with the image
 * URL in its arguments under "imageUrl". The constructor and the action type are both private, so
 * callers can get it only through the companion factory.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class DetalleKitFragmentDirections private constructor() {
  private data class ActionDetalleKitFragmentToKitSelectedFragment(
    val imageUrl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_detalleKitFragment_to_kitSelectedFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  companion object {
    fun actionDetalleKitFragmentToKitSelectedFragment(imageUrl: String): NavDirections =
        ActionDetalleKitFragmentToKitSelectedFragment(imageUrl)
  }
}
