/*
 * Builds the navigation requests that leave the chat screen for five destinations. Each companion
 * function returns a NavDirections that pairs an action id with a Bundle of arguments. Four of
 * them wrap one string argument in a private data class whose getArguments makes a new Bundle on
 * each call. The key-picker route carries no arguments. Because the outer constructor and the data
 * classes are private, callers get instances only through the companion functions.
 */
package com.pellerio.run.chat

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pellerio.run.R

class ChatFragmentDirections private constructor() {
  /**
   * When the caller gives no mode, "profile" is used, so the pickerMode key is always present in
   * the bundle.
   */
  private data class ActionChatFragmentToImagePickerFragment(
    val pickerMode: String = "profile"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatFragment_to_imagePickerFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The bundle key is a plain string and must match the argument name declared for this
      // action, or the value will not reach the destination under the expected name.
      result.putString("pickerMode", this.pickerMode)
      return result
    }
  }

  private data class ActionChatFragmentToPublicProfileFragment(
    public val uid: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatFragment_to_publicProfileFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("uid", this.uid)
      return result
    }
  }

  private data class ActionChatFragmentToListKitsFragment(
    public val teamKey: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatFragment_to_listKitsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("teamKey", this.teamKey)
      return result
    }
  }

  private data class ActionChatFragmentToDetallesFragment(
    public val imageUrl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatFragment_to_detallesFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  companion object {
    fun actionChatFragmentToImagePickerFragment(pickerMode: String = "profile"): NavDirections =
        ActionChatFragmentToImagePickerFragment(pickerMode)

    /**
     * This route passes nothing, so no argument class is needed, and ActionOnlyNavDirections
     * supplies an empty argument bundle.
     */
    public fun actionChatFragmentToKeyPickerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chatFragment_to_keyPickerFragment)

    fun actionChatFragmentToPublicProfileFragment(uid: String): NavDirections =
        ActionChatFragmentToPublicProfileFragment(uid)

    fun actionChatFragmentToListKitsFragment(teamKey: String): NavDirections =
        ActionChatFragmentToListKitsFragment(teamKey)

    fun actionChatFragmentToDetallesFragment(imageUrl: String): NavDirections =
        ActionChatFragmentToDetallesFragment(imageUrl)
  }
}
