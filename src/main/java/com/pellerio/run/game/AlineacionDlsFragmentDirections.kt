/*
 * Builds the navigation action that opens the lineup screen again from itself, carrying a
 * Serializable list, an index and a flag that defaults to false. Callers get an instance only
 * through the companion factory, which returns it as NavDirections. The navigation component then
 * calls getActionId and getArguments. getArguments writes the same keys that
 * AlineacionDlsFragmentArgs.fromBundle reads, so renaming a key in one place breaks the other.
 */
package com.pellerio.run.game

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pellerio.run.R
import java.io.Serializable

/**
 * The private constructor blocks instantiation, so the class serves only as a holder for the
 * companion factory.
 */
class AlineacionDlsFragmentDirections private constructor() {
    private data class ActionAlineacionDlsFragmentToAlineacionDlsFragment(
        val listaAlineaciones: Serializable,
        val indexActual: Int,
        val desdeInterno: Boolean = false
    ) : NavDirections {
        /**
         * The action id ties this object to the self-targeting action declared in the navigation
         * resources.
         */
        override fun getActionId(): Int = R.id.action_alineacionDlsFragment_to_alineacionDlsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // As in AlineacionDlsFragmentArgs.toBundle, this test is false, so the list goes
            // through putSerializable.
            if (Parcelable::class.java.isAssignableFrom(Serializable::class.java)) {
                result.putParcelable("listaAlineaciones", this.listaAlineaciones as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
                result.putSerializable("listaAlineaciones", this.listaAlineaciones)
            } else {
                throw UnsupportedOperationException(Serializable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("indexActual", this.indexActual)
            result.putBoolean("desdeInterno", this.desdeInterno)
            return result
        }
    }

    companion object {
        /**
         * The factory mirrors the data class defaults, so omitting desdeInterno sends false.
         */
        fun actionAlineacionDlsFragmentToAlineacionDlsFragment(
            listaAlineaciones: Serializable,
            indexActual: Int,
            desdeInterno: Boolean = false
        ): NavDirections = ActionAlineacionDlsFragmentToAlineacionDlsFragment(listaAlineaciones,
                indexActual, desdeInterno)
    }
}
