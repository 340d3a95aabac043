/*
 * Packages the arguments for a lineup screen: a Serializable list value, a current index, and a
 * flag that defaults to false. toBundle and toSavedStateHandle store the three values under fixed
 * keys, and fromBundle and fromSavedStateHandle rebuild the object from those keys, so writers and
 * readers must use identical key strings. On the read side, listaAlineaciones and indexActual are
 * required, and a missing key throws IllegalArgumentException. A missing desdeInterno falls back
 * to false.
 */
package com.pellerio.run.game

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * indexActual has no default, so callers must always pass it. Only desdeInterno may be omitted.
 */
data class AlineacionDlsFragmentArgs(
    val listaAlineaciones: Serializable,
    val indexActual: Int,
    val desdeInterno: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Serializable does not extend Parcelable, so this test is false and the list is written
        // through putSerializable in the next branch.
        if (Parcelable::class.java.isAssignableFrom(Serializable::class.java)) {
            result.putParcelable("listaAlineaciones", this.listaAlineaciones as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
            result.putSerializable("listaAlineaciones", this.listaAlineaciones)
        } else {
            throw UnsupportedOperationException(Serializable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The index is stored as given, with no check against the list's size. For example, 5 is
        // accepted for a three-item list.
        result.putInt("indexActual", this.indexActual)
        result.putBoolean("desdeInterno", this.desdeInterno)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The branch choice matches toBundle: the list is set as its Serializable value and is not
        // cast to Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Serializable::class.java)) {
            result.set("listaAlineaciones", this.listaAlineaciones as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
            result.set("listaAlineaciones", this.listaAlineaciones)
        } else {
            throw UnsupportedOperationException(Serializable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("indexActual", this.indexActual)
        result.set("desdeInterno", this.desdeInterno)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlineacionDlsFragmentArgs {
            // Setting the class loader first lets the stored list be deserialized with this app's
            // classes.
            bundle.setClassLoader(AlineacionDlsFragmentArgs::class.java.classLoader)
            val __listaAlineaciones : Serializable?
            if (bundle.containsKey("listaAlineaciones")) {
                // Serializable is assignable to itself, so this condition holds and the raw value
                // is cast to Serializable?. A stored value of any other type makes this cast throw
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Serializable::class.java) || Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
                    __listaAlineaciones = bundle.get("listaAlineaciones") as Serializable?
                } else {
                    throw UnsupportedOperationException(Serializable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__listaAlineaciones == null) {
                    throw IllegalArgumentException("Argument \"listaAlineaciones\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listaAlineaciones\" is missing and does not have an android:defaultValue")
            }
            val __indexActual : Int
            if (bundle.containsKey("indexActual")) {
                // The value is read only after the key is confirmed, so a missing index fails
                // loudly instead of silently becoming getInt's 0 default.
                __indexActual = bundle.getInt("indexActual")
            } else {
                throw IllegalArgumentException("Required argument \"indexActual\" is missing and does not have an android:defaultValue")
            }
            val __desdeInterno : Boolean
            if (bundle.containsKey("desdeInterno")) {
                __desdeInterno = bundle.getBoolean("desdeInterno")
            } else {
                // An absent flag becomes false, matching the constructor default.
                __desdeInterno = false
            }
            return AlineacionDlsFragmentArgs(__listaAlineaciones, __indexActual, __desdeInterno)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AlineacionDlsFragmentArgs {
            val __listaAlineaciones : Serializable?
            if (savedStateHandle.contains("listaAlineaciones")) {
                if (Parcelable::class.java.isAssignableFrom(Serializable::class.java) || Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
                    __listaAlineaciones = savedStateHandle["listaAlineaciones"]
                } else {
                    throw UnsupportedOperationException(Serializable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__listaAlineaciones == null) {
                    throw IllegalArgumentException("Argument \"listaAlineaciones\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listaAlineaciones\" is missing and does not have an android:defaultValue")
            }
            // The local is nullable because the handle's get can return null. A key that exists
            // but holds null is rejected, not defaulted; for example, set("indexActual", null)
            // makes this method throw.
            val __indexActual : Int?
            if (savedStateHandle.contains("indexActual")) {
                __indexActual = savedStateHandle["indexActual"]
                if (__indexActual == null) {
                    throw IllegalArgumentException("Argument \"indexActual\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"indexActual\" is missing and does not have an android:defaultValue")
            }
            // The flag follows the same rule: present but null throws, absent gives false.
            val __desdeInterno : Boolean?
            if (savedStateHandle.contains("desdeInterno")) {
                __desdeInterno = savedStateHandle["desdeInterno"]
                if (__desdeInterno == null) {
                    throw IllegalArgumentException("Argument \"desdeInterno\" of type boolean does not support null values")
                }
            } else {
                __desdeInterno = false
            }
            // Both nullable locals have passed their null checks by this point, so Kotlin
            // smart-casts them to non-null for the constructor.
            return AlineacionDlsFragmentArgs(__listaAlineaciones, __indexActual, __desdeInterno)
        }
    }
}
