/*
 * Builds a home screen with a rotating image carousel at the top and four horizontal card lists
 * below it, each filled live from Realtime Database. An optional 3D shirt renderer is used when
 * the device supports it. While that renderer processes its queue, a splash overlay and a content
 * blur cover the screen. Each database listener is kept so onDestroyView can detach it, and the
 * auto-scroll and watchdog coroutines are cancelled there too. The view-dependent callbacks check
 * _binding, so late database events or coroutine steps after the view is destroyed do nothing.
 */
package com.pellerio.run.novedad

import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentMainHomeBinding
import com.pellerio.run.novedad.home.CarouselPagerAdapter
import com.pellerio.run.novedad.home.HomeCardsAdapter
import com.pellerio.run.novedad.home.QueueState
import com.pellerio.run.novedad.home.ShirtCacheManager
import com.pellerio.run.novedad.home.utils.CarouselCardItem
import com.pellerio.run.novedad.home.utils.CarouselImage
import com.pellerio.run.novedad.utils.DeviceCapabilities
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainHomeFragment : Fragment() {

    private var _binding: FragmentMainHomeBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; asynchronous code reads _binding instead
     * so it can bail out rather than throw.
     */
    private val binding get() = _binding!!

    /**
     * Stays null when the device lacks 3D support, and the section adapters are then built with
     * null.
     */
    private var shirtCacheManager: ShirtCacheManager? = null
    private lateinit var carouselAdapter: CarouselPagerAdapter
    /**
     * The carousel adapter is handed this same list, so clearing and refilling it in place
     * followed by notifyDataSetChanged is how new data reaches the pager.
     */
    private val carouselItems = mutableListOf<CarouselImage>()
    private lateinit var carouselRef: DatabaseReference
    private var carouselListener: ValueEventListener? = null

    private val dotViews = mutableListOf<View>()
    private var autoScrollJob: Job? = null
    private val autoScrollDelay = 3000L

    private data class SectionConfig(
        val firebaseKey: String,
        val title: String,
        val detailClave: String
    )

    /**
     * Index order matters: setupSections pairs sections[0..3] with the league, country, special
     * and concept views in that order.
     */
    private val sections = listOf(
        SectionConfig("carrusel_ligas", "LEAGUE KITS", "competitions2026"),
        SectionConfig("carrusel_paises", "COUNTRY KITS", "paisesbro"),
        SectionConfig("carrusel_especiales", "SPECIAL KITS", "especialbro"),
        SectionConfig("carrusel_conceptkits", "CONCEPT KITS", "conceptkits")
    )

    /**
     * Each reference is kept with its listener so onDestroyView can remove exactly the listeners
     * that were added.
     */
    private val sectionListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()
    private val sectionAdapters = mutableListOf<HomeCardsAdapter>()

    /**
     * Becomes true the first time the queue reports idle; after that, busy states no longer bring
     * the splash back.
     */
    private var hasShownInitialSplash = false
    private var splashWatchdogJob: Job? = null
    private val splashWatchdogMillis = 12000L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cache manager is created before setupSections because each HomeCardsAdapter receives
        // shirtCacheManager at construction time and would otherwise get null.
        setupShirtCacheManager()
        setupViewPager()
        loadCarouselFromFirebase()
        setupSections()
    }

    private fun setupShirtCacheManager() {
        // Guard: verificar soporte 3D antes de inicializar
        if (!DeviceCapabilities.is3DSupported(requireContext())) {
            // Without 3D support the renderer and splash are hidden outright and no manager,
            // watchdog or deferred initialization is started.
            binding.sceneViewRenderer.visibility = View.GONE
            binding.splashOverlay.visibility = View.GONE
            applyBlurToContent(false)
            return
        }

        shirtCacheManager = ShirtCacheManager(
            context = requireContext(),
            sceneView = binding.sceneViewRenderer,
            scope = viewLifecycleOwner.lifecycleScope,
            rotationY = -13.0f,
            onQueueStateChanged = ::handleQueueState
        )

        showSplash(immediate = true)
        applyBlurToContent(true)

        // Watchdog: si después de varios segundos seguimos en splash (estado no llegó), mostrar UI como respaldo
        startSplashWatchdog()

        // Diferir inicialización
        viewLifecycleOwner.lifecycleScope.launch {
            // Initialization runs 100 ms after the view is created and not inside onViewCreated.
            delay(100)
            shirtCacheManager?.initialize()
            // After a further second the splash is removed only if no progress counter is showing;
            // a visible counter means handleQueueState owns the splash and will hide it when the
            // queue goes idle.
            delay(1000)
            // Ocultar splash si el contador no está visible
            if (shirtCacheManager == null || (_binding?.splashCounter?.visibility == View.VISIBLE)) {
                return@launch
            }
            hideSplash()
            applyBlurToContent(false)
        }
    }

    /** Respaldo: quita splash y blur si siguen visibles tras unos segundos. */
    private fun startSplashWatchdog() {
        splashWatchdogJob?.cancel()
        splashWatchdogJob = viewLifecycleOwner.lifecycleScope.launch {
            // After 12 s, if the overlay is still visible the splash and blur are dropped and the
            // 3D view is hidden, so the home content becomes usable even if no idle state ever
            // arrives.
            delay(splashWatchdogMillis)
            _binding?.splashOverlay?.takeIf { it.visibility == View.VISIBLE }?.let {
                hideSplash()
                applyBlurToContent(false)
                _binding?.sceneViewRenderer?.visibility = View.GONE
            }
        }
    }

    private fun handleQueueState(state: QueueState) {
        val binding = _binding ?: return

        // An idle state always clears the splash and blur, whatever came before.
        if (!state.busy) {
            hasShownInitialSplash = true
            hideSplash()
            applyBlurToContent(false)

            return
        }

        if (!hasShownInitialSplash) {
            showSplash(immediate = false)
            applyBlurToContent(true)
            // The counter shows processed over total, for example 3 of 10 items renders as "3 /
            // 10"; a total of 0 hides it.
            if (state.total > 0) {
                binding.splashCounter.visibility = View.VISIBLE
                binding.splashCounter.text = "${state.processed} / ${state.total}"
            } else {
                binding.splashCounter.visibility = View.GONE
            }
            return
        }


    }

    private fun showSplash(immediate: Boolean) {
        val binding = _binding ?: return
        // Skips work when the overlay is already fully shown, so repeated busy states do not
        // restart the fade.
        if (binding.splashOverlay.visibility == View.VISIBLE && binding.splashOverlay.alpha == 1f) {
            return
        }
        binding.splashOverlay.visibility = View.VISIBLE
        if (immediate) {
            binding.splashOverlay.alpha = 1f
        } else {
            binding.splashOverlay.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        }
    }

    private fun hideSplash() {
        val binding = _binding ?: return
        // Already hidden or gone means nothing to animate.
        if (binding.splashOverlay.visibility != View.VISIBLE) return
        binding.splashOverlay.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                // The fade ends 300 ms later, possibly after the view is gone, so _binding is
                // re-read; alpha is reset to 1 so a later immediate show starts opaque.
                _binding?.splashOverlay?.let { overlay ->
                    overlay.visibility = View.GONE
                    overlay.alpha = 1f
                }
            }
            .start()
    }

    private fun applyBlurToContent(enable: Boolean) {
        val binding = _binding ?: return
        // RenderEffect exists only from API 31; on older versions the content is never blurred and
        // the splash alone covers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.contentRoot.setRenderEffect(
                if (enable) {
                    RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP)
                } else {
                    null
                }
            )
        }
    }

    private fun setupViewPager() {
        // A tapped carousel item passes its url to ACTION_VIEW, letting whichever app handles that
        // Uri open it.
        carouselAdapter = CarouselPagerAdapter(carouselItems) { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        binding.viewPagerCarousel.adapter = carouselAdapter

        binding.viewPagerCarousel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDotsIndicator(position)
                // Every page change, whether swiped or automatic, restarts the 3 s timer, so a
                // manual swipe gets a full interval before the next automatic move.
                restartAutoScroll()
            }
        })
    }

    private fun loadCarouselFromFirebase() {
        carouselRef = FirebaseDatabase.getInstance().getReference("carousel_images2")

        carouselListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A database event can arrive after the view is destroyed; it is ignored then.
                if (_binding == null) return

                carouselItems.clear()
                // The listener receives the whole node each time, so the list is rebuilt from
                // scratch; children that do not map to CarouselImage are skipped.
                for (childSnapshot in snapshot.children) {
                    childSnapshot.getValue(CarouselImage::class.java)?.let {
                        carouselItems.add(it)
                    }
                }

                carouselAdapter.notifyDataSetChanged()
                setupDotsIndicator()

                // Auto-scroll starts only once there is something to scroll; an empty result
                // leaves any running job untouched.
                if (carouselItems.isNotEmpty()) {
                    startAutoScroll()
                }
            }

            override fun onCancelled(error: DatabaseError) {
            }
        }

        carouselRef.addValueEventListener(carouselListener!!)
    }

    private fun setupDotsIndicator() {
        val binding = _binding ?: return

        // Dots are recreated on every data change so their count always matches the item count.
        binding.dotsIndicator.removeAllViews()
        dotViews.clear()

        if (carouselItems.isEmpty()) return

        val density = resources.displayMetrics.density
        // Sizes are in dp converted to pixels; at density 2.75 a dot is 16 px with 11 px margins
        // on each side.
        val dotSize = (6 * density).toInt()
        val dotMargin = (4 * density).toInt()

        for (i in carouselItems.indices) {
            val dot = View(requireContext())

            dot.setBackgroundResource(R.drawable.dot_inactive)

            val params = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                marginStart = dotMargin
                marginEnd = dotMargin
            }

            binding.dotsIndicator.addView(dot, params)
            dotViews.add(dot)
        }

        updateDotsIndicator(0)
    }

    private fun updateDotsIndicator(position: Int) {
        if (dotViews.isEmpty()) return

        // Wraps the position into the item range, so for 4 items position 5 highlights dot 1.
        val normalizedPosition = position % carouselItems.size
        val density = resources.displayMetrics.density
        val dotSize = (6 * density).toInt()
        // The active dot stretches to 18 dp wide while staying 6 dp tall; at density 2.75 that is
        // 49 px by 16 px.
        val dotWidthActive = (18 * density).toInt()

        for (i in dotViews.indices) {
            val dot = dotViews[i]
            val params = dot.layoutParams as LinearLayout.LayoutParams

            if (i == normalizedPosition) {
                dot.setBackgroundResource(R.drawable.dot_active)
                params.width = dotWidthActive
                params.height = dotSize
            } else {
                dot.setBackgroundResource(R.drawable.dot_inactive)
                params.width = dotSize
                params.height = dotSize
            }

            // Reassigning the layout params is what makes the new width take effect on the next
            // layout pass.
            dot.layoutParams = params
        }
    }

    private fun startAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            // Loops until the view is destroyed (binding gone) or the job is cancelled by onPause,
            // onDestroyView or a restart.
            while (true) {
                delay(autoScrollDelay)
                val binding = _binding ?: break

                if (carouselItems.isEmpty()) continue

                val current = binding.viewPagerCarousel.currentItem
                var next = current + 1

                if (next >= carouselItems.size) {
                    next = 0
                }

                // Forward moves animate, but wrapping to the start jumps: with 4 items, current 3
                // gives next 4, which resets to 0 and is set without smooth scrolling.
                binding.viewPagerCarousel.setCurrentItem(next, next != 0)
            }
        }
    }

    private fun restartAutoScroll() {
        autoScrollJob?.cancel()
        startAutoScroll()
    }

    private fun setupSections() {
        // A single NavController is shared by all four sections' click handlers.
        val navController = findNavController()
        val sectionViews = listOf(
            Triple(binding.headerLeague, binding.recyclerLeague, sections[0]),
            Triple(binding.headerCountry, binding.recyclerCountry, sections[1]),
            Triple(binding.headerSpecial, binding.recyclerSpecial, sections[2]),
            Triple(binding.headerConcept, binding.recyclerConcept, sections[3])
        )

        sectionViews.forEach { (headerBinding, recycler, config) ->
            setupSection(headerBinding.root, recycler, config, navController)
        }
    }

    private fun setupSection(
        headerView: View,
        recyclerView: RecyclerView,
        config: SectionConfig,
        navController: NavController
    ) {
        val tvSectionTitle = headerView.findViewById<TextView>(R.id.tvSectionTitle)
        tvSectionTitle.text = config.title

        val viewAllContainer = headerView.findViewById<View>(R.id.viewAllContainer)
        viewAllContainer.setOnClickListener {
            navigateToDetail(navController, config.detailClave)
        }

        // A card with a targetKey opens the competition screen for that key; any other card opens
        // the kit screen with all of its fields passed as arguments.
        val adapter = HomeCardsAdapter(shirtCacheManager) { item ->
            if (!item.targetKey.isNullOrEmpty()) {
                val args = Bundle().apply {
                    putString("competitionKey", item.targetKey)
                }
                navController.navigate(
                    R.id.action_mainHomeFragment_to_competitionSelectedFragment,
                    args
                )
            } else {
                val bundle = Bundle().apply {
                    putString("imageUrl", item.imagen)
                    putString("imagen2", item.imagen2)
                    putString("texto", item.texto)
                    putString("color1", item.color1)
                    putString("color2", item.color2)
                    putString("color3", item.color3)
                    putString("key", item.key)
                }
                navController.navigate(R.id.action_mainHomeFragment_to_kitSelectedFragment, bundle)
            }
        }

        sectionAdapters.add(adapter)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )

        val ref = FirebaseDatabase.getInstance().getReference(config.firebaseKey)
        // Like the carousel, each change delivers the full child list, which is mapped and pushed
        // to the adapter in one updateItems call.
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (_binding == null) return
                val items = snapshot.children.mapNotNull { snap ->

                    val imagen = snap.child("imagen").getValue(String::class.java)
                    val imagen2 = snap.child("imagen2").getValue(String::class.java)
                    val texto = snap.child("texto").getValue(String::class.java)
                    val color1 = snap.child("color1").getValue(String::class.java)
                    val color2 = snap.child("color2").getValue(String::class.java)
                    val color3 = snap.child("color3").getValue(String::class.java)
                    val targetKey = snap.child("targetKey").getValue(String::class.java)
                    // is3d may be stored as a boolean, a number or a string, so it goes through
                    // the tolerant reader below.
                    val is3d = snap.child("is3d").readBooleanFlexible()

                    // A child with neither an image nor text is dropped, while a child with only
                    // one of them is kept.
                    if (imagen == null && texto == null) return@mapNotNull null
                    CarouselCardItem(
                        imagen = imagen,
                        imagen2 = imagen2,
                        texto = texto,
                        color1 = color1,
                        color2 = color2,
                        color3 = color3,
                        targetKey = targetKey,
                        is3d = is3d,
                        key = snap.key ?: ""
                    )
                }
                adapter.updateItems(items)
            }

            override fun onCancelled(error: DatabaseError) {}
        }

        ref.addValueEventListener(listener)
        // Recorded here and removed in onDestroyView; the adapter list is cleared there as well.
        sectionListeners.add(ref to listener)
    }

    /** Lee booleanos de Realtime Database aunque vengan como 0/1 o strings. */
    private fun DataSnapshot.readBooleanFlexible(): Boolean {
        // A missing value counts as false.
        val raw = value ?: return false

        // Examples: true gives true, 0 gives false, 2 gives true, "TRUE" and "1" give true, and
        // "yes" or any other type gives false.
        return when (raw) {
            is Boolean -> raw
            is Number -> raw.toLong() != 0L
            is String ->
                raw.equals("true", ignoreCase = true) || raw == "1"

            else -> false
        }
    }


    private fun navigateToDetail(navController: NavController, clave: String) {
        val args = Bundle().apply {
            putString("clave", clave)
        }
        // NavController throws IllegalArgumentException when the action is not reachable from the
        // current destination, such as after a quick second tap once navigation has already
        // happened.
        try {
            navController.navigate(R.id.action_mainHomeFragment_to_detailFragment, args)
        } catch (_: IllegalArgumentException) {
            // Ignorar si la navegación no es posible desde el destino actual
        }
    }

    override fun onResume() {
        super.onResume()
        // Reanudar auto-scroll cuando el fragment es visible
        if (carouselItems.isNotEmpty()) {
            startAutoScroll()
        }
    }
    override fun onPause() {
        super.onPause()
        // Auto-scroll runs only while the fragment is resumed.
        autoScrollJob?.cancel()
    }

    override fun onDestroyView() {
        // Jobs and listeners are stopped first so no callback touches the binding while it is
        // being torn down.
        autoScrollJob?.cancel()
        splashWatchdogJob?.cancel()
        splashWatchdogJob = null
        carouselListener?.let { carouselRef.removeEventListener(it) }
        carouselListener = null
        sectionListeners.forEach { (ref, listener) -> ref.removeEventListener(listener) }
        sectionListeners.clear()
        sectionAdapters.clear()
        // The manager is released before the 3D view it renders into is destroyed.
        shirtCacheManager?.release()
        shirtCacheManager = null
        // Liberar recursos de SceneView
        try {
            _binding?.sceneViewRenderer?.let { sceneView ->
                // Remover del padre si es necesario
                (sceneView.parent as? ViewGroup)?.removeView(sceneView)
                // Failures while detaching or destroying the 3D view are printed and not rethrown,
                // so the remaining teardown and super.onDestroyView still run.
                sceneView.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dotViews.clear()
        // Cleared last so every step above could still reach the views, and every later async
        // callback sees null and returns.
        _binding = null
        super.onDestroyView()
    }
}
