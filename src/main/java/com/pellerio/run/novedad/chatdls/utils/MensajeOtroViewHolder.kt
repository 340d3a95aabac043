/*
 * Binds a message from another user into its row: the name with a country flag, the text with
 * icons on URLs, a 12-hour time, and a heart and counter that depend on whether uidActual is in
 * likes. Tapping the heart sends the message id and its likes list to the caller, which decides
 * how to update them. Any URLs found in the text fill a horizontal nested list of previews. Image
 * and video taps on those previews are forwarded to the constructor callbacks.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R
import com.pellerio.run.databinding.ItemMensajeOtroBinding
import java.text.SimpleDateFormat
import java.util.Locale

class MensajeOtroViewHolder(
    private val binding: ItemMensajeOtroBinding,
    private val onImageClick: (String) -> Unit,
    private val onVideoClick: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root){
    fun bind(
        mensaje: MensajeModel,
        uidActual: String,
        onLikeClick: (mensajeId: String, likes: List<String>) -> Unit
    ) {
        binding.tvNombre.text = "${mensaje.nombre_mostrado} \u00b7 ${mensaje.country}"
        binding.tvContenido.text = mensaje.contenido
        binding.tvTimestamp.text = formatearFecha(mensaje)
        binding.tvLikeCount.text = mensaje.likes.size.toString()

        // Logica visual del corazón
        val yaDioLike = mensaje.likes.contains(uidActual)
        val heartRes = if (yaDioLike) {
            R.drawable.baseline_favorite_24 // corazón relleno
        } else {
            R.drawable.baseline_favorite_border_24 // corazón vacío
        }

        binding.btnLike.setImageResource(heartRes)

        // Mostramos u ocultamos el contador según si hay likes o no
        binding.tvLikeCount.apply {
            // Hides the counter when there are no likes; for example, two likes show "2", while
            // zero likes hides the view entirely.
            if (mensaje.likes.isNotEmpty()) {
                visibility = View.VISIBLE
                text = mensaje.likes.size.toString()
            } else {
                visibility = View.GONE
            }
        }
        // mostramos la bandera al lado del nombre
        val flag = PaisHelper.alpha2ToEmoji(mensaje.country)
        // Replaces the name text set above, showing the country code as a flag next to the name.
        binding.tvNombre.text = "${mensaje.nombre_mostrado} $flag"

        // Like click
        binding.btnLike.setOnClickListener {
            // The likes list sent here is the one captured at bind time, not a fresh read.
            onLikeClick(mensaje.mensaje_id, mensaje.likes)
        }

        //---------------------------------------------------------------------------------//
        // logica para mostrar previews en el link en el recyclerview
        // 1. Buscar URLs en el contenido
        val urls = UrlHelper.detectarUrls(mensaje.contenido)

        // 2. Mostrar texto formateado con iconos en URLs usando helper
        binding.tvContenido.setText(
            UrlSpanHelper.buildTextoConIconos(binding.root.context, mensaje.contenido),
            TextView.BufferType.SPANNABLE
        )

        // 3. Preview
        if (urls.isNotEmpty()) {
            binding.rvUrls.visibility = View.VISIBLE
            // Each bind gives the nested list a new pool of its own, so its preview views are not
            // shared with other rows.
            binding.rvUrls.setRecycledViewPool(RecyclerView.RecycledViewPool())
            binding.rvUrls.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rvUrls.adapter = UrlPreviewAdapter(
                urls,
                onImageClick = { url -> onImageClick(url) },
                onVideoClick = { url -> onVideoClick(url) }
            )
        } else {
            binding.rvUrls.visibility = View.GONE
            // Clearing the adapter drops previews left over from a message that this recycled
            // holder showed earlier.
            binding.rvUrls.adapter = null
        }
    }

    private fun formatearFecha(mensaje: MensajeModel): String {
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // A null timestamp gives an empty string; otherwise the time is shown as hours:minutes
        // with an AM/PM marker in the default locale.
        return mensaje.timestamp?.toDate()?.let { sdf.format(it) } ?: ""
    }
}
