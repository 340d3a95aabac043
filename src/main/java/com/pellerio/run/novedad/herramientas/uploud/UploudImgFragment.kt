/*
 * Lets the user pick a gallery image, optionally darken it and square it to 512×512, then uploads
 * it to an S3-compatible bucket and shows a public CDN link that can be copied. The endpoint, keys
 * and addresses for the upload are read from Firebase. A selected image passes through
 * pickImageLauncher, then handleSelectedImage (type and size checks), then applySelectedImage,
 * which resets all preview state. Resize and brightness change only the preview until
 * performUpload redoes them on the bitmap it sends. attemptUpload gates each upload with a
 * cooldown, a daily quota and a consecutive-upload cap stored in SharedPreferences, and ads from
 * the MainActivity2 host lift those limits. The binding and resizedBitmap live only between
 * onCreateView and onDestroyView, so callbacks that can finish later read _binding instead.
 */
package com.pellerio.run.novedad.herramientas.uploud

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.pellerio.run.MainActivity2
import com.pellerio.run.databinding.FragmentUploudImgBinding
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class UploudImgFragment : Fragment() {

    private var _binding: FragmentUploudImgBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so code that can run after the
     * view is gone (the upload coroutine, setUploadingState) reads _binding directly.
     */
    private val binding get() = _binding!!


    /**
     * Assigned in onViewCreated, so every counter helper must run only after that.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Set only by applySelectedImage. The upload button and both resize paths do nothing while it
     * is null.
     */
    private var selectedImageUri: Uri? = null

    /**
     * Set to true after a rewarded ad for a 300 KB–10 MB image. While true, attemptUpload skips
     * the daily and consecutive limits. uploadImage clears it, so one ad covers one upload.
     */
    private var sizeUnlocked  = false
    /**
     * Zero means no upload yet, so isCoolingDown is false on entry. The value is kept in memory
     * only and restarts when the fragment is recreated.
     */
    private var lastUploadTime = 0L

    /**
     * Percent from the slider. Values below 100 darken the image, and 100 means it is left
     * unchanged.
     */
    private var currentBrightness: Float = 100f

    private enum class ResizeMode { NONE, CANVAS, FILL_AND_CROP }
    private var resizeMode: ResizeMode = ResizeMode.NONE
    /**
     * Owns the 512×512 preview result. Any code that replaces it recycles the old bitmap first.
     * performUpload copies it rather than consuming it.
     */
    private var resizedBitmap: Bitmap? = null
    /**
     * True only while resizedBitmap holds a result. performUpload uses it together with resizeMode
     * to decide whether to save as PNG.
     */
    private var isResized: Boolean = false



    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick, or a result without a content Uri, is ignored silently.
            result.data?.data?.let { handleSelectedImage(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUploudImgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the next three calls, since they all read or write these preferences.
        prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        resetDailyCountIfNeeded()
        // Shows an interstitial only on alternate turns. The turn flag is shared with the copy
        // button (see flipInterstitialTurn).
        maybeShowInterstitialOnEntry()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Recycled here because the preview view that displays it is being destroyed.
        resizedBitmap?.recycle()
        resizedBitmap = null
        _binding = null
    }

    // ── Listeners ──────────────────────────────────────────────────────────────
    private fun setupListeners() {

        binding.btnSelectImage.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
            pickImageLauncher.launch(intent)
        }

        binding.btnUpload.setOnClickListener {
            // The button is enabled only after an image is applied, so a null Uri just makes the
            // click do nothing.
            selectedImageUri?.let { uri -> attemptUpload(uri) }
        }

        binding.btnCopyUrl.setOnClickListener {
            val url = binding.tvGeneratedUrl.text.toString()
            // The ad-or-not decision is made before copying. The copy itself runs either
            // immediately or after the interstitial closes.
            if (url.isNotEmpty()) maybeShowInterstitialOnCopy { copyUrlToClipboard(url) }
        }

        // ── Slider de brillo ──────────────────────────────────────────────
        binding.sliderBrightness.addOnChangeListener { _, value, _ ->
            currentBrightness = value
            updateBrightnessLabel(value)
            // Only sets a color filter on the ImageView. The real pixel change happens later in
            // performUpload.
            applyBrightnessToPreview(value)
        }

        // ── Toggle de resize ──────────────────────────────────────────────
        binding.btnModeCanvas.setOnClickListener {
            // Tapping the active mode again turns resizing off and shows the unresized image from
            // the Uri.
            if (resizeMode == ResizeMode.CANVAS) {
                // Pulsado de nuevo → deselecciona
                resizeMode = ResizeMode.NONE
                binding.toggleResizeMode.clearChecked()
                binding.tvResizeModeHint.text = "Select a mode to preview the result."
                restoreOriginalPreview()
            } else {
                resizeMode = ResizeMode.CANVAS
                binding.tvResizeModeHint.text =
                    "Fits the image inside 512×512 with transparent padding."
                // Rebuilds the preview from the original Uri every time, so switching modes never
                // resizes an already-resized bitmap.
                applyResizeAndCompress()
            }
        }

        binding.btnModeFillCrop.setOnClickListener {
            if (resizeMode == ResizeMode.FILL_AND_CROP) {
                // Pulsado de nuevo → deselecciona
                resizeMode = ResizeMode.NONE
                binding.toggleResizeMode.clearChecked()
                binding.tvResizeModeHint.text = "Select a mode to preview the result."
                restoreOriginalPreview()
            } else {
                resizeMode = ResizeMode.FILL_AND_CROP
                binding.tvResizeModeHint.text =
                    "Crops from the center and stretches the short side to fill 512×512."
                applyResizeAndCompress()
            }
        }
    }
    private fun handleSelectedImage(uri: Uri) {
        // An unknown type becomes an empty string, which is never in allowedMimeTypes, so the
        // image is rejected.
        val mimeType = requireContext().contentResolver.getType(uri) ?: ""
        if (mimeType !in allowedMimeTypes) {
            toast("❌ Format not allowed. Only: JPG, PNG, WEBP, GIF, BMP, HEIC")
            return
        }

        // If the descriptor cannot be opened, the size counts as 0 and the image takes the free
        // path.
        val sizeBytes = requireContext().contentResolver.openFileDescriptor(uri, "r")
            ?.use { it.statSize } ?: 0L

        // Example: 200 KB is applied directly, 2 MB asks for a rewarded video, and 12 MB is
        // refused. The bounds are inclusive: exactly 307200 bytes is still free.
        when {
            sizeBytes <= MAX_SIZE_FREE_BYTES -> applySelectedImage(uri)

            sizeBytes <= MAX_SIZE_REWARDED_BYTES -> showRewardedDialogForSize(uri, sizeBytes)


            else -> {
                // Bytes shown as MB with one decimal, e.g. 12582912 bytes → "12.0".
                val mb = "%.1f".format(sizeBytes / (1024f * 1024f))
                toast("❌ Image is $mb MB. Maximum allowed size is 10 MB.")
            }
        }
    }

    private fun applySelectedImage(uri: Uri, fromGallery: Boolean = false) {
        // Every current caller uses the default false, so an unlock granted just before this call
        // stays in place.
        if (fromGallery) sizeUnlocked = false
        resizeMode = ResizeMode.NONE
        // Any previous resize result is dropped, so a new image always starts unresized.
        resizedBitmap?.recycle(); resizedBitmap = null; isResized = false

        selectedImageUri = uri
        // Setting the slider value fires its change listener, which already updates
        // currentBrightness, the label and the filter. The next lines make the reset explicit.
        binding.sliderBrightness.value = 100f
        currentBrightness = 100f
        updateBrightnessLabel(100f)
        binding.imgPreview.setImageURI(uri)
        // Clears any darkening filter left over from the previous image.
        binding.imgPreview.colorFilter = null
        binding.imgPreview.visibility = View.VISIBLE
        binding.layoutPlaceholder.visibility = View.GONE
        binding.cardBrightness.visibility = View.VISIBLE
        binding.cardResize.visibility     = View.VISIBLE
        binding.toggleResizeMode.clearChecked()
        binding.tvResizeBadge.visibility  = View.GONE
        binding.tvResizeModeHint.text     = "Select a mode to preview the result."
        binding.btnUpload.isEnabled       = true
        binding.cardResult.visibility     = View.GONE
        // Hides the earlier URL so the copy button cannot copy a link for a different image.
        binding.tvGeneratedUrl.text       = ""
    }

    // ── Resize: aplica Canvas o Fill&Crop según el modo activo ──────────────
    private fun applyResizeAndCompress() {
        val uri = selectedImageUri ?: return
        try {
            val resolver = requireContext().contentResolver
            // Detached from the view before recycling, so the ImageView never draws a recycled
            // bitmap.
            binding.imgPreview.setImageDrawable(null)
            resizedBitmap?.recycle()
            resizedBitmap = null

            // The full-resolution original is decoded fresh from the Uri, and a decode failure
            // aborts with a toast.
            val original = resolver.openInputStream(uri)
                ?.use { BitmapFactory.decodeStream(it) } ?: run {
                toast("❌ Could not read the image.")
                return
            }

            val result = when (resizeMode) {
                ResizeMode.CANVAS       -> applyCanvasMode(original)
                ResizeMode.FILL_AND_CROP -> applyFillAndCropMode(original)
                // Not reached from the toggle listeners, which set a mode before calling here. It
                // only frees the decoded original.
                ResizeMode.NONE         -> {
                    original.recycle()
                    return
                }
            }
            // Both mode functions return a new bitmap, so the source can be freed here.
            original.recycle()

            resizedBitmap = result
            isResized     = true

            binding.imgPreview.setImageBitmap(result)
            binding.tvResizeBadge.visibility = View.VISIBLE
            // Reapplies the preview filter because setImageBitmap leaves the previous colorFilter
            // in place only by chance of state; below 100 % it is set again explicitly.
            if (currentBrightness < 100f) {
                applyBrightnessToPreview(currentBrightness)
            } else {
                binding.imgPreview.colorFilter = null
            }

        } catch (e: Exception) {
            // Covers decode or allocation errors. Only a toast is shown, and the preview may stay
            // empty.
            toast("❌ Resize failed: ${e.message}")
        }
    }

    /** Restaura la preview al bitmap original sin resize */
    private fun restoreOriginalPreview() {
        val uri = selectedImageUri ?: return
        // Cleared before recycling for the same reason as in applyResizeAndCompress.
        binding.imgPreview.setImageDrawable(null)
        resizedBitmap?.recycle()
        resizedBitmap = null
        isResized = false
        binding.imgPreview.setImageURI(uri)
        binding.tvResizeBadge.visibility = View.GONE
        // Reaplica el brillo si estaba ajustado
        if (currentBrightness < 100f) applyBrightnessToPreview(currentBrightness)
        else binding.imgPreview.colorFilter = null
    }

    private fun applyCanvasMode(original: Bitmap): Bitmap {
        val srcW     = original.width.toFloat()
        val srcH     = original.height.toFloat()
        val maxSide  = RESIZE_TARGET.toFloat()
        // The scale fits the longer side to 512. Example: 1024×768 → scale 0.5 → 512×384.
        val scale    = maxSide / maxOf(srcW, srcH)
        // coerceAtLeast(1) keeps very thin images from scaling to a zero-pixel side, which
        // createScaledBitmap rejects.
        val scaledW  = (srcW * scale).toInt().coerceAtLeast(1)
        val scaledH  = (srcH * scale).toInt().coerceAtLeast(1)

        val scaled   = Bitmap.createScaledBitmap(original, scaledW, scaledH, true)
        // The ARGB_8888 canvas keeps the padding transparent. That is why performUpload saves this
        // mode as PNG.
        val result   = Bitmap.createBitmap(RESIZE_TARGET, RESIZE_TARGET, Bitmap.Config.ARGB_8888)
        val canvas   = Canvas(result)
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // Centers the image. For 512×384 the offsets are x = 0 and y = (512−384)/2 = 64, leaving
        // 64 transparent rows at top and bottom.
        canvas.drawBitmap(scaled,
            (RESIZE_TARGET - scaledW) / 2f,
            (RESIZE_TARGET - scaledH) / 2f,
            null)
        scaled.recycle()
        return result
    }

    private fun applyFillAndCropMode(original: Bitmap): Bitmap {
        val srcW     = original.width.toFloat()
        val srcH     = original.height.toFloat()
        val targetF  = RESIZE_TARGET.toFloat()
        // The scale fits the shorter side to 512, so the other side overflows. Example: 1024×768 →
        // scale 0.667 → 682×512.
        val scale    = targetF / minOf(srcW, srcH)
        // coerceAtLeast(512) stops float truncation from producing 511 on the short side, which
        // would make the 512×512 crop go out of bounds.
        val scaledW  = (srcW * scale).toInt().coerceAtLeast(RESIZE_TARGET)
        val scaledH  = (srcH * scale).toInt().coerceAtLeast(RESIZE_TARGET)

        val scaled   = Bitmap.createScaledBitmap(original, scaledW, scaledH, true)
        // Centers the crop. For 682×512 this gives cropX = (682−512)/2 = 85 and cropY = 0.
        val cropX    = ((scaledW - RESIZE_TARGET) / 2).coerceAtLeast(0)
        val cropY    = ((scaledH - RESIZE_TARGET) / 2).coerceAtLeast(0)
        // createBitmap can return the source itself when the crop covers the whole bitmap, which
        // is why the next lines compare instances before recycling.
        val cropped  = Bitmap.createBitmap(scaled, cropX, cropY, RESIZE_TARGET, RESIZE_TARGET)
        // A mutable ARGB_8888 copy, so the result stays valid after scaled and cropped are
        // recycled.
        val result   = cropped.copy(Bitmap.Config.ARGB_8888, true)
        if (cropped != scaled) cropped.recycle()
        scaled.recycle()
        return result
    }
    private fun applyBrightnessToPreview(brightnessPercent: Float) {
        // Example: 70 % → 0.7, so a red channel of 200 becomes 140.
        val factor = brightnessPercent / 100f
        // Scales R, G and B by factor and leaves alpha unchanged. The same matrix is used in
        // performUpload, so the preview matches the uploaded image.
        val matrix = ColorMatrix(
            floatArrayOf(
                factor, 0f,     0f,     0f, 0f,
                0f,     factor, 0f,     0f, 0f,
                0f,     0f,     factor, 0f, 0f,
                0f,     0f,     0f,     1f, 0f
            )
        )
        binding.imgPreview.colorFilter = ColorMatrixColorFilter(matrix)
    }

    private fun updateBrightnessLabel(value: Float) {
        binding.tvBrightnessValue.text = "${value.toInt()}%"
        // Thresholds are checked from the top down. Example: 65 falls through to "Dark".
        binding.tvBrightnessHint.text = when {
            value >= 100f -> "  · Original"
            value >= 70f  -> "  · Slightly dark"
            value >= 50f  -> "  · Dark"
            else          -> "  · Very dark"
        }
        // The color uses coarser steps than the text, so 65 shows "Dark" in red. Only 70–99 is
        // orange.
        binding.tvBrightnessHint.setTextColor(when {
            value >= 100f -> resources.getColor(android.R.color.holo_green_dark, null)
            value >= 70f  -> resources.getColor(android.R.color.holo_orange_light, null)
            else          -> resources.getColor(android.R.color.holo_red_light, null)
        })
    }
    private fun attemptUpload(uri: Uri) {
        // Runs again here because the screen can stay open past midnight.
        resetDailyCountIfNeeded()

        // The cooldown is checked first, so even a paid unlock must wait it out.
        if (isCoolingDown()) {
            toast("⏳ Please wait ${remainingCooldown()}s before uploading again.")
            return
        }

        // A size unlock also skips the quota checks below.
        if (sizeUnlocked) {
            uploadImage(uri)
            return
        }

        when {
            // The daily quota wins over the consecutive cap when both are reached. Example: with
            // one bonus, 20 uploads are allowed today.
            getDailyCount() >= dailyLimit() ->
                showRewardedDialog(
                    title   = "Daily limit reached",
                    message = "You've used all ${dailyLimit()} uploads for today.\n" +
                            "Watch a short video to unlock 10 more."
                ) { showRewardedForDailyBonus(uri) }

            // The consecutive count is reset only by an ad (resetConsecutive), not by the daily
            // reset.
            getConsecutive() >= MAX_CONSECUTIVE ->
                showRewardedDialog(
                    title   = "Upload limit reached",
                    message = "You've uploaded $MAX_CONSECUTIVE images in a row.\n" +
                            "Watch a short video to keep going."
                ) { showRewardedForConsecutive(uri) }

            else -> uploadImage(uri)
        }
    }

    // ── UPLOAD ────────────────────────────────────────────────────────────────
    private fun uploadImage(uri: Uri) {
        // Cleared before the upload runs, so a failed upload also spends the unlock.
        sizeUnlocked   = false
        // Set at the start, so the 10 s cooldown applies even when the upload fails.
        lastUploadTime = System.currentTimeMillis()
        setUploadingState(true)

        lifecycleScope.launch {
            try {
                // Read from Firebase on every upload, so config changes apply without restarting
                // the app.
                val config = fetchSpacesConfig()
                // Decoding, compressing and the network request run on Dispatchers.IO. Brightness
                // is captured at launch, so later slider moves do not affect this upload.
                val url = withContext(Dispatchers.IO) {
                    performUpload(uri, config, currentBrightness)
                }
                // Counters and history change only after putObject succeeds. A failure leaves the
                // quotas as they were.
                incrementCounters()
                saveUrlToHistory(url)
                setUploadingState(false)
                // The view may be gone by now; the upload still counts and stays in the history.
                _binding?.tvGeneratedUrl?.text  = url
                _binding?.cardResult?.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Any error (missing config key, decode failure, network) ends here and re-enables
                // the controls.
                setUploadingState(false)
                toast("Upload failed: ${e.message}")
            }
        }
    }

    // ── performUpload ─────────────────────────────────────────────────────────
    /**
     * @param brightnessPercent  0..100
     */
    private fun performUpload(
        uri: Uri,
        config: SpacesConfig,
        brightnessPercent: Float
    ): String {

        // Runs on the IO thread, so it reads resizedBitmap, isResized and resizeMode from there.
        val resolver = requireContext().contentResolver
        // An unknown type is treated as JPEG.
        var mimeType = resolver.getType(uri) ?: "image/jpeg"

        // Canvas results have transparent padding, so they are forced to PNG. Fill & crop keeps
        // the source type.
        val extension = if (isResized && resizeMode == ResizeMode.CANVAS) {
            mimeType = "image/png"
            "png"
        } else {
            // Example: a GIF or HEIC source becomes "image/jpeg" with a .jpg extension.
            when (mimeType) {
                "image/png"  -> "png"
                "image/webp" -> "webp"
                // Other types are compressed as JPEG below, so they are stored as JPEG.
                else         -> { mimeType = "image/jpeg"; "jpg" }
            }
        }

        // ── 1. Obtener bitmap ─────────────────────────────────────────────
        var bitmap: Bitmap = resizedBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            ?: resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: throw Exception("Could not read the image")

        // ── 2. Aplicar brillo si es menor que 100% ────────────────────────
        if (brightnessPercent < 100f) {
            // The pixel change here mirrors applyBrightnessToPreview. At 100 % this block is
            // skipped and the pixels go out unchanged.
            val factor = brightnessPercent / 100f
            val matrix = ColorMatrix(
                floatArrayOf(
                    factor, 0f,     0f,     0f, 0f,
                    0f,     factor, 0f,     0f, 0f,
                    0f,     0f,     factor, 0f, 0f,
                    0f,     0f,     0f,     1f, 0f
                )
            )
            val paint         = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
            // A fresh bitmap of the same size receives the filtered drawing, so the source can be
            // recycled afterwards.
            val brighterBitmap = Bitmap.createBitmap(
                bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
            )
            // Drawing through the Paint filter bakes the color matrix into the pixels.
            Canvas(brighterBitmap).drawBitmap(bitmap, 0f, 0f, paint)
            bitmap.recycle()
            bitmap = brighterBitmap
        }

        // ── 3. Comprimir y subir ──────────────────────────────────────────
        val format = when (mimeType) {
            "image/png"  -> Bitmap.CompressFormat.PNG
            "image/webp" -> Bitmap.CompressFormat.WEBP
            else         -> Bitmap.CompressFormat.JPEG
        }

        // The whole encoded image is held in memory so its exact length can go into the object
        // metadata.
        val baos = ByteArrayOutputStream()
        // Quality 95 applies to JPEG and WEBP, while PNG compression is lossless.
        bitmap.compress(format, 95, baos)
        bitmap.recycle()

        val imageBytes = baos.toByteArray()

        // The device's default time zone decides which year/month folder is used.
        val cal      = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so March becomes "03". Keys look like
        // generatedUrl/<year>/<MM>/<millis>.<ext>.
        val folder   = "generatedUrl/${cal.get(Calendar.YEAR)}/" +
                String.format("%02d", cal.get(Calendar.MONTH) + 1)
        // The name is the current time in milliseconds, so two uploads in the same millisecond
        // would share a key.
        val fileName = "${System.currentTimeMillis()}.$extension"
        val s3Key    = "$folder/$fileName"

        val credentials = BasicAWSCredentials(config.accessKey, config.secretKey)
        // The client region is fixed and setEndpoint points the client at the host from the
        // config. The config's region field is not read here.
        val s3Client = AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1)).apply {
            setEndpoint(config.endpoint)
        }

        // Sets the content type and length so the stored object is served with the right type.
        val metadata = ObjectMetadata().apply {
            contentType   = mimeType
            contentLength = imageBytes.size.toLong()
        }

        // Blocking call on the IO dispatcher. The PublicRead ACL lets the returned CDN link be
        // opened without credentials.
        s3Client.putObject(
            PutObjectRequest(config.spaceName, s3Key, ByteArrayInputStream(imageBytes), metadata)
                .withCannedAcl(CannedAccessControlList.PublicRead)
        )

        // The returned link is the CDN base plus the object key.
        return "${config.cdnBase}/$s3Key"
    }

    // ── Firebase config ───────────────────────────────────────────────────────
    private suspend fun fetchSpacesConfig(): SpacesConfig {
        // A single read of the spaces_config node, suspended with await instead of a listener.
        val snapshot: DataSnapshot = FirebaseDatabase.getInstance()
            .getReference("spaces_config")
            .get()
            .await()

        // Each field must be a non-null String child of the node. Otherwise the
        // IllegalStateException is caught and shown by uploadImage.
        fun String.key(): String =
            snapshot.child(this).getValue(String::class.java)
                ?: throw IllegalStateException("$this not found in Firebase")

        return SpacesConfig(
            accessKey = "access_key".key(),
            secretKey = "secret_key".key(),
            spaceName = "space_name".key(),
            region    = "region".key(),
            endpoint  = "endpoint".key(),
            cdnBase   = "cdn_base".key()
        )
    }

    private fun setUploadingState(isUploading: Boolean) {
        // Returns early when the view has been destroyed during the upload.
        val binding = _binding ?: return
        binding.layoutProgress.visibility = if (isUploading) View.VISIBLE else View.GONE
        binding.btnUpload.isEnabled        = !isUploading
        binding.btnSelectImage.isEnabled   = !isUploading
        binding.sliderBrightness.isEnabled = !isUploading
        binding.toggleResizeMode.isEnabled = !isUploading
        binding.btnModeCanvas.isEnabled    = !isUploading
        binding.btnModeFillCrop.isEnabled  = !isUploading
    }

    // ── Cooldown (interno) ────────────────────────────────────────────────────

    private fun isCoolingDown() =
        System.currentTimeMillis() - lastUploadTime < UPLOAD_COOLDOWN_MS

    /**
     * Whole seconds left, rounded up by the +1. Example: 3.5 s after an upload → (10000−3500)/1000
     * = 6, + 1 = 7 s.
     */
    private fun remainingCooldown() =
        ((UPLOAD_COOLDOWN_MS - (System.currentTimeMillis() - lastUploadTime)) / 1000).toInt() + 1

    // ── Contadores (internos) ─────────────────────────────────────────────────

    private fun getDailyCount() = prefs.getInt(KEY_DAILY_COUNT, 0)
    /**
     * Rewarded blocks earned today. It is cleared by resetDailyCountIfNeeded.
     */
    private fun getDailyBonus() = prefs.getInt(KEY_DAILY_BONUS, 0)
    private fun getConsecutive() = prefs.getInt(KEY_CONSECUTIVE, 0)
    /**
     * Example: two watched videos → 10 + 20 = 30 uploads today.
     */
    private fun dailyLimit()    = MAX_DAILY_BASE + getDailyBonus()

    /**
     * Both counters are read and written in one editor, so they move together.
     */
    private fun incrementCounters() {
        prefs.edit()
            .putInt(KEY_DAILY_COUNT, getDailyCount() + 1)
            .putInt(KEY_CONSECUTIVE, getConsecutive() + 1)
            .apply()
    }

    private fun resetConsecutive() {
        prefs.edit().putInt(KEY_CONSECUTIVE, 0).apply()
    }

    private fun addDailyBonus() {
        prefs.edit().putInt(KEY_DAILY_BONUS, getDailyBonus() + DAILY_BONUS_BLOCK).apply()
    }

    // ── Reset diario (interno) ────────────────────────────────────────────────

    private fun resetDailyCountIfNeeded() {
        // Compares today's date string with the stored one. A mismatch, including the first run
        // where nothing is stored, resets the count and the bonus.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // Only the daily count and bonus are reset here. The consecutive counter keeps its value.
        if (prefs.getString(KEY_DAILY_DATE, "") != today) {
            prefs.edit()
                .putString(KEY_DAILY_DATE, today)
                .putInt(KEY_DAILY_COUNT, 0)
                .putInt(KEY_DAILY_BONUS, 0)
                .apply()
        }
    }

    // ── Historial de URLs (interno) ───────────────────────────────────────────

    private fun saveUrlToHistory(url: String) {
        val existing = prefs.getString(KEY_URL_LIST, "") ?: ""
        // URLs are stored newline-separated in one string, with no size cap.
        val updated  = if (existing.isEmpty()) url else "$existing\n$url"
        prefs.edit().putString(KEY_URL_LIST, updated).apply()
    }

    // ── Intersticiales (internos) ─────────────────────────────────────────────

    private fun maybeShowInterstitialOnEntry() {
        // The shared turn flag alternates between entry and copy: a false flag shows an ad on
        // entry and flips to true, and the next copy with true shows an ad and flips it back.
        val turn = prefs.getBoolean(KEY_INTERSTICIAL_TURN, false)
        // The flag flips even when the host is not a MainActivity2 and no ad is shown.
        if (!turn) {
            (activity as? MainActivity2)?.showInterstitial()
            flipInterstitialTurn()
        }
    }

    private fun maybeShowInterstitialOnCopy(afterCopy: () -> Unit) {
        val turn = prefs.getBoolean(KEY_INTERSTICIAL_TURN, false)
        // The copy happens either way. With an ad turn, it runs in the interstitial callback.
        if (turn) {
            val host = activity as? MainActivity2
            if (host != null) host.showInterstitial { afterCopy() }
            else afterCopy()
            // Flips right after asking for the ad, not after the ad closes.
            flipInterstitialTurn()
        } else {
            afterCopy()
        }
    }

    /**
     * Reads then toggles the stored boolean, with false as the starting value.
     */
    private fun flipInterstitialTurn() {
        val current = prefs.getBoolean(KEY_INTERSTICIAL_TURN, false)
        prefs.edit().putBoolean(KEY_INTERSTICIAL_TURN, !current).apply()
    }

    // ── Rewarded (interno) ────────────────────────────────────────────────────

    private fun showRewardedDialog(
        title: String,
        message: String,
        onWatch: () -> Unit
    ) {
        // Without an attached context or a MainActivity2 host, the dialog is skipped and the
        // upload does not happen.
        if (!isAdded || context == null) return
        val host = activity as? MainActivity2 ?: return

        // Not cancelable, so the only ways out are Watch video or Cancel.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Watch video") { dialog, _ ->
                dialog.dismiss()
                showRewardedOrInterstitial(host, onWatch)
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
                toast("Upload cancelled.")
            }
            .show()
    }

    /**
     * Reached only for files above 300 KB and up to 10 MB.
     */
    private fun showRewardedDialogForSize(uri: Uri, fileSize: Long) {
        if (!isAdded || context == null) return
        val host = activity as? MainActivity2 ?: return

        // Example: 1.5 MB (1572864 bytes) → "1.5 MB", and 512000 bytes → "500 KB".
        val sizeLabel = if (fileSize >= 1024 * 1024)
            "%.1f MB".format(fileSize / (1024f * 1024f))
        else
            "${fileSize / 1024} KB"

        AlertDialog.Builder(requireContext())
            .setTitle("Large image detected")
            .setMessage(
                "This image is $sizeLabel, which exceeds the free limit of 300 KB.\n\n" +
                        "Watch a short video to upload images up to 10 MB."
            )
            .setCancelable(false)
            .setPositiveButton("Watch video") { dialog, _ ->
                dialog.dismiss()
                showRewardedOrInterstitial(host) {
                    // applySelectedImage runs with the default fromGallery = false, so the unlock
                    // set here stays in place through it and is cleared only by uploadImage.
                    sizeUnlocked = true
                    applySelectedImage(uri)
                    sizeUnlocked = true
                }
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
                toast("Image not selected.")
            }
            .show()
    }

    private fun showRewardedForConsecutive(uri: Uri) {
        // Uploads right after the reward without going back through attemptUpload's checks.
        val host = activity as? MainActivity2 ?: return
        showRewardedOrInterstitial(host) {
            resetConsecutive()
            toast("Counter reset. You can upload again 🎉")
            uploadImage(uri)
        }
    }

    private fun showRewardedForDailyBonus(uri: Uri) {
        val host = activity as? MainActivity2 ?: return
        // The bonus is added before uploading, and the new upload goes straight to uploadImage.
        showRewardedOrInterstitial(host) {
            addDailyBonus()
            toast("+${DAILY_BONUS_BLOCK} uploads unlocked for today 🎉")
            uploadImage(uri)
        }
    }

    // ── Clipboard (interno) ───────────────────────────────────────────────────

    private fun copyUrlToClipboard(url: String) {
        // Plain-text clip, so the URL can be pasted anywhere.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("image_url", url))
        toast("URL copied ✅")
    }

    // ── Helpers (internos) ────────────────────────────────────────────────────

    private fun toast(msg: String) =
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }

    /**
     * Muestra el rewarded si está listo; de lo contrario cae a intersticial.
     * El callback onUnlocked se llama en ambos casos.
     */
    private fun showRewardedOrInterstitial(host: MainActivity2, onUnlocked: () -> Unit) {
        // The rewarded ad is preferred when loaded. Otherwise the interstitial stands in, so an
        // unlock never waits for an ad to load.
        if (host.rewardedAdManager.isReady()) {
            host.rewardedAdManager.showAd(host) { onUnlocked() }
        } else {
            host.showInterstitial { onUnlocked() }
        }
    }

    // ── Data class ────────────────────────────────────────────────────────────

    private data class SpacesConfig(
        val accessKey: String,
        val secretKey: String,
        val spaceName: String,
        val region: String,
        val endpoint: String,
        val cdnBase: String
    )

    /**
     * Preference keys and limits shared by the counter, cooldown, resize and size-check code
     * above.
     */
    companion object {
        private const val PREFS_NAME            = "uploud_prefs"
        private const val KEY_DAILY_DATE        = "uploud_daily_date"
        private const val KEY_DAILY_COUNT       = "uploud_daily_count"
        private const val KEY_DAILY_BONUS       = "uploud_daily_bonus"
        private const val KEY_CONSECUTIVE       = "uploud_consecutive"
        private const val KEY_URL_LIST          = "uploud_url_list"
        private const val KEY_INTERSTICIAL_TURN = "uploud_intersticial_turn"

        /**
         * The daily quota before any bonus. The count resets on a new calendar day.
         */
        private const val MAX_DAILY_BASE        = 10
        /**
         * After three successful uploads in a row, attemptUpload asks for an ad.
         */
        private const val MAX_CONSECUTIVE       = 3
        private const val DAILY_BONUS_BLOCK     = 10
        /**
         * 10 s measured from when an upload starts.
         */
        private const val UPLOAD_COOLDOWN_MS    = 10_000L

        /**
         * The side length of the square produced by both resize modes.
         */
        private const val RESIZE_TARGET         = 512

        /**
         * 300 KB = 307200 bytes, free without an ad.
         */
        private const val MAX_SIZE_FREE_BYTES     = 300L * 1024L
        /**
         * 10 MB = 10485760 bytes, the hard ceiling even after an ad.
         */
        private const val MAX_SIZE_REWARDED_BYTES = 10L * 1024L * 1024L

        /**
         * Checked against the content resolver's type. Both jpeg/jpg and heic/heif spellings are
         * accepted.
         */
        private val allowedMimeTypes = setOf(
            "image/jpeg", "image/jpg", "image/png",
            "image/webp", "image/gif", "image/bmp",
            "image/heic", "image/heif"
        )
    }

}
