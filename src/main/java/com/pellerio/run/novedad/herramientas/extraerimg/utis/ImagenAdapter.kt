/*
 * Shows a list of image URLs as rows, loading each through Glide as a bitmap and then filling in
 * its pixel size, a format guessed from the URL ending, and a byte size from a separate HEAD
 * request run on the IO dispatcher. The adapter keeps one mode and one set of selected URLs, which
 * every holder reads. setModo, seleccionarTodas and deseleccionarTodas change that state and then
 * redraw all rows. Each tap reports the URL and the current mode to onItemClick. In selection
 * mode, the tap first toggles the URL in the set.
 */
package com.pellerio.run.novedad.herramientas.extraerimg.utis

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pellerio.run.R
import com.pellerio.run.databinding.ItemImagenExtraBinding
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * urls is read by position for binding, and as a whole by seleccionarTodas and todasSeleccionadas.
 */
class ImagenAdapter(
    private val urls: List<String>,
    private val onItemClick: (String,ModoGaleria) -> Unit
) : RecyclerView.Adapter<ImagenAdapter.ImagenViewHolder>() {

    inner class ImagenViewHolder(private val binding: ItemImagenExtraBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The URL this holder shows, and its image request, which a rebind cancels.
        private var urlActual: String? = null
        private var target: CustomTarget<Bitmap>? = null

        /**
         * The order matters here. resetInfo hides the previous row's labels, and urlActual changes
         * before the new request so a pending size reply for the old URL fails its check. Clearing
         * the old target stops its callbacks from writing into this recycled holder.
         */
        fun bind(url: String) {
            resetInfo()
            urlActual = url
            target?.let { Glide.with(binding.imgResultado.context).clear(it) }

            // The target that into returns is kept so the next bind can clear it.
            target = Glide.with(binding.imgResultado.context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.baseline_rotate_left_24)
                .error(R.drawable.baseline_rotate_left_24)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.imgResultado.setImageBitmap(bitmap)

                        // quitar skeleton con fade
                        binding.viewSkeleton.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .withEndAction { binding.viewSkeleton.visibility = View.GONE }
                            .start()

                        binding.tvDimensiones.text = "${bitmap.width}×${bitmap.height}"
                        binding.tvDimensiones.visibility = View.VISIBLE

                        binding.tvFormato.text = extraerFormato(url)
                        binding.tvFormato.visibility = View.VISIBLE

                        // This placeholder stays until obtenerPesoAsync answers, and its visible
                        // state is what that reply's guard tests.
                        binding.tvPeso.text = "..."
                        binding.tvPeso.visibility = View.VISIBLE

                        obtenerPesoAsync(url)
                    }

                    // Glide calls this when the request is cleared, including by the clear in the
                    // next bind. Hiding the labels here also makes any pending size reply be
                    // dropped.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.imgResultado.setImageDrawable(placeholder)
                        resetInfo()
                    }

                    // On failure the skeleton is hidden at once. The labels stay invisible from
                    // resetInfo.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        binding.viewSkeleton.visibility = View.GONE
                        binding.imgResultado.setImageDrawable(errorDrawable)
                    }
                })
            // Selection visuals are set on every bind, since mode and selection changes reach rows
            // only through notifyDataSetChanged.
            actualizarEstadoSeleccion(url)
            binding.root.setOnClickListener {
                when (modoActual) {
                    ModoGaleria.NORMAL -> onItemClick(url, ModoGaleria.NORMAL)
                    ModoGaleria.ELIGIENDO_PORTADA -> onItemClick(
                        url,
                        ModoGaleria.ELIGIENDO_PORTADA
                    )
                    // The set is updated before the callback, so onItemClick already sees the new
                    // state. For example, tapping a selected URL removes it and unchecks the box.
                    ModoGaleria.SELECCIONANDO_IMAGENES -> {
                        if (seleccionadas.contains(url)) seleccionadas.remove(url)
                        else seleccionadas.add(url)
                        actualizarEstadoSeleccion(url)
                        onItemClick(url, ModoGaleria.SELECCIONANDO_IMAGENES)
                    }
                }
            }
        }

        /**
         * Only selection mode shows the check box. The overlay appears only for selected URLs.
         */
        private fun actualizarEstadoSeleccion(url: String) {
            when (modoActual) {
                ModoGaleria.NORMAL -> {
                    binding.checkSeleccion.visibility = View.GONE
                    binding.viewOverlay.visibility = View.GONE
                }
                ModoGaleria.ELIGIENDO_PORTADA -> {
                    binding.checkSeleccion.visibility = View.GONE
                    binding.viewOverlay.visibility = View.GONE
                }
                ModoGaleria.SELECCIONANDO_IMAGENES -> {
                    val seleccionado = seleccionadas.contains(url)
                    binding.checkSeleccion.visibility = View.VISIBLE
                    binding.checkSeleccion.isChecked = seleccionado
                    binding.viewOverlay.visibility = if (seleccionado) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * The size request uses a new coroutine scope and posts its result back on the main
         * dispatcher.
         */
        private fun obtenerPesoAsync(url: String) {
            CoroutineScope(Dispatchers.IO).launch {
                val pesoReal = obtenerPesoDesdeServidor(url)
                withContext(Dispatchers.Main) {
                    // The text is written only if the holder still shows this URL and the label is
                    // still visible, meaning resetInfo has not run since this request began.
                    if (urlActual == url && binding.tvPeso.visibility == View.VISIBLE) {
                        binding.tvPeso.text = if (pesoReal > 0) formatearPeso(pesoReal) else "? KB"
                    }
                }
            }
        }

        /**
         * Alpha is restored because the fade leaves the skeleton at 0. INVISIBLE keeps the labels'
         * space in the layout.
         */
        private fun resetInfo() {
            binding.viewSkeleton.alpha = 1f
            binding.viewSkeleton.visibility = View.VISIBLE
            binding.tvDimensiones.visibility = View.INVISIBLE
            binding.tvFormato.visibility = View.INVISIBLE
            binding.tvPeso.visibility = View.INVISIBLE
        }
    }

    /**
     * These two values are shared by every holder.
     */
    private var modoActual = ModoGaleria.NORMAL
    private val seleccionadas = mutableSetOf<String>()

    /**
     * Only a switch to NORMAL empties the selection. Moving between cover and selection modes
     * keeps it.
     */
    fun setModo(modo: ModoGaleria) {
        modoActual = modo
        if (modo == ModoGaleria.NORMAL) seleccionadas.clear()
        notifyDataSetChanged()
    }

    fun seleccionarTodas() {
        seleccionadas.addAll(urls)
        notifyDataSetChanged()
    }

    fun deseleccionarTodas() {
        seleccionadas.clear()
        notifyDataSetChanged()
    }

    /**
     * This compares counts only.
     */
    fun todasSeleccionadas() = seleccionadas.size == urls.size

    /**
     * The caller gets a copy, so later changes to the set do not affect it.
     */
    fun getSeleccionadas() = seleccionadas.toList()
    private fun extraerFormato(url: String): String {
        // The query and then the fragment are cut off before the ending is checked. For example,
        // "a.JPEG?w=200" becomes "a.jpeg", which gives "JPG". An unknown ending gives "IMG".
        val nombre = url.substringBefore("?").substringBefore("#").lowercase()
        return when {
            nombre.endsWith(".jpg") || nombre.endsWith(".jpeg") -> "JPG"
            nombre.endsWith(".png") -> "PNG"
            nombre.endsWith(".webp") -> "WEBP"
            nombre.endsWith(".gif") -> "GIF"
            nombre.endsWith(".bmp") -> "BMP"
            nombre.endsWith(".svg") -> "SVG"
            else -> "IMG"
        }
    }

    /**
     * A HEAD request asks only for headers, and Content-Length gives the size. A missing or zero
     * length, or any exception including a 5-second timeout, returns 0, which obtenerPesoAsync
     * shows as "? KB".
     */
    private fun obtenerPesoDesdeServidor(url: String): Int {
        return try {
            val conexion = URL(url).openConnection() as HttpURLConnection
            conexion.requestMethod = "HEAD"
            conexion.connectTimeout = 5000
            conexion.readTimeout = 5000
            conexion.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 12) AppleWebKit/537.36 Chrome/112.0.0.0 Safari/537.36")
            conexion.connect()

            val bytes = conexion.contentLengthLong
            conexion.disconnect()

            if (bytes > 0) bytes.toInt() else 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Some examples: 1572864 gives "1.5 MB", and 2047 gives "1 KB" because integer division drops
     * the remainder. String.format uses the default locale for the decimal mark.
     */
    private fun formatearPeso(bytes: Int): String {
        return when {
            bytes >= 1024 * 1024 -> String.format("%.1f MB", bytes / (1024f * 1024f))
            bytes >= 1024 -> "${bytes / 1024} KB"
            else -> "$bytes B"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagenViewHolder {
        val binding = ItemImagenExtraBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ImagenViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImagenViewHolder, position: Int) {
        holder.bind(urls[position])
    }

    override fun getItemCount() = urls.size
}
