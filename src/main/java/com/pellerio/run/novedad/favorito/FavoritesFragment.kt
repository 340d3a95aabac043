/*
 * Shows the user's saved kit image URLs in a two-column grid and previews the tapped kit either as
 * a texture on a rotatable 3D model or, on devices without 3D support, as a flat image. The
 * favorites live as a string set in private SharedPreferences; loadFavorites copies them, sorted,
 * into the shared urls list that feeds whichever adapter setupRecycler built. A tap stores the URL
 * in currentSelectedUrl, which the favorite, copy and download buttons all read, so they only act
 * after a selection. Image loads go through downloadBitmap, which hands callers their own bitmap
 * copy to recycle. Interstitial and rewarded ads gate some actions, and isDestroyed stops work
 * queued on the fragment-wide lifecycleScope once the view is gone.
 */
package com.pellerio.run.novedad.favorito

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentFavoritesBinding
import com.pellerio.run.novedad.modelo.LiveUniformRenderer
import com.pellerio.run.novedad.utils.DeviceCapabilities
import com.pellerio.run.novedad.utils.ImageUrlAdapter
import com.pellerio.run.novedad.utils.ImageUrlWithAdsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume

class FavoritesFragment : Fragment() {

    companion object {
        private const val FAVORITES_KEY = "favoritekit"
        private const val PREFS_NAME = "favorites_prefs"

        /**
         * Every fifth selection (5, 10, 15, …) shows an interstitial; the 60 s minimum gap applies
         * only to maybeShowInterstitial, not to this count.
         */
        private const val INTERSTITIAL_EVERY_N_SELECTIONS = 5
        private const val INTERSTITIAL_MIN_INTERVAL_MS = 60_000L

        private const val KIT_MAKER_PACKAGE = "com.kfr.kitmaster"
        private const val KIT_MAKER_URL =
            "https://play.google.com/store/apps/details?id=com.kfr.kitmaster&hl=es_PE"
    }

    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Throws if read outside onCreateView..onDestroyView, which is why async callbacks check
     * _binding or isDestroyed first.
     */
    private val binding get() = _binding!!

    private var selectionCount = 0
    /**
     * Starts at 0, so the first maybeShowInterstitial after the fragment is created always passes
     * the interval check; the value survives view recreation because it lives on the fragment.
     */
    private var lastInterstitialAt = 0L

    /**
     * Resolved on first use, so it needs the fragment attached to a context at that moment.
     */
    private val prefs by lazy {
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Refilled in place by loadFavorites rather than replaced, then the adapter is notified.
     */
    private val urls = mutableListOf<String>()
    private var adsAdapter: ImageUrlWithAdsAdapter? = null
    private var plainAdapter: ImageUrlAdapter? = null

    private var renderer: LiveUniformRenderer? = null

    private var currentSelectedUrl: String? = null

    private var applyTextureJob: Job? = null

    /**
     * Written on the main thread in onCreateView/onDestroyView and read from coroutine and loader
     * callbacks that may run after the view is gone.
     */
    @Volatile
    private var isDestroyed = false

    private var use3D = true

    // Rotación 3D
    private var lastTouchX = 0f
    private var currentRotationY = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        // Reset because the fragment instance can get a new view after onDestroyView set the flag.
        isDestroyed = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        use3D = DeviceCapabilities.is3DSupported(requireContext())

        setupRecycler()

        if (use3D) {
            setupRotationGesture()
            setupRenderer()
        } else {
            binding.sceneViewLive.isVisible = false
            binding.modelProgress.isVisible = false
            binding.imgFallback2D.isVisible = true
        }

        setupActionButtons()
        loadFavorites()

        // Called once per view creation; its interval check keeps repeated view recreations within
        // 60 s from showing another ad.
        maybeShowInterstitial()
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onViewCreated on first display, so the list is loaded twice then;
        // it picks up favorites changed elsewhere while paused.
        loadFavorites()
    }

    // =========================
    // Renderer / Modelo 3D
    // =========================

    private fun setupRenderer() {
        renderer = LiveUniformRenderer(
            context = requireContext(),
            cameraDistance = 4.0f,
            modelScale = 1.0f,
            modelOffsetY = 0f
        )

        // lifecycleScope belongs to the fragment, not its view, so this can resume after
        // onDestroyView; the check below avoids touching a cleared binding.
        lifecycleScope.launch {
            renderer?.initialize(binding.sceneViewLive)
            // The short pause before hiding the spinner and fading the scene in from its starting
            // alpha gives the first frame time to appear.
            delay(150)
            if (!isDestroyed && _binding != null) {
                binding.modelProgress.isVisible = false
                binding.sceneViewLive.animate().alpha(1f).setDuration(250).start()
            }
        }
    }

    private fun setupRotationGesture() {
        // Returning true on ACTION_DOWN is what makes the view keep receiving the MOVE events of
        // the same gesture.
        binding.sceneViewLive.setOnTouchListener { _, event ->
            if (isDestroyed) return@setOnTouchListener false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.x
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.x - lastTouchX
                    lastTouchX = event.x
                    // Half a unit of rotation per pixel dragged: a 40 px drag right adds 20, a
                    // drag left subtracts; the total keeps accumulating across gestures.
                    currentRotationY += deltaX * 0.5f
                    renderer?.setRotationY(currentRotationY)
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> true

                else -> false
            }
        }
    }

    // =========================
    // RecyclerView + Ads nativos
    // =========================

    private fun setupRecycler() {
        // Ads are used only when the host is MainActivity2 with a native ad manager; otherwise the
        // plain adapter shows just the URLs.
        val manager = (activity as? MainActivity2)?.nativeAdManager
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerFavorites.layoutManager = layoutManager

        if (manager != null) {
            val adapter = ImageUrlWithAdsAdapter(
                items = urls,
                nativeAdManager = manager,
                onClick = { url -> onKitSelected(url) }
            )
            adsAdapter = adapter

            binding.recyclerFavorites.adapter = adapter

            // Span sizes come from the ads adapter, since ad rows and image cells can take
            // different widths in the two-column grid.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    adapter.getSpanSize(position)
            }

            // Cleared in onDestroyView so the manager does not call into this adapter after the
            // view is gone.
            manager.onAdsLoadedListener = {
                if (!isDestroyed) adapter.notifyDataSetChanged()
            }
            manager.loadAds()
        } else {
            plainAdapter = ImageUrlAdapter(urls) { url -> onKitSelected(url) }
            binding.recyclerFavorites.adapter = plainAdapter
        }
    }

    /**
     * Only one of the two adapters is non-null at a time, so exactly one is notified.
     */
    private fun notifyAdapter() {
        adsAdapter?.notifyDataSetChanged()
        plainAdapter?.notifyDataSetChanged()
    }

    // =========================
    // Favoritos (SharedPreferences)
    // =========================

    private fun loadFavorites() {
        // Sorting gives the grid a stable order, since the stored set has none.
        val list = getFavoritesSet()
            .toList()
            .sorted()

        urls.clear()
        urls.addAll(list)
        notifyAdapter()
        updateEmptyState()

        // Si el seleccionado ya no existe en favoritos, resetea selección
        val selected = currentSelectedUrl
        // Keeps the buttons from acting on a URL that was removed from favorites in the meantime.
        if (selected != null && !list.contains(selected)) {
            currentSelectedUrl = null
        }
    }

    private fun updateEmptyState() {
        if (_binding == null) return
        val empty = urls.isEmpty()
        binding.tvEmptyState.isVisible = empty
        binding.recyclerFavorites.isVisible = !empty
    }

    private fun getFavoritesSet(): MutableSet<String> {
        // Works on a copy, so removing entries never edits the set instance held by the
        // preferences; saveFavorites stores the edited copy.
        return HashSet(prefs.getStringSet(FAVORITES_KEY, emptySet()) ?: emptySet())
    }

    private fun saveFavorites(set: Set<String>) {
        // apply() writes asynchronously, but the in-memory preferences already return the new set,
        // so the loadFavorites that follows sees it.
        prefs.edit().putStringSet(FAVORITES_KEY, set).apply()
    }

    // =========================
    // Selección de kit
    // =========================

    private fun onKitSelected(url: String) {
        if (isDestroyed) return

        currentSelectedUrl = url

        // Counted before the 3D/2D branch, so every tap counts toward the interstitial regardless
        // of preview mode.
        selectionCount++
        if (selectionCount % INTERSTITIAL_EVERY_N_SELECTIONS == 0) {
            (activity as? MainActivity2)?.showInterstitial()
            lastInterstitialAt = System.currentTimeMillis()
        }

        if (!use3D) {
            Glide.with(this).load(url).into(binding.imgFallback2D)
            return
        }

        // Cancelling the previous load stops a slower earlier download from overwriting the
        // texture of a newer selection.
        applyTextureJob?.cancel()
        applyTextureJob = lifecycleScope.launch {
            val bmp = downloadBitmap(url) ?: return@launch
            if (isDestroyed) {
                bmp.recycle()
                return@launch
            }
            renderer?.applyTexture(bmp)
            // The bitmap is recycled as soon as applyTexture returns, so the renderer must be done
            // with its pixels by then.
            bmp.recycle()
        }
    }

    // =========================
    // Botones acciones
    // =========================

    private fun setupActionButtons() {
        binding.btnFavorite.setImageResource(R.drawable.baseline_favorite_24)

        binding.btnFavorite.setOnClickListener {
            val url = currentSelectedUrl
            if (url == null) {
                toast("Select a kit first")
                return@setOnClickListener
            }

            // Removal runs after the interstitial flow completes, or at once when no ad is due,
            // and is skipped if the view was destroyed meanwhile.
            maybeShowInterstitial {
                if (isDestroyed) return@maybeShowInterstitial
                removeFromFavorites(url)
            }
        }

        binding.btnCopy.setOnClickListener {
            val url = currentSelectedUrl
            if (url == null) {
                toast("Select a kit first")
                return@setOnClickListener
            }

            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("image_url", url))
            toast("URL copied")
        }

        binding.btnDownload.setOnClickListener {
            val url = currentSelectedUrl
            if (url == null) {
                toast("Select a kit first")
                return@setOnClickListener
            }

            // The download starts only from the ad callback or the fallback path below, never
            // directly from the click.
            showRewardedThen {
                downloadToGallery(url)
            }
        }

        binding.btnKitMaker.setOnClickListener {
            showKitMakerDialog()
        }
    }

    private fun removeFromFavorites(url: String) {
        val set = getFavoritesSet()
        // Saving, toasting and reloading happen only if the URL was actually present; a duplicate
        // tap after removal does nothing.
        if (set.remove(url)) {
            saveFavorites(set)
            toast("Removed from favorites")
            currentSelectedUrl = null
            loadFavorites()
        }
    }

    private fun showKitMakerDialog() {
        if (isDestroyed || !isAdded) return

        AlertDialog.Builder(requireContext())
            .setMessage("Create your own kits in the following app")
            .setNegativeButton("Cancel") { d, _ -> d.dismiss() }
            .setPositiveButton("Open") { d, _ ->
                d.dismiss()
                openKitMaker()
            }
            .show()
    }

    private fun openKitMaker() {
        if (isDestroyed || !isAdded) return

        // The market scheme opens a store app if one is installed; otherwise starting it throws
        // and the web page is tried instead.
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            "market://details?id=$KIT_MAKER_PACKAGE".toUri()
        ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        try {
            startActivity(marketIntent)
        } catch (_: Exception) {
            val webIntent = Intent(Intent.ACTION_VIEW, KIT_MAKER_URL.toUri()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                startActivity(webIntent)
            } catch (_: Exception) {
                toast("Could not open the link")
            }
        }
    }

    // =========================
    // Anuncios: interstitial / rewarded
    // =========================

    private fun maybeShowInterstitial(onDone: () -> Unit = {}) {
        val activity = activity as? MainActivity2
        // Without the expected host activity there is no ad to show, so the caller's action runs
        // immediately.
        if (activity == null) {
            onDone()
            return
        }

        val now = System.currentTimeMillis()
        val enoughTime = (now - lastInterstitialAt) >= INTERSTITIAL_MIN_INTERVAL_MS

        if (!enoughTime) {
            onDone()
            return
        }

        // Stamped before showing so a second tap during the ad cannot start another interstitial
        // within the next 60 s.
        lastInterstitialAt = now
        activity.showInterstitial {
            onDone()
        }
    }

    private fun showRewardedThen(action: () -> Unit) {
        val activity = activity as? MainActivity2
        if (activity == null) {
            action()
            return
        }

        val rewarded = activity.rewardedAdManager

        if (rewarded.isReady()) {
            // The callback's argument is ignored, so the action runs whenever the callback fires
            // unless the view has been destroyed.
            rewarded.showAd(activity) { _ ->
                if (!isDestroyed) action()
            }
        } else {
            // When no rewarded ad is ready, the action still runs, after an interstitial if one is
            // due.
            maybeShowInterstitial { action() }
        }
    }

    // =========================
    // Descarga a galería
    // =========================

    private fun downloadToGallery(url: String) {
        lifecycleScope.launch {
            val bmp = downloadBitmap(url)
            if (bmp == null) {
                toast("Could not download the image")
                return@launch
            }

            // Compression and file writing run on the IO dispatcher; the bitmap is recycled only
            // after that finishes, since it is read until then.
            val ok = withContext(Dispatchers.IO) { saveBitmapToGallery(bmp) }
            bmp.recycle()

            toast(if (ok) "Image saved to gallery" else "Error saving")
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        if (isDestroyed) return false
        val context = context ?: return false

        return try {
            val hasAlpha = bitmap.hasAlpha()
            // Bitmaps with alpha become lossless PNG so transparency survives; opaque ones become
            // JPEG at quality 95, giving names like IMG_<millis>.png or IMG_<millis>.jpg.
            val (compressFormat, extension, mimeType, quality) =
                if (hasAlpha) FormatInfo(
                    Bitmap.CompressFormat.PNG,
                    "png",
                    "image/png",
                    100
                )
                else FormatInfo(Bitmap.CompressFormat.JPEG, "jpg", "image/jpeg", 95)

            val fileName = "IMG_${System.currentTimeMillis()}.$extension"

            // From Android 10 the image goes through MediaStore into Pictures; IS_PENDING = 1
            // hides the entry from other apps until writing ends and it is reset to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                val uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                ) ?: return false

                resolver.openOutputStream(uri)?.use { out ->
                    bitmap.compress(compressFormat, quality, out)
                }

                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } else {
                // Older versions write straight into the public Pictures directory and then
                // broadcast a media scan so gallery apps index the new file.
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dir.exists()) dir.mkdirs()

                val file = File(dir, fileName)
                FileOutputStream(file).use { out ->
                    bitmap.compress(compressFormat, quality, out)
                }

                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                    data = Uri.fromFile(file)
                }
                context.sendBroadcast(intent)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Toasts requested from callbacks after the view is gone or the fragment is detached are
     * dropped instead of failing in requireContext().
     */
    private fun toast(msg: String) {
        if (isDestroyed || !isAdded) return
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Lets saveBitmapToGallery pick format, extension, MIME type and quality together through
     * destructuring.
     */
    private data class FormatInfo(
        val format: Bitmap.CompressFormat,
        val extension: String,
        val mimeType: String,
        val quality: Int
    )

    // =========================
    // Glide: bitmap suspendible
    // =========================

    private suspend fun downloadBitmap(url: String): Bitmap? =
        suspendCancellableCoroutine { cont ->

            if (isDestroyed) {
                // Every exit path resumes exactly once; the isActive checks in the target prevent
                // a second resume after cancellation or a late callback.
                cont.resume(null)
                return@suspendCancellableCoroutine
            }

            val ctx = context
            if (ctx == null) {
                cont.resume(null)
                return@suspendCancellableCoroutine
            }

            /**
             * Glide owns and may reuse the bitmap it delivers, so it is copied into an immutable
             * ARGB_8888 bitmap that the caller owns and must recycle.
             */
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // If the wait was cancelled or the view is gone, nothing is copied, so no
                    // bitmap is left without an owner; a wait still running gets null.
                    if (!cont.isActive) return
                    if (isDestroyed) { cont.resume(null); return }
                    val copy = try {
                        resource.copy(Bitmap.Config.ARGB_8888, false)
                    } catch (_: Exception) {
                        null
                    }
                    cont.resume(copy)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }
            }

            /**
             * The request is tied to the context rather than the fragment, so it is stopped only
             * through the cancellation handler below.
             */
            val requestManager = Glide.with(ctx)
            requestManager.asBitmap().load(url).into(target)

            /**
             * Clearing the target may trigger onLoadCleared, which finds the continuation no
             * longer active and does nothing.
             */
            cont.invokeOnCancellation {
                try {
                    requestManager.clear(target)
                } catch (_: Exception) {
                }
            }
        }

    // =========================
    // Lifecycle cleanup
    // =========================

    override fun onDestroyView() {
        // Set first so any coroutine or loader callback that runs during teardown sees it and
        // leaves views and the renderer alone.
        isDestroyed = true

        applyTextureJob?.cancel()
        applyTextureJob = null

        // The renderer is released before its scene view is detached and destroyed, so it no
        // longer draws into that view.
        renderer?.release()
        renderer = null

        try {
            _binding?.sceneViewLive?.let { scene ->
                (scene.parent as? ViewGroup)?.removeView(scene)
                scene.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        plainAdapter?.release()
        plainAdapter = null

        (activity as? MainActivity2)?.nativeAdManager?.onAdsLoadedListener = null
        adsAdapter = null

        // Cleared last because the steps above still read the scene view through it.
        _binding = null
        super.onDestroyView()
    }
}
