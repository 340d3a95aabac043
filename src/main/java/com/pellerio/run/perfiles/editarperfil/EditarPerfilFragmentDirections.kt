/*
 * Builds the single navigation request from the profile-editing screen to the image picker. It
 * carries one pickerMode string, which defaults to "profile".
 */
package com.pellerio.run.perfiles.editarperfil

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

class EditarPerfilFragmentDirections private constructor() {
  private data class ActionEditarPerfilFragmentToImagePickerFragment(
    val pickerMode: String = "profile"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editarPerfilFragment_to_imagePickerFragment

    /**
     * The Bundle always holds "pickerMode", so the picker's fallback for a missing key is never
     * used on this route.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("pickerMode", this.pickerMode)
      return result
    }
  }

  companion object {
    public fun actionEditarPerfilFragmentToImagePickerFragment(pickerMode: String = "profile"):
        NavDirections = ActionEditarPerfilFragmentToImagePickerFragment(pickerMode)
  }
}
