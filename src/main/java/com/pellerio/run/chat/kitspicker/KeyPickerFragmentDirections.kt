/*
 * Builds the navigation request from the key picker to the multi-select kits screen, and the
 * companion function is the only way to create it.
 */
package com.pellerio.run.chat.kitspicker

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class KeyPickerFragmentDirections private constructor() {
  /**
   * teamKey defaults to an empty string, so the bundle holds the key even when the caller gives
   * none.
   */
  private data class ActionKeyPickerFragmentToMultiSelectKitsFragment(
    val teamKey: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_keyPickerFragment_to_multiSelectKitsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("teamKey", this.teamKey)
      return result
    }
  }

  companion object {
    fun actionKeyPickerFragmentToMultiSelectKitsFragment(teamKey: String = ""): NavDirections =
        ActionKeyPickerFragmentToMultiSelectKitsFragment(teamKey)
  }
}
