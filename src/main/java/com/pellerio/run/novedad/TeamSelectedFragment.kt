package com.pellerio.run.novedad

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentCompetitions3Binding
import com.pellerio.run.novedad.camiseta.ImageCompositionProcessor
import com.pellerio.run.novedad.modelo.ShirtRenderer
import com.pellerio.run.novedad.utils.ImageUrlAdapter
import com.pellerio.run.novedad.utilsteamselected.DirectLoadStrategy
import com.pellerio.run.novedad.utilsteamselected.TransformConfirmationDialog
import com.pellerio.run.novedad.utilsteamselected.UniformSpacesManager
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamSelectedFragment : Fragment() {

    private var _binding: FragmentCompetitions3Binding? = null
    private val binding get() = _binding!!

    private var backgroundProcessingJob: Job? = null
    private var hasCheckedOnLoad = false

    private var processor: ImageCompositionProcessor? = null
    private var uniformRenderer: ShirtRenderer? = null

    private val urls = mutableListOf<String>()
    private var currentTeamKey: String? = null
    private val transformedStatusMap = mutableMapOf<String, Boolean>()

    private lateinit var adapter: ImageUrlAdapter

    /**
     * Read from the IO dispatcher in downloadImage as well as from the main thread.
     */
    @Volatile
    private var isCleaningUp = false

    private var allItemsTransformed = false

    private var isRestoringSwitchState = false

    private var isProcessing3D = false

    // Para persistir configuraciones por equipo
    private val prefs by lazy {
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREFS_NAME = "team_selected_prefs"
        private const val PARALLEL_DOWNLOADS = 5
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCompetitions3Binding.inflate(inflater, container, false)
        // The fragment instance can outlive its view, and onDestroyView leaves this true. It must
        // be reset or every guard would keep returning early.
        isCleaningUp = false // Reset flag al crear vista
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val teamKey = arguments?.getString("teamKey")
        // Without a teamKey there is no adapter, switch listener or Firestore load; onDestroyView
        // checks whether the adapter was initialized.
        if (teamKey.isNullOrBlank()) {
            return
        }

        currentTeamKey = teamKey

        setupRecyclerView()
        setupSwitch(teamKey)
        showLoading(false)
        loadFromFirestore(teamKey)
    }

    private fun setupRecyclerView() {
        adapter = ImageUrlAdapter(urls) { imageUrl ->
            val bundle = Bundle().apply {
                putString("imageUrl", imageUrl)
            }
            // The original image url is passed on, whatever the 3D mode.
            findNavController().navigate(R.id.action_teamSelectedFragment_to_kitSelectedFragment, bundle)
        }
        // Two-column grid.
        binding.recyclerViewKits.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerViewKits.adapter = adapter
    }

    /**
     * Configura el switch del modo 3D con persistencia por equipo
     */
    private fun setupSwitch(teamKey: String) {
        // LEER ESTADO GUARDADO: Verificar si el usuario activó el modo 3D antes
        val saved3DMode = is3DModeEnabledForTeam(teamKey)

        // Restaurar estado guardado SIN disparar el listener
        isRestoringSwitchState = true
        // The listener is attached only after this restore, and the flag covers any programmatic
        // change.
        binding.switch3DMode.isChecked = saved3DMode
        adapter.setUse3DMode(saved3DMode)
        isRestoringSwitchState = false

        binding.switch3DMode.setOnCheckedChangeListener { _, isChecked ->
            // Ignorar cambios durante restauración de estado
            if (isRestoringSwitchState) {
                return@setOnCheckedChangeListener
            }

            // Ignorar si estamos en cleanup
            if (isCleaningUp) {
                return@setOnCheckedChangeListener
            }

            // Ignorar si ya estamos procesando
            if (isProcessing3D) {
                return@setOnCheckedChangeListener
            }

            // GUARDAR ELECCIÓN del usuario
            set3DModeEnabledForTeam(teamKey, isChecked)

            // Actualizar adapter con nuevo estado
            adapter.setUse3DMode(isChecked)

            if (isChecked) {
                // ===== ON: Intenta cargar/transformar imágenes =====
                // Verificar si las imágenes ya están transformadas y cargarlas
                handleModeActivation(teamKey, showDialogOnFailure = true)
            } else {
                // ===== OFF: Vuelve a imágenes originales =====
                showLoading(false)
            }
        }
    }

    /**
     * Maneja la activación del modo 3D
     * Primero intenta cargar desde cache, si no existe muestra dialog
     */
    private fun handleModeActivation(teamKey: String, showDialogOnFailure: Boolean = true) {
        if (isCleaningUp) return

        // The first url in the list (the highest index) is never checked or transformed. With zero
        // or one url this returns without touching the switch, so it stays on.
        val imagesToCheck = urls.drop(1)

        if (imagesToCheck.isEmpty()) {
            return
        }

        lifecycleScope.launch {
            try {
                if (isCleaningUp) return@launch

                // Verificar si existen previews 3D en cache
                val result = DirectLoadStrategy.smartCheck(imagesToCheck, teamKey)

                if (isCleaningUp) return@launch

                // One smartCheck covers the whole list. On success every url is marked
                // transformed, but only the first gets its bitmap here; the rest load in batches
                // in loadAllTransformedImages.
                if (result.success && result.shouldStopChecking) {
                    // Previews 3D ya existen → MOSTRAR DIRECTAMENTE
                    result.bitmap?.let { bitmap ->
                        if (imagesToCheck.isNotEmpty()) {
                            adapter.updateProcessedBitmap(imagesToCheck[0], bitmap)
                            markItemAsTransformed(imagesToCheck[0], true)
                        }
                    }

                    allItemsTransformed = true

                    // Marcar todo como transformado
                    imagesToCheck.forEach { markItemAsTransformed(it, true) }

                    // Cargar el resto en background
                    loadAllTransformedImages(imagesToCheck, teamKey)

                } else {
                    // No existen → Marcar como NO transformadas
                    allItemsTransformed = false

                    if (showDialogOnFailure) {
                        // Interactivo: revertir el switch y mostrar dialog
                        withContext(Dispatchers.Main) {
                            // The flag makes the switch listener ignore this programmatic uncheck.
                            // Without it the listener would save the state a second time and could
                            // react to its own revert.
                            resetModeSwitch(teamKey)
                        }
                        showTransformConfirmationDialog(imagesToCheck.size, teamKey)
                    } else {
                        // Automático: volver a imágenes originales
                        withContext(Dispatchers.Main) {
                            adapter.setUse3DMode(false)
                        }
                    }
                }

            } catch (e: Exception) {
                // On failure only the loader is hidden; the switch keeps its current state.
                showLoading(false)
            }
        }
    }

    /**
     * Load all images in batches without calling purify
     */
    private suspend fun loadAllTransformedImages(urls: List<String>, teamKey: String) {
        try {
            // Batches of 5 URLs. A null result means that URL failed to transform.
            DirectLoadStrategy.loadInBatches(urls, teamKey, 5) { results ->
                if (!isCleaningUp) {
                    results.forEach { (url, transformed) ->
                        if (transformed != null) {
                            adapter.updateProcessedBitmap(url, transformed)
                            markItemAsTransformed(url, true)
                        } else {
                            markItemAsTransformed(url, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Muestra dialog cuando activa modo 3D y no hay previews
     */
    // Se usa para modal o dialogo interactivo cuando el usuario activa el switch 3D

    internal fun showTransformConfirmationDialog(
        imageCount: Int,
        teamKey: String,
        specificUrls: List<String>? = null

    ) {
        // The dialog uses childFragmentManager, so it is only shown while the fragment is
        // attached.
        if (isCleaningUp || !isAdded) return

        TransformConfirmationDialog().apply {
            setCallbacks(
                pendingCount = imageCount,
                onConfirm = {
                    // ACEPTAR: Activar switch y procesar
                    isRestoringSwitchState = true
                    binding.switch3DMode.isChecked = true
                    adapter.setUse3DMode(true)

                    set3DModeEnabledForTeam(teamKey, true)

                    isRestoringSwitchState = false

                    if (specificUrls != null) {
                        // Exactly the given urls are processed, whatever their transformed state.
                        startBackgroundProcessing(teamKey, false, specificUrls, showLoader = true)

                    } else {
                        startBackgroundProcessing(teamKey, onlyMissing=true, showLoader = true)
                    }
                },
                onCancel = {
                    // CANCELAR: sin acción
                }
            )
            // Mostrar usando childFragmentManager (seguro para Fragments)
            show(this@TeamSelectedFragment.childFragmentManager, TransformConfirmationDialog.TAG)
        }
    }

    /**
     * Carga desde Firestore
     */
    private fun loadFromFirestore(teamKey: String) {
        Firebase.firestore.collection("dlskits")
            .document(teamKey)
            .get()
            .addOnSuccessListener { snapshot ->
                // Guard: Verificar que el fragment siga vivo
                if (!isAdded || context == null || isCleaningUp) return@addOnSuccessListener

                // A missing document leaves the current list and adapter unchanged.
                if (!snapshot.exists()) return@addOnSuccessListener

                // Only fields whose key parses as a Long and whose value is a String are kept. The
                // rest are dropped. The list is ordered by that index, highest first, so {"1":a,
                // "3":b, "2":c} gives [b, c, a].
                val newUrls = snapshot.data?.mapNotNull { (k, v) ->
                    val index = k.toLongOrNull() ?: return@mapNotNull null
                    val url = v as? String ?: return@mapNotNull null
                    index to url
                }
                    ?.sortedByDescending { it.first }
                    ?.map { it.second }
                    ?: emptyList()

                // Copied before urls is cleared, so addedUrls compares against the previous list.
                // With old [a, b] and new [c, a, b], addedUrls is [c].
                val oldUrls = urls.toList()
                val addedUrls = newUrls.filter { it !in oldUrls }

                urls.clear()
                urls.addAll(newUrls)
                // New urls start as not transformed, so an onlyMissing run picks them up.
                addedUrls.forEach { url -> markItemAsTransformed(url, false) }
                adapter.notifyDataSetChanged()

                // The saved per-team choice is applied again after each snapshot, since the list
                // may have changed.
                val teamSaved3DMode = is3DModeEnabledForTeam(teamKey)
                adapter.setUse3DMode(teamSaved3DMode)

                // HILO 2: Solo al primer check, validar si existen previews 3D reales
                val primerCheck = !hasCheckedOnLoad
                if(primerCheck) {
                    // Set before the check starts, so later snapshots never repeat the full check.
                    hasCheckedOnLoad = true

                    // On the first snapshot previously listed urls are reset to not transformed,
                    // so the check below decides their state.
                    oldUrls.forEach { url -> markItemAsTransformed(url, false) }

                    if (teamSaved3DMode) {
                        // ACTIVADO: Dispara intento de carga/transformación (sin dialogo inmediato)
                        handleModeActivation(teamKey, showDialogOnFailure = false)
                    } else {
                        // DESACTIVADO: Solo verifica existencia de previews 3D
                        performBackgroundCheck(teamKey)
                    }
                }


                // Procesar nuevas URLs si ya se hizo el primer check (en un snapshot anterior)
                if (addedUrls.isNotEmpty() && !primerCheck) {
                    if (teamSaved3DMode) {
                        // Modo activado → Procesar inmediatamente
                        checkNewUrls(addedUrls, teamKey)
                    }
                    // Modo desactivado → No se procesarán hasta que se active manualmente
                }
            }
            .addOnFailureListener { e ->
                // Silencioso - no es crítico
            }
    }

    /**
     * Verifica nuevas URLs y ofrece transformarlas si no tienen preview 3D
     */
    private fun checkNewUrls(newUrls: List<String>, teamKey: String) {
        if (isCleaningUp) return

        lifecycleScope.launch { processNewUrls(this, newUrls, teamKey) }
    }

    /**
     * Checks the new URLs (skipping the one already shown first), marks each as transformed or not,
     * and asks for confirmation for the ones that could not be loaded.
     */
    private suspend fun processNewUrls(scope: CoroutineScope, newUrls: List<String>, teamKey: String) {
        try {
            val currentFirstUrl = if (urls.isNotEmpty()) urls[0] else null
            // Only the first new URL is compared, and it is dropped only when it matches the URL
            // already shown first.
            val filteredUrls = if (newUrls.isNotEmpty() && currentFirstUrl != null && newUrls[0] == currentFirstUrl) {
                newUrls.drop(1)
            } else {
                newUrls
            }

            if (filteredUrls.isEmpty() || isCleaningUp) return

            val failedUrls = mutableListOf<String>()
            val loadedUrls = mutableListOf<String>()

            // Load in parallel
            val deferreds = filteredUrls.map { url ->
                scope.async(Dispatchers.IO) {
                    try {
                        // A task that starts after cleanup has begun skips loading and counts as
                        // failed.
                        if (isCleaningUp) return@async Pair(url, false)

                        val processed = DirectLoadStrategy.tryLoadTransformed(url, teamKey)
                        val ok = processed != null
                        // The bitmap only shows that loading worked, so it is recycled right away.
                        processed?.recycle()

                        Pair(url, ok)
                    } catch (_: Exception) {
                        Pair(url, false)
                    }
                }
            }

            val results = deferreds.awaitAll()
            // Cleanup may have started while the loads ran, so it is checked again before marking.
            if (isCleaningUp) return

            // Mark loaded images
            results.filter { it.second }.forEach { (url, _) ->
                loadedUrls.add(url)
                markItemAsTransformed(url, true)
            }

            // Mark failed images
            results.filter { !it.second }.forEach { (url, _) ->
                failedUrls.add(url)
                markItemAsTransformed(url, false)
            }

            if (failedUrls.isNotEmpty() && !isCleaningUp) {
                withContext(Dispatchers.Main) {
                    // State may change before Main runs this, and isAdded keeps the dialog off a
                    // detached fragment.
                    if (!isCleaningUp && isAdded) {
                        showTransformConfirmationDialog(failedUrls.size, teamKey, failedUrls)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Verificación rápida en background.
     * Solo verifica si existen previews 3D, NO transforma ni modifica el switch.
     */
    private fun performBackgroundCheck(teamKey: String) {
        if (isCleaningUp) return
        val imagesToCheck = urls.drop(1)
        if (imagesToCheck.isEmpty()) return

        lifecycleScope.launch {
            try {
                if (isCleaningUp) return@launch
                val result = DirectLoadStrategy.smartCheck(imagesToCheck, teamKey)

                if (isCleaningUp) return@launch

                if (result.success && result.shouldStopChecking) {
                    // Todo listo: marcar como transformadas
                    allItemsTransformed = true
                    imagesToCheck.forEach { url ->
                        markItemAsTransformed(url, true)
                    }
                } else {
                    allItemsTransformed = false
                }
            } catch (e: Exception) {
                allItemsTransformed = false
            }
        }
    }

    // ========== PROCESAMIENTO EN BACKGROUND ==========

    /**
     * Procesa imágenes en background.
     * Si onlyMissing=true, solo procesa las que NO tienen preview 3D.
     */
    private fun startBackgroundProcessing(teamKey: String, onlyMissing: Boolean = false, specificUrls: List<String>? = null, showLoader: Boolean = false) {
        if (isCleaningUp) return

        // Only one processing run is kept: starting a new one cancels the previous job.
        backgroundProcessingJob?.cancel()

        backgroundProcessingJob = lifecycleScope.launch {
            processInBackground(this, specificUrls, onlyMissing, showLoader, teamKey)
        }
    }

    private suspend fun processInBackground(
        scope: CoroutineScope,
        specificUrls: List<String>?,
        onlyMissing: Boolean,
        showLoader: Boolean,
        teamKey: String
    ) {
        // specificUrls is used as given; otherwise the first entry of urls is skipped and, with
        // onlyMissing, already-transformed items are left out.
        val targetUrls = specificUrls ?: if (onlyMissing) {
            urls.drop(1).filter { !isItemTransformed(it) }
        } else {
            urls.drop(1)
        }

        if (targetUrls.isEmpty()) {
            showLoading(false)
            return
        }

        var allTransformedSuccessfully = true
        var successCount = 0

        try {
            isProcessing3D = true
            if (showLoader) showLoading(true)

            withContext(Dispatchers.Main) {
                if (!isCleaningUp) {
                    initializeProcessors()
                }
            }

            for ((index, url) in targetUrls.withIndex()) {
                // Stopping early here is the only thing that clears allTransformedSuccessfully; a
                // failed item is recorded but still lets the run count as complete.
                if (!scope.isActive || !isAdded || context == null || isCleaningUp) {
                    allTransformedSuccessfully = false
                    break
                }

                updateLoadingMessage("Transforming ${index + 1} from ${targetUrls.size}")
                val result = processAndUploadImage(url, teamKey, index, targetUrls.size)
                if (result) {
                    markItemAsTransformed(url, true)
                    successCount++
                } else {
                    markItemAsTransformed(url, false)
                }

                delay(300L)
            }

            if (allTransformedSuccessfully) {
                if (!isCleaningUp && isAdded) {
                    withContext(Dispatchers.Main) {
                        cleanupProcessorsOnly()
                    }
                }
                allItemsTransformed = true
            }

        } catch (_: CancellationException) {
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after cancellation or errors too, so the flag and loader are always reset.
            isProcessing3D = false
            showLoading(false)
        }
    }

    /**
     * Inicializa procesadores para background
     */
    private suspend fun initializeProcessors() {
        // Existing processors are reused only when both are present.
        if (processor != null && uniformRenderer != null) return

        // Verificar que no estemos en cleanup
        if (isCleaningUp) return

        processor = ImageCompositionProcessor(requireContext())
        uniformRenderer = ShirtRenderer(requireContext())

        processor?.loadMasks()

        delay(500)

        // Verificar nuevamente antes de inicializar
        if (isCleaningUp) {
            // Cleanup can start during the delay. Objects created in this call are released here
            // because cleanupSceneView may already have run without them.
            processor?.release()
            processor = null
            uniformRenderer = null
            return
        }

        uniformRenderer?.initialize(binding.sceneViewHidden)

        delay(3000)
    }

    /**
     * Transforma UNA imagen y sube la preview 3D
     */
    private suspend fun processAndUploadImage(
        url: String,
        teamKey: String,
        index: Int,
        total: Int
    ): Boolean {
        // Verificar al inicio de cada procesamiento
        if (!isAdded || context == null || isCleaningUp) return false

        return try {
            // 1. Descargar imagen
            val originalBitmap = downloadImage(url) ?: return false

            // Verificar después de cada operación larga
            if (isCleaningUp) return false

            // 2. Aplicar máscaras
            val processedPlano = processor?.processImageFinalOnly(originalBitmap)
            // Each intermediate bitmap is recycled as soon as the next stage has produced its
            // output. Neither may be used after this point.
            originalBitmap.recycle()

            if (processedPlano == null || isCleaningUp) return false

            // 3. Crear modelo 3D
            val bitmap3D = uniformRenderer?.renderShirt(processedPlano)
            processedPlano.recycle()

            if (bitmap3D == null || isCleaningUp) return false

            // 4. Subir preview 3D
            val previewUrl = UniformSpacesManager.upload3DPreview(requireContext(), bitmap3D, url, teamKey)

            // On upload failure the url is marked not transformed, so a later onlyMissing run
            // retries it.
            if (previewUrl == null || isCleaningUp) {
                bitmap3D.recycle()
                markItemAsTransformed(url, false)
                return false
            }

            // 5. Guardar imagen 3D en memoria para uso inmediato
            withContext(Dispatchers.Main) {
                if (!isCleaningUp && isAdded) {
                    adapter.updateProcessedBitmap(url, bitmap3D)
                }
            }
            markItemAsTransformed(url, true)
            true

        } catch (e: Exception) {
            e.printStackTrace()
            markItemAsTransformed(url, false)
            false
        }

    }


    /**
     * Limpia solo los procesadores SIN cerrar scope ni destruir sceneView
     * Se usa cuando se completa el procesamiento pero queremos mantener el scope vivo
     */
    private fun cleanupProcessorsOnly() {
        // While the view is being destroyed, cleanupSceneView does the release, so this does
        // nothing.
        if (isCleaningUp) return

        try {
            uniformRenderer?.release()
            uniformRenderer = null
            processor?.release()
            processor = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cleanup completo - solo cuando el fragment se está destruyendo
     */
    private fun cleanupSceneView() {
        if (isCleaningUp) return

        // Set first so running coroutines and callbacks see it at their next check and stop. The
        // early return makes repeated calls do nothing.
        isCleaningUp = true

        try {
            uniformRenderer?.release()
            uniformRenderer = null

            processor?.release()
            processor = null

            // CRÍTICO: Destruir SceneView explícitamente
            _binding?.let { b ->
                try {
                    // The SceneView is detached from its parent before destroy().
                    val parent = b.sceneViewHidden.parent as? ViewGroup
                    parent?.removeView(b.sceneViewHidden)
                    b.sceneViewHidden.destroy()
                    b.sceneViewContainer.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ========== UTILIDADES ==========

    /**
     * Descarga imagen desde URL
     */
    private suspend fun downloadImage(url: String): Bitmap? = withContext(Dispatchers.IO) {
        // Glide's submit().get() blocks, so it runs on Dispatchers.IO and never on the main
        // thread.
        if (!isAdded || context == null || isCleaningUp) return@withContext null

        try {
            val glide = Glide.with(requireContext())
            val future = glide
                .asBitmap()
                .load(url)
                .submit()
            future.get()
                .let { bitmap ->
                    // Verificar después de la descarga. The bitmap is Glide's: it goes back to
                    // Glide by clearing the request, never by recycle().
                    if (isCleaningUp) {
                        glide.clear(future)
                        return@withContext null
                    }
                    // An immutable ARGB_8888 copy is returned, so the caller's recycle() acts on
                    // the copy rather than the bitmap Glide returned.
                    bitmap.copy(Bitmap.Config.ARGB_8888, false).also { glide.clear(future) }
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Shows either the loader or the list, never both, and disables the switch while the loader is
     * visible.
     */
    private fun showLoading(show: Boolean) {
        // Verificar que el binding exista y los views estén accesibles
        if (!isAdded || _binding == null || isCleaningUp) return

        binding.loadingContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.recyclerViewKits.visibility = if (show) View.GONE else View.VISIBLE
        binding.switch3DMode.isEnabled = !show

        if (show) {
            binding.loadingText.text = "Preparing..."
        }
    }

    private fun updateLoadingMessage(message: String) {
        if (!isAdded || _binding == null || isCleaningUp) return

        binding.loadingText.text = message
    }

    /**
     * Registra el estado de transformación de una URL
     */
    private fun markItemAsTransformed(url: String, isTransformed: Boolean) {
        // Entries are never removed, so urls dropped from the list keep their last state.
        transformedStatusMap[url] = isTransformed
    }

    /**
     * Verifica si una URL ya fue transformada
     */
    private fun isItemTransformed(url: String): Boolean {
        // A url with no entry counts as not transformed.
        return transformedStatusMap[url] == true
    }

    /**
     * Genera una key única para guardar el estado del switch por equipo
     */
    private fun get3DModeKey(teamKey: String) = "3d_mode_enabled_$teamKey"

    /**
     * Verifica si un equipo tiene habilitado el modo 3D guardado
     */
    private fun is3DModeEnabledForTeam(teamKey: String): Boolean {
        // A team with no saved choice starts with 3D mode off.
        return prefs.getBoolean(get3DModeKey(teamKey), false)
    }

    /**
     * Concreta la preferencia del usuario respecto al modo 3D para un equipo
     */
    private fun set3DModeEnabledForTeam(teamKey: String, enabled: Boolean) {
        prefs.edit().putBoolean(get3DModeKey(teamKey), enabled).apply()
    }

    /**
     * Resets switch (unchecks it) for specific team
     */
    private suspend fun resetModeSwitch(teamKey: String) {
        if (!isCleaningUp && _binding != null) {
            // This flag is true only while the switch, adapter and per-team setting change
            // together.
            isRestoringSwitchState = true
            binding.switch3DMode.isChecked = false
            adapter.setUse3DMode(false)
            set3DModeEnabledForTeam(teamKey, false)
            isRestoringSwitchState = false
        }
    }

    /**
     * Resets the switch ONLY if it's enabled
     */
    private suspend fun resetModeSwitchIfChecked(teamKey: String) {
        if (!isCleaningUp && _binding != null) {
            // An unchecked switch is left alone, so the stored per-team setting is not rewritten.
            if (binding.switch3DMode.isChecked) {
                isRestoringSwitchState = true
                binding.switch3DMode.isChecked = false
                adapter.setUse3DMode(false)
                set3DModeEnabledForTeam(teamKey, false)
                isRestoringSwitchState = false
            }
        }
    }

// ========== LIFECYCLE ==========

    /**
     * NO cancelar en onPause - permitir que el procesamiento continúe en background
     */
    override fun onDestroyView() {
        // Cancelar procesamiento y cleanup SOLO al destruir la vista
        backgroundProcessingJob?.cancel()
        // Order matters: the job is cancelled first, then cleanup runs while _binding still
        // exists, and the binding is cleared last.
        backgroundProcessingJob = null

        cleanupSceneView()

        // Liberar bitmaps en memoria (el adapter no existe si faltaba el teamKey)
        if (::adapter.isInitialized) {
            adapter.release()
        }

        _binding = null
        super.onDestroyView()
    }
}
