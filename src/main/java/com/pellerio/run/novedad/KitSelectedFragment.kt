/*
 * Shows one kit image, given by the "imageUrl" argument, either as a texture on a 3D model the
 * user can turn with a horizontal drag or, when the device lacks 3D support, as a flat image
 * loaded by Glide. In 3D mode, renderer setup starts initJob, and both the fade-in and the texture
 * step join that job, so the texture only goes on after the model is initialized. Favorites are a
 * string set of URLs kept in private shared preferences. The favorite and download buttons go
 * through an interstitial unless adAlreadyShown is set. Callbacks and coroutines can outlive the
 * view, so they check isDestroyed and _binding before touching views, and onDestroyView tears down
 * the renderer and the scene view.
 */
package com.pellerio.run.novedad

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentKitSelectedBinding
import com.pellerio.run.novedad.modelo.LiveUniformRenderer
import com.pellerio.run.novedad.utils.DeviceCapabilities
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class KitSelectedFragment : Fragment() {

    private var _binding: FragmentKitSelectedBinding? = null
    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, which is why late
     * callbacks test _binding for null first.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Lazy, so the first access must happen while the fragment is attached; otherwise
     * requireContext throws.
     */
    private val prefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private var imageUrl: String = ""
    /**
     * Marked volatile because saveBitmapToGallery reads it on an IO thread while onCreateView and
     * onDestroyView write it on the main thread.
     */
    @Volatile
    var isDestroyed = false
        private set

    private var adAlreadyShown = false
    private var use3D = true
    private var renderer: LiveUniformRenderer? = null

    private var applyTextureJob: Job? = null
    private var initJob: Job? = null

    private var lastTouchX = 0f
    private var currentRotationY = 0f

    /**
     * Clears isDestroyed so that a view re-created for the same fragment instance is usable again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentKitSelectedBinding.inflate(inflater, container, false)
        .also { _binding = it; isDestroyed = false }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, the method returns here, so no buttons are wired and no ad
        // is requested.
        imageUrl = arguments?.getString("imageUrl") ?: return
        use3D = DeviceCapabilities.is3DSupported(requireContext())

        if (use3D) {
            setupRenderer()
            setupRotationGesture()
        } else {
            binding.sceneViewRenderer.visibility = View.GONE
            binding.progressLoading.visibility = View.GONE
            binding.imgFallback2D.visibility = View.VISIBLE

            Glide.with(this)
                .load(imageUrl)
                .into(binding.imgFallback2D)
        }

        setupActionButtons()
        showAdIfNeeded()

        if (use3D) {
            applyTextureFromUrl(imageUrl)
        }
    }

    private fun setupRenderer() {
        renderer = LiveUniformRenderer(
            context = requireContext(),
            cameraDistance = 4f,
            modelScale = 1f
        )

        // The job is kept so that the fade-in and applyTextureFromUrl can wait on it.
        initJob = lifecycleScope.launch { renderer?.initialize(binding.sceneViewRenderer) }
        lifecycleScope.launch {
            initJob?.join()

            // Short pause before fading the scene in
            delay(150)

            // lifecycleScope follows the fragment, not its view, so this coroutine can resume
            // after onDestroyView has run.
            if (!isDestroyed && _binding != null) {
                binding.sceneViewRenderer
                    .animate()
                    .alpha(1f)
                    .setDuration(250)
                    .start()
            }
        }
    }

    private fun setupRotationGesture() {
        binding.sceneViewRenderer.setOnTouchListener { _, event ->
            if (isDestroyed) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.x
                    // Returning true on DOWN is what makes Android deliver the following MOVE
                    // events to this listener.
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - lastTouchX
                    lastTouchX = event.x
                    // Half a degree per pixel, so a 40 px drag to the right adds 20 to the
                    // rotation, and a drag to the left subtracts.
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

    private fun applyTextureFromUrl(url: String) {
        if (isDestroyed) return
        // Only the latest request may apply a texture, so any earlier download still running is
        // cancelled.
        applyTextureJob?.cancel()
        applyTextureJob = lifecycleScope.launch {
            val bmp = downloadBitmap(url)
            if (bmp == null) {
                hideProgress()
                return@launch
            }
            if (isDestroyed) {
                // The bitmap is a private copy made in downloadBitmap, so recycling it here does
                // not affect Glide's cache.
                bmp.recycle()
                return@launch
            }
            // The model must be loaded before a texture can go on it.
            initJob?.join()
            renderer?.applyTexture(bmp)
            // The bitmap is recycled as soon as applyTexture returns.
            bmp.recycle()
            hideProgress()
        }
    }

    private fun hideProgress() {
        if (!isDestroyed && _binding != null) {
            binding.progressLoading.visibility = View.GONE
        }
    }

    private fun setupActionButtons() {
        updateFavoriteIcon()

        binding.imgFavorite.setOnClickListener {
            if (isDestroyed) return@setOnClickListener
            // The ad callback sets the flag before acting, so later clicks skip the ad.
            if (adAlreadyShown) toggleFavorite()
            else (activity as? MainActivity2)?.showInterstitial { adAlreadyShown = true; toggleFavorite() }
        }

        binding.btnCopy.setOnClickListener {
            if (isDestroyed) return@setOnClickListener
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("image_url", imageUrl))
            toast("URL copied")
        }

        binding.btnDownload.setOnClickListener {
            if (isDestroyed) return@setOnClickListener
            if (adAlreadyShown) downloadToGallery()
            else (activity as? MainActivity2)?.showInterstitial { adAlreadyShown = true; downloadToGallery() }
        }
    }

    private fun showAdIfNeeded() {
        // The flag is set right away instead of waiting for the callback, so the ad is requested
        // at most once per fragment instance. Because this runs after setupActionButtons in
        // onViewCreated, button clicks afterwards take the direct branch.
        if (adAlreadyShown) return
        (activity as? MainActivity2)?.showInterstitial { adAlreadyShown = true }
        adAlreadyShown = true
    }

    private fun getFavorites(): MutableSet<String> =
        prefs.getStringSet(FAVORITES_KEY, emptySet())?.toMutableSet() ?: mutableSetOf()

    private fun isFavorite(): Boolean = getFavorites().contains(imageUrl)

    private fun toggleFavorite() {
        val favs = getFavorites()

        if (favs.contains(imageUrl)) {
            favs.remove(imageUrl)
            toast("Removed from favorites")
        } else {
            favs.add(imageUrl)
            toast("Added to favorites")
        }

        // apply writes to disk asynchronously; the in-memory value is updated at once, so
        // updateFavoriteIcon already sees the change.
        prefs.edit()
            .putStringSet(FAVORITES_KEY, favs)
            .apply()

        updateFavoriteIcon()
    }

    private fun updateFavoriteIcon() {
        if (isDestroyed || _binding == null) return
        binding.imgFavorite.setImageResource(
            if (isFavorite()) R.drawable.baseline_favorite_24
            else R.drawable.baseline_favorite_border_24
        )
    }

    private fun downloadToGallery() {
        // The download itself runs through Glide, and the encoding and writing move to
        // Dispatchers.IO so they stay off the main thread.
        lifecycleScope.launch {
            val bmp = downloadBitmap(imageUrl) ?: run {
                toast("Could not download image")
                return@launch
            }
            val saved = withContext(Dispatchers.IO) { saveBitmapToGallery(bmp) }
            // The bitmap is recycled after saving, whether or not the save succeeded.
            bmp.recycle()
            toast(if (saved) "Image saved in Gallery" else "Error saving image")
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        if (isDestroyed) return false
        val ctx = context ?: return false
        return try {
            // A bitmap with alpha is saved as PNG at quality 100, and any other as JPEG at 95,
            // giving for example IMG_<millis>.jpg.
            val hasAlpha = bitmap.hasAlpha()
            val fmt = if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val ext = if (hasAlpha) "png" else "jpg"
            val mime = if (hasAlpha) "image/png" else "image/jpeg"
            val quality = if (hasAlpha) 100 else 95
            val filename = "IMG_${System.currentTimeMillis()}.$ext"

            // From Android Q on, the entry is inserted with IS_PENDING set to 1, which hides it
            // while it is written, and then set to 0 to publish it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                    put(MediaStore.Images.Media.MIME_TYPE, mime)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = ctx.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
                resolver.openOutputStream(uri)?.use { bitmap.compress(fmt, quality, it) }

                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } else {
                // Before Q, the file is written straight into the public Pictures folder, and a
                // scan broadcast lets the gallery index it.
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, filename)
                FileOutputStream(file).use { bitmap.compress(fmt, quality, it) }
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
        // Skipped once the view is destroyed or the fragment is detached, because requireContext
        // would throw.
        if (!isDestroyed && isAdded) Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Turns Glide's callback into a suspend call that resumes exactly once, either with an
     * immutable ARGB_8888 copy owned by the caller or with null on failure, clearing, destruction
     * or a missing context.
     */
    private suspend fun downloadBitmap(url: String): Bitmap? =
        suspendCancellableCoroutine { cont ->
            if (isDestroyed) { cont.resume(null); return@suspendCancellableCoroutine }
            val ctx = context ?: run { cont.resume(null); return@suspendCancellableCoroutine }
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The isActive checks make sure a later clear or failure callback cannot
                    // resume the continuation a second time.
                    if (!isDestroyed && cont.isActive) {
                        cont.resume(
                            try { resource.copy(Bitmap.Config.ARGB_8888, false) }
                            catch (_: Exception) { null }
                        )
                    }
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (cont.isActive) cont.resume(null)
                }
            }
            val reqManager = Glide.with(ctx)
            reqManager.asBitmap().load(url).into(target)
            // If the coroutine is cancelled, for example by applyTextureJob.cancel(), the Glide
            // request is cleared so the target gets no further callbacks.
            cont.invokeOnCancellation {
                try { reqManager.clear(target) } catch (_: Exception) {}
            }
        }

    override fun onDestroyView() {
        // This is set first, so any callback or coroutine still pending sees the teardown before
        // the renderer and binding go away.
        isDestroyed = true

        applyTextureJob?.cancel()
        applyTextureJob = null

        // Release the renderer before detaching and destroying the scene view
        renderer?.release()
        renderer = null

        try {
            val sceneView = _binding?.sceneViewRenderer
            if (sceneView != null) {
                (sceneView.parent as? ViewGroup)?.removeView(sceneView)
                sceneView.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // From here on, the binding getter would throw, and the guarded helpers return early.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * These must match across releases, or the favorites saved earlier will no longer be read.
         */
        private const val PREFS_NAME = "favorites_prefs"
        private const val FAVORITES_KEY = "favoritekit"
    }
}
