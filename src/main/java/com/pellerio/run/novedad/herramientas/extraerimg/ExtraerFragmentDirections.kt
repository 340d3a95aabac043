/*
 * Builds the navigation action from the extractor screen to the results screen, carrying the URL
 * string as arg_urls in the arguments Bundle.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class ExtraerFragmentDirections private constructor() {
  private data class ActionExtraerFragmentToResultadosFragment(
    val argUrls: String,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_extraerFragment_to_resultadosFragment

    override fun getArguments(): Bundle {
      // A new Bundle on every call, holding just that one string.
      val result = Bundle()
      result.putString("arg_urls", this.argUrls)
      return result
    }
  }

  public companion object {
    public fun actionExtraerFragmentToResultadosFragment(argUrls: String): NavDirections =
        ActionExtraerFragmentToResultadosFragment(argUrls)
  }
}
