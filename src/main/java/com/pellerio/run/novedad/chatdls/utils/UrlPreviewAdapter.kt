/*
 * Renders each detected link as a preview row that shows a picture, a video thumbnail or an icon,
 * with a short label, and sends taps to one of two callbacks. RecyclerView reuses holders, so bind
 * sets the visibility of both image views and the label on every call. TikTok thumbnails take the
 * only asynchronous path: a background thread asks the oEmbed endpoint for the thumbnail address
 * and posts it to the main thread. The row then loads it only if it still shows the same link.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pellerio.run.R

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import org.json.JSONObject

/**
 * onBindViewHolder indexes straight into urls by position, so the list must stay in step with what
 * getItemCount last reported.
 */
class UrlPreviewAdapter(
    private val urls: List<UrlHelper.UrlDetectada>,
    private val onImageClick: (String) -> Unit,
    private val onVideoClick: (String) -> Unit
) : RecyclerView.Adapter<UrlPreviewAdapter.UrlViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_url_preview, parent, false)
        return UrlViewHolder(v)
    }

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        holder.bind(urls[position])
    }

    override fun getItemCount() = urls.size

    inner class UrlViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        // The URL this row shows now; a late TikTok lookup for an earlier one is not shown.
        private var urlActual: String? = null

        fun bind(urlDetectada: UrlHelper.UrlDetectada) {
            // Set before any loading starts, so a TikTok callback from this holder's previous bind
            // fails its comparison and is dropped.
            urlActual = urlDetectada.url
            val ivPreview = v.findViewById<ImageView>(R.id.ivUrlPreview)
            val ivIcono = v.findViewById<ImageView>(R.id.ivUrlIcono)
            val tvLabel = v.findViewById<TextView>(R.id.tvUrlLabel)

            when (urlDetectada.tipo) {
                UrlHelper.TipoUrl.IMAGEN -> {
                    ivPreview.visibility = View.VISIBLE
                    ivIcono.visibility = View.GONE
                    tvLabel.text = "Imagen"
                    // Loading into ivPreview through Glide replaces any earlier request on that
                    // view, so a recycled row does not get the previous row's picture.
                    Glide.with(v.context.applicationContext)
                        .load(urlDetectada.url)
                        .centerCrop()
                        .placeholder(R.drawable.baseline_rotate_left_24)
                        .into(ivPreview)
                }
                UrlHelper.TipoUrl.VIDEO -> {
                    // Three outcomes are handled: null means icon only, a value starting with
                    // "oembed:" needs a TikTok lookup, and anything else is loaded as a picture
                    // address.
                    val thumbnail = UrlHelper.thumbnailUrl(urlDetectada.url)
                    if (thumbnail == null) {
                        // Sin thumbnail: solo label con icono
                        ivPreview.visibility = View.GONE
                        ivIcono.visibility = View.VISIBLE
                        ivIcono.setImageResource(iconoParaPlataforma(urlDetectada.url))
                    } else if (thumbnail.startsWith("oembed:")) {
                        // TikTok: carga thumbnail via oEmbed
                        ivPreview.visibility = View.VISIBLE
                        ivIcono.visibility = View.GONE
                        // Shown right away so a reused row does not keep the old picture during
                        // the network call.
                        ivPreview.setImageResource(R.drawable.baseline_language_24)
                        // The "oembed:" prefix is stripped and the rest is sent as the video
                        // address to look up.
                        fetchTikTokThumbnail(
                            thumbnail.removePrefix("oembed:"),
                            onLoad = { thumbUrl ->
                                if (urlActual == urlDetectada.url) Glide.with(v.context.applicationContext)
                                    .load(thumbUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.baseline_language_24)
                                    .into(ivPreview)
                            }
                        )
                    } else {
                        ivPreview.visibility = View.VISIBLE
                        ivIcono.visibility = View.GONE
                        Glide.with(v.context.applicationContext)
                            .load(thumbnail)
                            .centerCrop()
                            .placeholder(R.drawable.baseline_smart_display_24)
                            .error(R.drawable.baseline_smart_display_24)
                            .into(ivPreview)
                    }
                    // Set for all three thumbnail cases, including the one with no thumbnail.
                    tvLabel.text = labelParaPlataforma(urlDetectada.url)
                }
                UrlHelper.TipoUrl.GENERICA -> {
                    ivPreview.visibility = View.GONE
                    ivIcono.visibility = View.VISIBLE
                    ivIcono.setImageResource(R.drawable.baseline_attachment_24)
                    tvLabel.text = dominio(urlDetectada.url)
                }
            }

            // Replaced on every bind so the lambda captures the link this row shows now.
            v.setOnClickListener {
                when (urlDetectada.tipo) {
                    UrlHelper.TipoUrl.IMAGEN -> onImageClick(urlDetectada.url)
                    UrlHelper.TipoUrl.VIDEO -> onVideoClick(urlDetectada.url)
                    UrlHelper.TipoUrl.GENERICA -> onVideoClick(urlDetectada.url)
                }
            }
        }

        // TikTok devuelve el thumbnail en su oEmbed API pública
        private fun fetchTikTokThumbnail(videoUrl: String, onLoad: (String) -> Unit) {
            // Encoding keeps the video address's own "?" and "&" inside the single url query
            // parameter.
            val encoded = URLEncoder.encode(videoUrl, "UTF-8")
            val apiUrl = "https://www.tiktok.com/oembed?url=$encoded"
            // Network calls may not run on the main thread. Each bind of a TikTok row starts its
            // own thread, and nothing cancels it.
            Thread {
                try {
                    val conn = URL(apiUrl).openConnection() as HttpURLConnection
                    conn.requestMethod = "GET"
                    // A timeout, an error status, bad JSON or a missing thumbnail_url key all end
                    // in the empty catch, which leaves the placeholder in place.
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    val json = JSONObject(
                        conn.inputStream.bufferedReader().readText()
                    )
                    val thumbUrl = json.getString("thumbnail_url")
                    // The callback touches views and Glide targets, so it must run on the main
                    // looper.
                    Handler(Looper.getMainLooper())
                        .post { onLoad(thumbUrl) }
                } catch (_: Exception) { }
            }.start()
        }

        private fun iconoParaPlataforma(url: String) = when {
            url.lowercase().let { "youtube" in it || "youtu.be" in it } -> R.drawable.baseline_language_24
            url.lowercase().contains("tiktok")                          -> R.drawable.baseline_language_24
            url.lowercase().let { "facebook" in it || "fb.watch" in it } -> R.drawable.baseline_language_24
            url.lowercase().contains("kick")                            -> R.drawable.baseline_language_24
            url.lowercase().contains("twitch")                          -> R.drawable.baseline_language_24
            else                                                         -> R.drawable.baseline_language_24
        }

        /**
         * The first matching branch wins. For example, an address containing both "tiktok" and
         * "kick" is labelled "TikTok".
         */
        private fun labelParaPlataforma(url: String) = when {
            url.lowercase().let { "youtube" in it || "youtu.be" in it } -> "YouTube"
            url.lowercase().contains("tiktok")                          -> "TikTok"
            url.lowercase().let { "facebook" in it || "fb.watch" in it } -> "Facebook"
            url.lowercase().contains("kick")                            -> "Kick"
            url.lowercase().contains("twitch")                          -> "Twitch"
            else                                                         -> "Video"
        }

        private fun dominio(url: String) = try {
            URL(url).host.removePrefix("www.")
        } catch (e: Exception) { "enlace" }
    }
}
