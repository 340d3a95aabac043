/*
 * Shows the stored kits in a vertical list, or an empty-state layout when storage returns none.
 * Each time the view is created, the kits are read from the repository, the two views' visibility
 * is set, and an adapter is wired with open and delete callbacks. A delete first asks for
 * confirmation, then removes the kit from the repository and then from the adapter, and switches
 * to the empty layout once the last row is gone. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentKitsBinding
import com.pellerio.run.novedad.herramientas.extraerimg.utis.Kit
import com.pellerio.run.novedad.herramientas.extraerimg.utis.KitAdapter
import com.pellerio.run.novedad.herramientas.extraerimg.utis.KitsRepository

class KitsFragment : Fragment() {

    private var _binding: FragmentKitsBinding? = null
    /**
     * A non-null accessor over _binding that throws if read outside the view's lifetime, so any
     * callback that touches it must run only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentKitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cargarKits()
    }

    private fun cargarKits() {
        // A new repository is created on each load, and an empty result shows the empty layout and
        // returns before any adapter is built.
        val repository = KitsRepository(requireContext())
        val kits = repository.obtenerTodos().toMutableList()

        if (kits.isEmpty()) {
            binding.layoutVacio.visibility = View.VISIBLE
            binding.recyclerKits.visibility = View.GONE
            return
        }

        binding.layoutVacio.visibility = View.GONE
        binding.recyclerKits.visibility = View.VISIBLE

        // Declared before assignment so the delete lambda can refer to the adapter it is
        // passed into; that lambda only runs after the assignment completes.
        lateinit var adapter: KitAdapter

        // Tapping a row navigates to the detail destination with the kit's id under the "kitId"
        // key, and the delete callback carries the tapped row's position through to the
        // confirmation dialog.
        adapter = KitAdapter(
            kits = kits,
            onClick = { kit ->
                findNavController().navigate(
                    R.id.detalleFragment,
                    bundleOf("kitId" to kit.id)
                )
            },
            onDelete = { kit, posicion ->
                confirmarEliminar(kit, posicion, adapter)
            }
        )

        binding.recyclerKits.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            setHasFixedSize(true)
        }
    }

    /**
     * The position is the one captured when delete was tapped, so it must still point at the same
     * row when the user confirms.
     */
    private fun confirmarEliminar(kit: Kit, posicion: Int, adapter: KitAdapter) {
        AlertDialog.Builder(requireContext())
            .setTitle("Remove")
            .setMessage("¿Delete \"${kit.titulo}\"?")
            .setPositiveButton("Delete") { _, _ ->
                KitsRepository(requireContext()).eliminarKit(kit.id)
                // The kit is deleted from storage first, then its row at the tapped position
                // is removed from the list.
                adapter.eliminarItem(posicion)

                // This repeats the empty branch of cargarKits, so removing the last kit switches
                // the screen to the empty layout without reloading.
                if (adapter.itemCount == 0) {
                    binding.layoutVacio.visibility = View.VISIBLE
                    binding.recyclerKits.visibility = View.GONE
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep references to destroyed views.
        _binding = null
        super.onDestroyView()
    }
}
