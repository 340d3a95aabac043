/*
 * Shows a three-column grid of image URLs, passed in as a JSON array argument, and lets the user
 * turn some of them into a saved Kit. The fragment has three ModoGaleria states and keeps
 * modoActual in step with the adapter's mode. Each state changes what a tap on an image does: open
 * the image, pick the kit cover, or toggle its selection. Saving runs in order: NuevoKitDialog
 * collects a title and a cover (hiding itself while the cover is picked from the grid), selection
 * mode gathers the images, and guardarKit writes the Kit through KitsRepository and returns to
 * normal mode.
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
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentResultadosBinding
import com.pellerio.run.novedad.herramientas.extraerimg.utis.ImagenAdapter
import com.pellerio.run.novedad.herramientas.extraerimg.utis.Kit
import com.pellerio.run.novedad.herramientas.extraerimg.utis.KitsRepository
import com.pellerio.run.novedad.herramientas.extraerimg.utis.ModoGaleria
import com.google.android.material.snackbar.Snackbar
import org.json.JSONArray

class ResultadosFragment : Fragment() {

    private var _binding: FragmentResultadosBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if a listener or callback
     * reaches it after the view is destroyed.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: ImagenAdapter
    /**
     * Mirrors the mode last given to the adapter; the back button reads it to choose between
     * leaving a mode and navigating up.
     */
    private var modoActual = ModoGaleria.NORMAL
    /**
     * Title and cover chosen in the dialog, held until guardarKit; both are cleared when a new
     * dialog opens or a mode is cancelled.
     */
    private var tituloKit: String? = null
    private var portadaKit: String? = null
    /**
     * Kept so the same dialog can be hidden during cover selection and shown again afterwards.
     */
    private var kitDialog: NuevoKitDialog? = null
    /**
     * Set in onViewCreated before any configurar call, because all of them read it.
     */
    private lateinit var urls: List<String>

    companion object {
        const val ARG_URLS = "arg_urls"
        const val COLUMNAS = 3
    }

    // ─── Ciclo de vida ────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResultadosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or unparsable argument yields an empty list, which configurarRecycler turns
        // into the empty-state layout.
        urls = parsearUrls(arguments?.getString(ARG_URLS))
        configurarToolbar()
        configurarRecycler()
        configurarAcciones()
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private fun parsearUrls(json: String?): List<String> {
        // Example: ["a","b"] becomes [a, b]; null, an empty string or malformed JSON give an empty
        // list rather than throwing.
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    // ─── Configuración ────────────────────────────────────────────────────────

    private fun configurarToolbar() {
        binding.tvConteo.text = "${urls.size} img"
        binding.btnVolver.setOnClickListener {
            // Back first leaves an active mode, so a second press is needed to leave the screen.
            if (modoActual != ModoGaleria.NORMAL) cancelarModo()
            else findNavController().navigateUp()
        }
        binding.btnGuardarKit.setOnClickListener { abrirDialogoNuevoKit() }
    }

    private fun configurarRecycler() {
        if (urls.isEmpty()) {
            binding.layoutVacio.visibility = View.VISIBLE
            binding.recyclerImagenes.visibility = View.GONE
            // The adapter is still created, empty, because the save kit actions use it.
        }

        adapter = ImagenAdapter(urls) { url, modo ->
            when (modo) {
                // Navigates to the destination by its id, passing the tapped URL under imageUrl.
                ModoGaleria.NORMAL -> findNavController().navigate(
                    R.id.kitSelectedFragment, bundleOf("imageUrl" to url)
                )
                ModoGaleria.ELIGIENDO_PORTADA -> onPortadaElegida(url)
                // The adapter handles the toggle itself; the fragment only refreshes the count and
                // the select-all box.
                ModoGaleria.SELECCIONANDO_IMAGENES -> actualizarContadorSeleccion()
            }
        }

        binding.recyclerImagenes.apply {
            layoutManager = GridLayoutManager(requireContext(), COLUMNAS)
            adapter = this@ResultadosFragment.adapter
            setHasFixedSize(true)
        }
    }

    private fun configurarAcciones() {
        // Every run of actualizarContadorSeleccion replaces this listener with one that does the
        // same thing.
        binding.checkTodas.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) adapter.seleccionarTodas()
            else adapter.deseleccionarTodas()
            actualizarContadorSeleccion()
        }

        binding.btnConfirmarGuardado.setOnClickListener {
            val seleccionadas = adapter.getSeleccionadas()
            // Guarantees that guardarKit gets a non-empty list, which its imagenes.first()
            // fallback relies on.
            if (seleccionadas.isEmpty()) {
                Snackbar.make(binding.root, "Select at least one image", Snackbar.LENGTH_SHORT).show()
            } else {
                guardarKit(seleccionadas)
            }
        }
    }

    // ─── Diálogo ──────────────────────────────────────────────────────────────

    private fun abrirDialogoNuevoKit() {
        // Limpiar estado de un kit anterior
        tituloKit = null
        portadaKit = null

        kitDialog = NuevoKitDialog().apply {
            // Runs when the dialog confirms: keeps its title and cover and moves the grid into
            // selection mode.
            onSeleccionarClick = { titulo, portada ->
                this@ResultadosFragment.tituloKit = titulo
                this@ResultadosFragment.portadaKit = portada
                activarModoSeleccion()
            }
            onElegirPortadaClick = {
                // Ocultar el diálogo mientras se elige la portada en la galería
                // Hidden rather than dismissed, so the same dialog instance can be shown again
                // with the chosen cover in onPortadaElegida.
                this@ResultadosFragment.kitDialog?.dialog?.hide()
                activarModoEligiendoPortada()
            }
        }
        kitDialog?.show(childFragmentManager, "NuevoKitDialog")
    }

    // ─── Modos ────────────────────────────────────────────────────────────────

    private fun activarModoEligiendoPortada() {
        modoActual = ModoGaleria.ELIGIENDO_PORTADA
        // From now on the adapter reports taps as cover picks, which reach onPortadaElegida.
        adapter.setModo(ModoGaleria.ELIGIENDO_PORTADA)
        binding.layoutBanner.visibility = View.VISIBLE
        binding.tvBanner.text = "Tap the image that will be the cover"
        binding.checkTodas.visibility = View.GONE
        binding.layoutAcciones.visibility = View.GONE
    }

    private fun activarModoSeleccion() {
        modoActual = ModoGaleria.SELECCIONANDO_IMAGENES
        adapter.setModo(ModoGaleria.SELECCIONANDO_IMAGENES)
        binding.layoutBanner.visibility = View.VISIBLE
        binding.tvBanner.text = "Select images"
        binding.checkTodas.visibility = View.VISIBLE
        // Resets the box; had it been left checked, its listener would also clear the adapter's
        // selection.
        binding.checkTodas.isChecked = false
        binding.layoutAcciones.visibility = View.VISIBLE
        binding.tvConteoSeleccion.text = "0 selected"
    }

    /**
     * Reached from the back button and after every save; it resets both the screen and the kit
     * being built.
     */
    private fun cancelarModo() {
        modoActual = ModoGaleria.NORMAL
        adapter.setModo(ModoGaleria.NORMAL)
        binding.layoutBanner.visibility = View.GONE
        binding.layoutAcciones.visibility = View.GONE
        binding.checkTodas.isChecked = false
        tituloKit = null
        portadaKit = null
        // A dialog hidden while choosing the cover is dismissed, and dropping the reference means
        // the next kit always builds a fresh dialog.
        kitDialog?.dismiss()
        kitDialog = null
    }

    /**
     * Handles a grid tap in cover mode. The grid returns to normal mode with the dialog on top, so
     * selection mode starts only through the dialog's own callback.
     */
    private fun onPortadaElegida(url: String) {
        portadaKit = url
        // Pasar portada al diálogo y mostrarlo de nuevo
        kitDialog?.setPortada(url)
        kitDialog?.dialog?.show()
        // Volver al modo normal mientras el diálogo está visible
        modoActual = ModoGaleria.NORMAL
        adapter.setModo(ModoGaleria.NORMAL)
        binding.layoutBanner.visibility = View.GONE
    }

    // ─── Selección ────────────────────────────────────────────────────────────

    private fun actualizarContadorSeleccion() {
        val count = adapter.getSeleccionadas().size
        binding.tvConteoSeleccion.text = "$count selected"
        // The listener is detached while the box is set from code. Otherwise, deselecting one
        // image when all were selected would uncheck the box, and its listener would then clear
        // the whole selection.
        binding.checkTodas.setOnCheckedChangeListener(null)
        binding.checkTodas.isChecked = adapter.todasSeleccionadas()
        binding.checkTodas.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) adapter.seleccionarTodas()
            else adapter.deseleccionarTodas()
            actualizarContadorSeleccion()
        }
    }

    // ─── Guardado ─────────────────────────────────────────────────────────────

    private fun guardarKit(imagenes: List<String>) {
        // Example: no cover was picked and [u2, u5] are selected, so the cover is u2; the title
        // falls back to "No title" when none was kept.
        val titulo = tituloKit ?: "No title"
        val portada = portadaKit ?: imagenes.first()

        val kit = Kit(
            titulo = titulo,
            portada = portada,
            imagenes = imagenes
        )

        // A new repository is built for each save from the fragment's context.
        val repo = KitsRepository(requireContext())
        repo.guardarKit(kit)

        // Clears the mode and the pending title and cover, and dismisses any dialog still held.
        cancelarModo()

        Snackbar.make(binding.root, "Kit \"${kit.titulo}\" saved", Snackbar.LENGTH_LONG)
            .setAction("View kits") {
                // Uses the same action id as
                // ResultadosFragmentDirections.actionResultadosFragmentToKitsFragment.
                findNavController().navigate(R.id.action_resultadosFragment_to_kitsFragment)
            }
            .show()
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }
}
