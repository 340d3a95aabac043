/*
 * Shows the detail screen for one kit. It reads a kit id from the fragment arguments and looks the
 * kit up among all kits loaded by KitsRepository. It then fills in the cover image, the title, the
 * image count and a grid of the kit's image URLs. Tapping a grid item navigates to the
 * kit-selected destination and passes that item's URL under "imageUrl".
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentDetalleKitBinding
import com.pellerio.run.novedad.herramientas.extraerimg.utis.ImagenAdapter
import com.pellerio.run.novedad.herramientas.extraerimg.utis.KitsRepository

class DetalleKitFragment : Fragment() {

    private var _binding: FragmentDetalleKitBinding? = null
    /**
     * Unwraps the nullable binding, so it is only valid between onCreateView and onDestroyView;
     * reading it outside that window throws.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetalleKitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recibir el kitId de los argumentos
        val kitId = arguments?.getString("kitId")
        // If the "kitId" argument is absent, nothing is loaded and the inflated views keep their
        // layout defaults.
        kitId?.let { cargarDetalle(it) }
    }

    private fun cargarDetalle(kitId: String) {
        // Loads the full kit list and keeps the first kit whose id matches; with no match it
        // returns before touching any view.
        val kit =
            KitsRepository(requireContext()).obtenerTodos().firstOrNull { it.id == kitId }
                ?: return

        // Portada
        Glide.with(this)
            .load(kit.portada)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(binding.imgPortadaDetalle)

        binding.tvTituloDetalle.text = kit.titulo
        // The count comes straight from the URL list size, so a kit with 12 URLs shows "12 images"
        // and an empty kit shows "0 images".
        binding.tvConteoImagenes.text = "${kit.imagenes.size} images"

        // GridLayout con 3 columnas
        val adapter = ImagenAdapter(
            urls        = kit.imagenes,
            onItemClick = { url, _ ->
                // Navegar al fragment que recibirá la URL de la imagen
                findNavController().navigate(
                    R.id.kitSelectedFragment,
                    bundleOf("imageUrl" to url)
                )
            }
        )

        binding.recyclerDetalle.apply {
            // The column count is shared with ResultadosFragment, so both grids change together.
            layoutManager = GridLayoutManager(requireContext(), ResultadosFragment.COLUMNAS)
            this.adapter  = adapter
            setHasFixedSize(true)
        }
    }


    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while it stays alive, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }


}
