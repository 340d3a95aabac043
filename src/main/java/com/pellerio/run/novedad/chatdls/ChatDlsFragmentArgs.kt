/*
 * Carries the single required teamKey string into the chat fragment and converts it to and from a
 * Bundle or a SavedStateHandle, always under the key "teamKey". The to* methods write the value,
 * and the static from* methods read it back. Both from* methods throw IllegalArgumentException
 * when the key is absent or is present with a null value, so any instance they return holds a
 * non-null key.
 */
package com.pellerio.run.novedad.chatdls

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatDlsFragmentArgs(
    val teamKey: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("teamKey", this.teamKey)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["teamKey"] = this.teamKey
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatDlsFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(ChatDlsFragmentArgs::class.java.classLoader)
            val __teamKey : String?
            if (bundle.containsKey("teamKey")) {
                __teamKey = bundle.getString("teamKey")
                // containsKey passes for a key stored with a null value, so the null check is a
                // separate step.
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
            }
            return ChatDlsFragmentArgs(__teamKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatDlsFragmentArgs {
            val __teamKey : String?
            if (savedStateHandle.contains("teamKey")) {
                __teamKey = savedStateHandle["teamKey"]
                if (__teamKey == null) {
                    throw IllegalArgumentException("Argument \"teamKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teamKey\" is missing and does not have an android:defaultValue")
            }
            return ChatDlsFragmentArgs(__teamKey)
        }
    }
}
