/*
 * Shows a team's kit images, read from one Firestore document, in a two-column grid. On devices
 * that support 3D, the tapped kit becomes a texture on a live model that a horizontal drag
 * rotates; on other devices it is shown in a flat image view. Data goes from loadUrlsFromFirestore
 * into the shared urls list that the grid adapter reads, and a tap goes through onKitSelected,
 * which sets currentSelectedUrl for the favorite, copy and download buttons. downloadBitmap turns
 * a Glide callback into a suspending call that returns a private copy of the bitmap. Ad requests
 * go to the host MainActivity2, and the isDestroyed flag set in onDestroyView stops most late
 * callbacks from touching released views or the renderer.
 */
package com.pellerio.run.novedad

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentTeamLive3dBinding
import com.pellerio.run.novedad.modelo.LiveUniformRenderer
import com.pellerio.run.novedad.utils.DeviceCapabilities
import com.pellerio.run.novedad.utils.ImageUrlAdapter
import com.pellerio.run.novedad.utils.ImageUrlWithAdsAdapter
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * - Muestra los kits del equipo guardados en Firestore.
 * - Permite tocar un kit para aplicarlo a un modelo 3D en vivo.
 * - Permite rotar el modelo 3D arrastrando el dedo.
 */
class TeamLive3DFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws if it is
     * used outside that window.
     */
    private var _binding: FragmentTeamLive3dBinding? = null
    private val binding get() = _binding!!

    /**
     * The same list instance is passed to whichever adapter is built, so loadUrlsFromFirestore
     * refills it in place and then only notifies the adapter.
     */
    private val urls = mutableListOf<String>()
    /**
     * At most one of these two adapters is set, depending on whether the host provides a native ad
     * manager.
     */
    private var adsAdapter: ImageUrlWithAdsAdapter? = null
    private var plainAdapter: ImageUrlAdapter? = null

    /**
     * Stays null when 3D is unsupported or the view is destroyed, so every use goes through a null
     * check.
     */
    private var renderer: LiveUniformRenderer? = null

    /**
     * Accumulated drag rotation; it is never wrapped, so it can grow past a full turn in either
     * direction.
     */
    private var currentRotationY = 0f
    private var lastTouchX = 0f

    /**
     * The texture download that is running, kept so that a newer selection or onDestroyView can
     * cancel it.
     */
    private var applyTextureJob: Job? = null

    /**
     * Volatile because Glide and Firestore callbacks read it to find out whether the view has been
     * torn down.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * Decided once per view in onViewCreated; false sends selections to the 2D fallback instead of
     * the renderer.
     */
    private var use3D = true

    /**
     * Null until a kit is tapped; the favorite, copy and download buttons refuse to act while it
     * is null.
     */
    private var currentSelectedUrl: String? = null
    /**
     * Resolved on first use, so it throws if that first use happens while detached.
     */
    private val prefs by lazy {
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Epoch millis of the last interstitial request, shared by the rate limit and the
     * every-Nth-selection path.
     */
    private var lastInterstitialAt = 0L

    /**
     * Counts taps across the fragment's lifetime and is not reset when the view is recreated.
     */
    private var selectionCount = 0

    companion object {
        /**
         * With 5, an interstitial is requested on the 5th, 10th, 15th and later taps, whatever the
         * time limit says.
         */
        private const val INTERSTITIAL_EVERY_N_SELECTIONS = 5
        /**
         * Gates only maybeShowInterstitial: a request at 30,000 ms after one at 0 is skipped, and
         * one at 60,000 ms goes ahead.
         */
        private const val INTERSTITIAL_MIN_INTERVAL_MS = 60_000L
        private const val PREFS_NAME = "favorites_prefs"
        private const val FAVORITES_KEY = "favoritekit"

        private const val KIT_MAKER_PACKAGE = "com.kfr.kitmaster"

        private const val KIT_MAKER_URL =
            "https://play.google.com/store/apps/details?id=com.kfr.kitmaster&hl=es_PE"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTeamLive3dBinding.inflate(inflater, container, false)
        // Reset here because the fragment instance can outlive a destroyed view and build a new
        // one.
        isDestroyed = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val teamKey = arguments?.getString("teamKey")

        // With no team key nothing is set up: no grid, renderer, buttons or ad.
        if (teamKey.isNullOrBlank()) {
            return
        }

        // Must run before setupRecycler's tap handler can fire, because onKitSelected branches on
        // it.
        use3D = DeviceCapabilities.is3DSupported(requireContext())

        setupRecycler()

        if (use3D) {
            setupRotationGesture()
            setupRenderer()
        } else {
            binding.sceneViewLive.visibility = View.GONE
            binding.modelProgress.visibility = View.GONE
            binding.imgFallback2D.visibility = View.VISIBLE
        }

        setupActionButtons()
        loadUrlsFromFirestore(teamKey)
        // Asks for an interstitial each time the view opens, subject to the one-minute limit.
        maybeShowInterstitial()
    }

    // ─── Ads ──────────────────────────────────────────────────────────────────

    private fun maybeShowInterstitial(onDone: () -> Unit = {}) {
        // Without the expected host activity, the callback still runs, so callers never lose their
        // action.
        val host = activity as? MainActivity2 ?: run {
            onDone()
            return
        }

        val now = System.currentTimeMillis()
        // onDone runs at once when the limit blocks the ad, so the caller's action is never
        // dropped.
        if (now - lastInterstitialAt < INTERSTITIAL_MIN_INTERVAL_MS) {
            onDone()
            return
        }

        // The timestamp is recorded before the ad shows, so a second tap while the ad is loading
        // is throttled.
        lastInterstitialAt = now
        host.showInterstitial { onDone() }
    }

    /**
     * Shows a rewarded ad if one is ready and runs the action afterwards; otherwise it falls back
     * to the rate-limited interstitial, and with no host it runs the action directly.
     */
    private fun showRewardedThen(action: () -> Unit) {
        val host = activity as? MainActivity2 ?: run {
            action()
            return
        }

        val rewarded = host.rewardedAdManager
        if (rewarded.isReady()) {
            // The reward result is ignored: the action runs after the ad whenever the view is
            // still alive.
            rewarded.showAd(host) { _ ->
                if (!isDestroyed) action()
            }
        } else {
            maybeShowInterstitial { action() }
        }
    }

    private fun setupRecycler() {
        val host = activity as? MainActivity2
        val adManager = host?.nativeAdManager

        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerKitsLive.layoutManager = layoutManager

        // The ad-aware adapter is used only when the host exposes a native ad manager; it decides
        // span sizes so that ad cells can span differently from kit cells.
        if (adManager != null) {
            val adapter = ImageUrlWithAdsAdapter(
                urls,
                adManager,
                { url -> onKitSelected(url) }
            )

            adsAdapter = adapter
            binding.recyclerKitsLive.adapter = adapter

            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }

            // Ads arrive asynchronously, so the grid is redrawn when they load; onDestroyView
            // clears this listener.
            adManager.onAdsLoadedListener = {
                if (!isDestroyed) {
                    adapter.notifyDataSetChanged()
                }
            }

            adManager.loadAds()
        } else {
            // Plain grid when no ad manager is available, so every cell takes one span.
            val adapter = ImageUrlAdapter(urls) { url -> onKitSelected(url) }

            plainAdapter = adapter
            binding.recyclerKitsLive.adapter = adapter
        }
    }

    /**
     * Only one adapter is non-null, so exactly one of these calls takes effect.
     */
    private fun notifyAdapterDataSetChanged() {
        adsAdapter?.notifyDataSetChanged()
        plainAdapter?.notifyDataSetChanged()
    }

    private fun setupRenderer() {
        renderer = LiveUniformRenderer(
            requireContext(),
            4f,
            1f
        )

        // Runs in the fragment's lifecycle scope; the checks below cover the case where the view
        // is gone but the fragment is still alive.
        lifecycleScope.launch {
            renderer?.initialize(binding.sceneViewLive)
            // Short pause before the scene fades in; the view's alpha is presumably set below 1 by
            // the layout, since it is animated to 1 here.
            delay(150)

            if (!isDestroyed && _binding != null) {
                binding.modelProgress.visibility = View.GONE
                binding.sceneViewLive
                    .animate()
                    .alpha(1f)
                    .setDuration(250)
                    .start()
            }
        }
    }

    private fun setupRotationGesture() {
        // Returning true for DOWN is required, or the view stops receiving the MOVE events of the
        // gesture.
        binding.sceneViewLive.setOnTouchListener { _, event ->
            if (isDestroyed) return@setOnTouchListener false

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.x
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only horizontal movement is used; lastTouchX is updated each step so that dx
                    // is the change since the last event, not since the finger went down.
                    val dx = event.x - lastTouchX
                    lastTouchX = event.x
                    // A 40-pixel drag to the right adds 20 to the rotation; dragging left
                    // subtracts.
                    currentRotationY += dx * 0.5f
                    renderer?.setRotationY(currentRotationY)
                    true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> true
                else -> false
            }
        }
    }

    private fun setupActionButtons() {
        // Sets the icon at start; with no selection yet it shows the empty heart.
        refreshFavoriteIcon()

        binding.btnFavorite.setOnClickListener {
            val url = currentSelectedUrl

            if (url == null) {
                toast("Select a jersey first")
                return@setOnClickListener
            }

            // The favorite toggle waits for the interstitial (or runs at once if it is
            // rate-limited), so the view may be gone when the callback fires.
            maybeShowInterstitial {
                if (isDestroyed) return@maybeShowInterstitial

                toggleFavorite(url)
                refreshFavoriteIcon()
            }
        }

        binding.btnCopy.setOnClickListener {
            val url = currentSelectedUrl

            if (url == null) {
                toast("Select a jersey first")
                return@setOnClickListener
            }

            // Copies the raw image URL as plain text, with no ad shown.
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager

            clipboard.setPrimaryClip(
                ClipData.newPlainText("image_url", url)
            )

            toast("URL copied")
        }

        binding.btnDownload.setOnClickListener {
            val url = currentSelectedUrl

            if (url == null) {
                toast("Select a jersey first")
                return@setOnClickListener
            }

            // Download is the only action placed behind a rewarded ad.
            showRewardedThen {
                downloadToGallery(url)
            }
        }

        binding.btnKitMaker.setOnClickListener {
            showKitMakerDialog()
        }
    }

    private fun showKitMakerDialog() {
        // Guards against taps that arrive after the fragment has been detached, since
        // requireContext would throw.
        if (isDestroyed || !isAdded) return

        AlertDialog.Builder(requireContext())
            .setMessage("Create your own kits in the following app")
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton("Open") { dialog, _ ->
                dialog.dismiss()
                openKitMaker()
            }
            .show()
    }

    private fun openKitMaker() {
        if (isDestroyed || !isAdded) return

        // Tries the store app's market scheme first; if no activity can handle it, startActivity
        // throws and the web listing is tried.
        val marketUri = Uri.parse("market://details?id=$KIT_MAKER_PACKAGE")
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)

        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            startActivity(marketIntent)
        } catch (e: Exception) {
            // Sin Play Store: se abre la ficha en el navegador
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(KIT_MAKER_URL)
            )

            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Second fallback: if no browser is installed either, only a toast is shown.
            try {
                startActivity(webIntent)
            } catch (e2: Exception) {
                toast("Could not open the link")
            }
        }
    }

    // ─── Favorito ─────────────────────────────────────────────────────────────

    private fun toggleFavorite(url: String) {
        // Works on a mutable copy, so the set that SharedPreferences returned is never changed in
        // place.
        val favorites = getFavorites()

        if (favorites.contains(url)) {
            favorites.remove(url)
            toast("Removed from favorites")
        } else {
            favorites.add(url)
            toast("Added to favorites")
        }

        // apply writes asynchronously; the icon refresh that follows reads the in-memory value,
        // which already holds the change.
        prefs.edit()
            .putStringSet(FAVORITES_KEY, favorites)
            .apply()
    }

    private fun getFavorites(): MutableSet<String> {
        val saved = prefs.getStringSet(FAVORITES_KEY, emptySet())
        // The copy is required: Android forbids modifying the set that getStringSet returns.
        return HashSet(saved ?: emptySet())
    }

    private fun isFavorite(url: String?): Boolean {
        if (url == null) return false
        return getFavorites().contains(url)
    }

    private fun refreshFavoriteIcon() {
        // Called from callbacks that may run after onDestroyView, when the binding getter would
        // throw.
        if (_binding == null) return

        binding.btnFavorite.setImageResource(
            if (isFavorite(currentSelectedUrl)) {
                R.drawable.baseline_favorite_24
            } else {
                R.drawable.baseline_favorite_border_24
            }
        )
    }

    // ─── Descarga ─────────────────────────────────────────────────────────────

    private fun downloadToGallery(url: String) {
        lifecycleScope.launch {
            // A null bitmap means the load failed, was cleared, or the view was already gone.
            val bitmap = downloadBitmap(url) ?: run {
                toast("Could not download the image")
                return@launch
            }

            // Compression and disk writes run on the IO dispatcher; the toast afterwards returns
            // to the main thread.
            val ok = withContext(Dispatchers.IO) {
                saveBitmapToGallery(bitmap)
            }

            // The bitmap is a private copy from downloadBitmap, so recycling it here does not
            // affect Glide's cache.
            bitmap.recycle()

            toast(if (ok) "Image saved to gallery" else "Error saving")
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        // The isDestroyed and context checks cover a view destroyed while the download was
        // running.
        if (isDestroyed) return false

        val ctx = context ?: return false

        return try {
            // Images with alpha are kept lossless as PNG; opaque images become JPEG at quality 95
            // to keep the file smaller.
            val hasAlpha = bitmap.hasAlpha()

            val format = if (hasAlpha) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }

            val extension = if (hasAlpha) "png" else "jpg"
            val mimeType = if (hasAlpha) "image/png" else "image/jpeg"
            val quality = if (hasAlpha) 100 else 95

            // Millisecond timestamps keep names distinct, unless two saves happen in the same
            // millisecond.
            val fileName = "IMG_${System.currentTimeMillis()}.$extension"

            // Android 10 and later use MediaStore with a relative Pictures path, so no storage
            // permission is needed; earlier versions write the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES
                    )
                    // IS_PENDING hides the entry from other apps until the bytes are written; it
                    // is cleared after writing so that the image appears in the gallery.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = ctx.contentResolver

                val uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                ) ?: return false

                resolver.openOutputStream(uri)?.use { stream ->
                    bitmap.compress(format, quality, stream)
                }

                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )

                // mkdirs failing is not checked; the FileOutputStream below would then throw, and
                // the catch returns false.
                if (!dir.exists()) dir.mkdirs()

                val file = File(dir, fileName)

                FileOutputStream(file).use { stream ->
                    bitmap.compress(format, quality, stream)
                }

                // The media scan broadcast makes the new file show up in gallery apps on older
                // versions.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)

                ctx.sendBroadcast(intent)
            }

            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun toast(msg: String) {
        // Needed because toast is called from coroutine and network callbacks that can outlive the
        // view.
        if (!isDestroyed && isAdded) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadUrlsFromFirestore(teamKey: String) {
        // The document is fetched once per view; failures have no listener, so the grid just stays
        // empty.
        Firebase.firestore
            .collection("dlskits")
            .document(teamKey)
            .get()
            .addOnSuccessListener { snap ->
                if (isDestroyed || !isAdded) return@addOnSuccessListener

                if (!snap.exists()) {
                    return@addOnSuccessListener
                }

                // Only fields whose key parses as a Long and whose value is a String are kept,
                // ordered by descending key. For example {"1": a, "3": b, "x": c, "2": 5} gives
                // [b, a].
                val data = snap.data ?: emptyMap<String, Any>()

                // Solo campos con clave numérica y valor texto, de mayor a menor clave
                val list = data.entries
                    .mapNotNull { (k, v) ->
                        val numeric = k.toLongOrNull()
                        val url = v as? String

                        if (numeric != null && url != null) {
                            numeric to url
                        } else {
                            null
                        }
                    }
                    .sortedByDescending { it.first }
                    .map { it.second }

                // Replaced in place because the adapter holds this same list.
                urls.clear()
                urls.addAll(list)

                notifyAdapterDataSetChanged()
            }
    }

    /**
     * Called from the grid adapter whenever a kit cell is tapped.
     */
    private fun onKitSelected(url: String) {
        if (isDestroyed) return

        currentSelectedUrl = url
        refreshFavoriteIcon()

        selectionCount++

        if (selectionCount % INTERSTITIAL_EVERY_N_SELECTIONS == 0) {
            (activity as? MainActivity2)?.showInterstitial()
            // This path skips the one-minute check but still sets the timestamp, so the next
            // maybeShowInterstitial is held off for a minute.
            lastInterstitialAt = System.currentTimeMillis()
        }

        // Without 3D, Glide loads straight into the fallback view and no bitmap copy or job is
        // made.
        if (!use3D) {
            Glide.with(this)
                .load(url)
                .into(binding.imgFallback2D)
            return
        }

        // Cancelling the earlier download means that quick taps apply only the last kit, not an
        // older one that finishes late.
        applyTextureJob?.cancel()

        applyTextureJob = lifecycleScope.launch {
            val bitmap = downloadBitmap(url) ?: return@launch

            val r = renderer

            // The bitmap is recycled when no renderer can take it; otherwise ownership passes to
            // applyTexture.
            if (isDestroyed || r == null) {
                bitmap.recycle()
                return@launch
            }

            r.applyTexture(bitmap)
        }
    }

    private suspend fun downloadBitmap(url: String): Bitmap? {
        // Resumes exactly once with a bitmap or null: each callback checks isActive, and
        // cancellation clears the Glide request.
        return suspendCancellableCoroutine { cont ->
            val ctx = context

            // Resumes with null straight away when no context is available to start Glide.
            if (isDestroyed || ctx == null) {
                cont.resume(null)
                return@suspendCancellableCoroutine
            }

            val requestManager = Glide.with(ctx)

            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Glide owns resource and may reuse or recycle it after clearing, so an
                    // ARGB_8888 copy is returned instead; a failed copy yields null.
                    if (isDestroyed || !cont.isActive) return

                    // Copia propia: Glide puede reciclar el bitmap original
                    val copy = try {
                        resource.copy(Bitmap.Config.ARGB_8888, false)
                    } catch (_: Exception) {
                        null
                    }

                    cont.resume(copy)
                }

                // Clearing before delivery, for example through invokeOnCancellation, resumes with
                // null so the caller does not wait forever.
                override fun onLoadCleared(placeholder: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }
            }

            requestManager
                .asBitmap()
                .load(url)
                .into(target)

            // When the coroutine is cancelled, for example by a newer selection, the Glide request
            // is cleared; errors from clearing are ignored.
            cont.invokeOnCancellation {
                try {
                    requestManager.clear(target)
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onDestroyView() {
        // Set first so that callbacks racing with teardown stop before touching the released
        // renderer or binding.
        isDestroyed = true

        applyTextureJob?.cancel()
        applyTextureJob = null

        // The renderer is released before the scene view is destroyed.
        renderer?.release()
        renderer = null

        try {
            // The scene view is detached from its parent and then destroyed; failures are only
            // logged, so that teardown continues.
            _binding?.sceneViewLive?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        plainAdapter?.release()
        plainAdapter = null

        (activity as? MainActivity2)?.nativeAdManager?.onAdsLoadedListener = null
        adsAdapter = null

        // Cleared last, because the steps above still read it through _binding.
        _binding = null

        super.onDestroyView()
    }
}
