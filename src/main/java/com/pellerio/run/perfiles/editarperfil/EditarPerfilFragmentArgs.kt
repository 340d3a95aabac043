/*
 * Holds the two required string arguments of the profile-editing screen and converts them to and
 * from a Bundle or a SavedStateHandle. Both from-methods read nickname first and then dlsCode.
 * They throw IllegalArgumentException when a key is absent or holds null, because neither argument
 * has a default. The to-methods write the same two keys back, so a round trip yields an equal
 * data-class instance.
 */
package com.pellerio.run.perfiles.editarperfil

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditarPerfilFragmentArgs(
    val nickname: String,
    val dlsCode: String
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("nickname", nickname)
        putString("dlsCode", dlsCode)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("nickname", nickname)
        set("dlsCode", dlsCode)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditarPerfilFragmentArgs {
            // Sets the loader the Bundle uses when it unparcels its values to this class's loader,
            // before any key is read.
            bundle.setClassLoader(EditarPerfilFragmentArgs::class.java.getClassLoader())
            val __nickname : String?
            if (bundle.containsKey("nickname")) {
                // getString also returns null when the key holds a value that is not a String, so
                // a wrong type ends in the null branch.
                __nickname = bundle.getString("nickname")
                if (__nickname == null) {
                    throw IllegalArgumentException("Argument \"nickname\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Since nickname is checked first, a Bundle missing both keys reports only
                // nickname.
                throw IllegalArgumentException("Required argument \"nickname\" is missing and does not have an android:defaultValue")
            }
            val __dlsCode : String?
            if (bundle.containsKey("dlsCode")) {
                __dlsCode = bundle.getString("dlsCode")
                if (__dlsCode == null) {
                    throw IllegalArgumentException("Argument \"dlsCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dlsCode\" is missing and does not have an android:defaultValue")
            }
            // Both locals have passed their null checks here, so Kotlin smart-casts them to String
            // for the constructor.
            return EditarPerfilFragmentArgs(__nickname, __dlsCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditarPerfilFragmentArgs {
            val __nickname : String?
            if (savedStateHandle.contains("nickname")) {
                __nickname = savedStateHandle["nickname"]
                if (__nickname == null) {
                    throw IllegalArgumentException("Argument \"nickname\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"nickname\" is missing and does not have an android:defaultValue")
            }
            val __dlsCode : String?
            if (savedStateHandle.contains("dlsCode")) {
                __dlsCode = savedStateHandle["dlsCode"]
                if (__dlsCode == null) {
                    throw IllegalArgumentException("Argument \"dlsCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dlsCode\" is missing and does not have an android:defaultValue")
            }
            return EditarPerfilFragmentArgs(__nickname, __dlsCode)
        }
    }
}
