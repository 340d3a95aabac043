/*
 * Shows a vertical menu of tool entries, each a title, icon and destination id, and navigates
 * straight to an entry's destination when it is tapped. The view binding is created in
 * onCreateView, the item list and adapter are built in onViewCreated, and the binding is cleared
 * in onDestroyView. So binding may only be read between those two callbacks, and a new adapter is
 * built each time the view is created.
 */
package com.pellerio.run.novedad.herramientas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentHerramientasBinding
import com.pellerio.run.novedad.herramientas.utils.HerramientaMenuItem
import com.pellerio.run.novedad.herramientas.utils.HerramientasMenuAdapter

class HerramientasFragment : Fragment() {

    private var _binding: FragmentHerramientasBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var menuAdapter: HerramientasMenuAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHerramientasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu shows entries in this list's order; the titles are fixed text rather than
        // string resources.
        val menuItems = listOf(
            HerramientaMenuItem(
                titulo = "Policy",
                iconoRes = R.drawable.baseline_local_police_24,
                destinationRes = R.id.politicaFragment
            ),
            HerramientaMenuItem(
                titulo = "Extract Images DLS",
                iconoRes = R.drawable.baseline_image_search_24,
                destinationRes = R.id.extraerFragment
            ),
            HerramientaMenuItem(
                titulo = "Favorite Images",
                iconoRes = R.drawable.baseline_favorite_24,
                destinationRes = R.id.kitsFragment
            ),
            HerramientaMenuItem(
                titulo = "Upload Image + URL",
                iconoRes = R.drawable.baseline_upload_file_24,
                destinationRes = R.id.subirImagenFragment
            ),
            HerramientaMenuItem(
                titulo = "Tutorials",
                iconoRes = R.drawable.baseline_info_24,
                destinationRes = R.id.tutorialFragment
            )
        )

        // Navigates by destination id, not by an action, so each id must be reachable from the
        // current nav graph or navigate throws.
        menuAdapter = HerramientasMenuAdapter(menuItems) { item ->
            findNavController().navigate(item.destinationRes)
        }

        binding.recyclerMenu.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, and holding it would keep
        // the destroyed view hierarchy alive.
        _binding = null
    }
}
