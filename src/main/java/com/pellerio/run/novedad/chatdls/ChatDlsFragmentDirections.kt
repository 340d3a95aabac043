/*
 * Builds the navigation action from the chat fragment to the kit selected screen: the public
 * factory returns a private action that pairs the action id with a Bundle holding imageUrl under
 * "imageUrl".
 */
package com.pellerio.run.novedad.chatdls

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pellerio.run.R

public class ChatDlsFragmentDirections private constructor() {
  private data class ActionChatDlsFragmentToKitSelectedFragment(
    public val imageUrl: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_chatDlsFragment_to_kitSelectedFragment

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("imageUrl", this.imageUrl)
      return result
    }
  }

  public companion object {
    public fun actionChatDlsFragmentToKitSelectedFragment(imageUrl: String): NavDirections =
        ActionChatDlsFragmentToKitSelectedFragment(imageUrl)
  }
}
