/*
 * Wraps the accept action's ID as NavDirections; the private constructor leaves only the companion
 * factory usable.
 */
package com.pellerio.run

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class PrivacyPolicyFragmentDirections private constructor() {
  companion object {
    public fun actionPrivacyPolicyFragmentToHomeKitsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_privacyPolicyFragment_to_homeKitsFragment)
  }
}
