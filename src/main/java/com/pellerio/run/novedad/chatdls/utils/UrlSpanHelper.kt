package com.pellerio.run.novedad.chatdls.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import androidx.core.content.ContextCompat

import com.pellerio.run.R

object UrlSpanHelper {

    /**
     * Construye el texto del mensaje reemplazando cada URL por su icono
     * inline (ImageSpan).
     */
    fun buildTextoConIconos(
        context: Context,
        texto: String
    ): SpannableStringBuilder {
        // Only https links are matched, and each one runs until whitespace. A trailing period or
        // comma therefore becomes part of the URL.
        val urlRegex = Regex("https://[^\\s]+")
        val matches = urlRegex.findAll(texto).toList()
        if (matches.isEmpty()) return SpannableStringBuilder(texto)

        // Obtener las URLs detectadas para saber su tipo
        val detectadas = UrlHelper.detectarUrls(texto)
        val sb = SpannableStringBuilder()
        var ultimoIndice = 0

        matches.forEach { match ->
            // Texto antes del enlace
            sb.append(texto.substring(ultimoIndice, match.range.first))

            // Buscar tipo de esta URL
            val urlDetectada = detectadas.find { it.url == match.value }
            val icono = urlDetectada?.let { iconoParaTipo(context, it) }

            // The link stays in the text, so the text is still what was typed.
            sb.append(match.value)
            if (icono != null) {
                // Icono inline en lugar del enlace: the span draws the icon over the whole link.
                // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards from being drawn inside it.
                sb.setSpan(
                    ImageSpan(icono, ImageSpan.ALIGN_BOTTOM),
                    sb.length - match.value.length, sb.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            ultimoIndice = match.range.last + 1
        }

        // Texto después del último enlace
        if (ultimoIndice < texto.length) {
            sb.append(texto.substring(ultimoIndice))
        }

        return sb
    }

    private fun iconoParaTipo(context: Context, url: UrlHelper.UrlDetectada): Drawable? {
        val resId = when (url.tipo) {
            UrlHelper.TipoUrl.IMAGEN  -> R.drawable.baseline_image_24
            UrlHelper.TipoUrl.VIDEO   -> iconoParaPlataforma(url.url)
            UrlHelper.TipoUrl.GENERICA -> R.drawable.baseline_attachment_24
        }
        return ContextCompat.getDrawable(context, resId)?.also { d ->
            // Tamaño del icono inline
            val size = (20 * context.resources.displayMetrics.scaledDensity).toInt()
            d.setBounds(0, 0, size, size)
        }
    }

    private fun iconoParaPlataforma(url: String) = when {
        "youtube" in url.lowercase() || "youtu.be" in url.lowercase() -> R.drawable.baseline_smart_display_24
        "tiktok"  in url.lowercase()  -> R.drawable.baseline_language_24
        "facebook" in url.lowercase() || "fb.watch" in url.lowercase()-> R.drawable.baseline_language_24
        "kick"    in url.lowercase()  -> R.drawable.baseline_language_24
        "twitch"  in url.lowercase()  -> R.drawable.baseline_language_24
        else                           -> R.drawable.baseline_language_24
    }
}
