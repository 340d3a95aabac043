/*
 * Builds the navigation request from the lineups home screen to the lineup detail screen. The
 * companion factory wraps a serializable list, a current index and a flag in a private
 * NavDirections data class. Its getArguments packs them into a Bundle under fixed keys that the
 * destination reads back.
 */
package com.pellerio.run.game

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pellerio.run.R
import java.io.Serializable

class AlineacionesHomeFragmentDirections private constructor() {
    
    private data class ActionAlineacionesHomeFragmentToAlineacionDlsFragment(
        val listaAlineaciones: Serializable,
        val indexActual: Int,
        val desdeInterno: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_alineacionesHomeFragment_to_alineacionDlsFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            // Serializable is not a subtype of Parcelable, so this test fails. The next test holds
            // because Serializable is assignable from itself, so the list is stored with
            // putSerializable.
            if (Parcelable::class.java.isAssignableFrom(Serializable::class.java)) {
                bundle.putParcelable("listaAlineaciones", listaAlineaciones as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Serializable::class.java)) {
                bundle.putSerializable("listaAlineaciones", listaAlineaciones)
            } else {
                throw UnsupportedOperationException(Serializable::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putInt("indexActual", indexActual)
            bundle.putBoolean("desdeInterno", desdeInterno)
            return bundle
        }
    }

    companion object {
        /**
         * desdeInterno defaults to false, so callers that leave it out still put false in the
         * Bundle.
         */
        fun actionAlineacionesHomeFragmentToAlineacionDlsFragment(
            listaAlineaciones: Serializable,
            indexActual: Int,
            desdeInterno: Boolean = false
        ): NavDirections = ActionAlineacionesHomeFragmentToAlineacionDlsFragment(listaAlineaciones, indexActual, desdeInterno)
    }
}
