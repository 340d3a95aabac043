/*
 * Finds https links in message text, sorts each into video, image or generic, and builds preview
 * thumbnail addresses for some video hosts. detectarUrls runs the regex and then the
 * classification. thumbnailUrl works on its own and returns null for hosts it does not handle.
 */
package com.pellerio.run.novedad.chatdls.utils

object UrlHelper {

    private val PLATAFORMAS_VIDEO = listOf(
        "youtube.com", "youtu.be", "vt.tiktok.com",
        "facebook.com", "fb.watch", "kick.com", "twitch.tv"
    )
    private val EXTENSIONES_IMAGEN = listOf(".png", ".jpg", ".jpeg")
    /**
     * Only https links match, and a link ends at whitespace, an angle bracket or a quote.
     */
    private val URL_REGEX = Regex("""https://[^\s<>"']+""")

    enum class TipoUrl { IMAGEN, VIDEO, GENERICA }

    data class UrlDetectada(
        val url: String,
        val tipo: TipoUrl
    )

    fun detectarUrls(texto: String): List<UrlDetectada> {
        return URL_REGEX.findAll(texto)
            .map { it.value }
            .filter { it.length > 10 }
            .map { UrlDetectada(it, clasificar(it)) }
            .toList()
    }

    private fun clasificar(url: String): TipoUrl {
        val urlLower = url.lowercase()
        if (PLATAFORMAS_VIDEO.any { urlLower.contains(it) }) return TipoUrl.VIDEO
        // The query string is removed before the extension test, so ".../p.JPG?w=2" counts as
        // IMAGEN.
        if (EXTENSIONES_IMAGEN.any { urlLower.substringBefore("?").endsWith(it) }) return TipoUrl.IMAGEN
        return TipoUrl.GENERICA
    }

    /**
     * Extrae thumbnail de YouTube y TikTok.
     * TikTok devuelve "oembed:<url>".
     * YouTube devuelve URL directa al thumbnail.
     */
    fun thumbnailUrl(url: String): String? {
        val urlLower = url.lowercase()
        return when {
            urlLower.contains("youtube.com/watch") -> {
                // The id is read from the original url, keeping its case. "...watch?v=abc&t=5"
                // gives "abc".
                val id = Regex("[?&]v=([^&]+)").find(url)?.groupValues?.get(1)
                id?.let { "https://img.youtube.com/vi/$it/0.jpg" }
            }
            urlLower.contains("youtu.be/") -> {
                val id = url.substringAfter("youtu.be/").substringBefore("?").substringBefore("/").trim()
                if (id.isNotEmpty()) "https://img.youtube.com/vi/$id/0.jpg" else null
            }
            // TikTok: devuelve marcador
            urlLower.contains("vt.tiktok.com")    -> "oembed:$url"
            else -> null
        }
    }
}
