/*
 * Binds a MensajeModel into a list row: it fills the text, time, like state and sender label, and
 * builds a nested horizontal list of link previews. The image and video click callbacks are fixed
 * for the holder's whole life and are handed to each new UrlPreviewAdapter, while the like
 * callback is passed in fresh on every bind. Rows are recycled, so each branch sets visibility and
 * the adapter explicitly, and nothing carries over from a previous message.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R
import com.pellerio.run.databinding.ItemMensajePropioBinding
import java.text.SimpleDateFormat
import java.util.Locale

class MensajePropioViewHolder(
    private val binding: ItemMensajePropioBinding,
    private val onImageClick: (url: String) -> Unit,
    private val onVideoClick: (url: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        mensaje: MensajeModel,
        uidActual: String,
        onLikeClick: (mensajeId: String, likes: List<String>) -> Unit
    ) {

        binding.tvContenido.text = mensaje.contenido
        binding.tvTimestamp.text = formatearFecha(mensaje)

        binding.tvLikeCount.text = mensaje.likes.size.toString()
        // True when uidActual is already in likes. It only picks the icon; toggling the like is
        // left to whoever handles onLikeClick.
        val yaDioLike = mensaje.likes.contains(uidActual)

        // Cambia el icono según si el usuario ya dio like
        binding.btnLike.setImageResource(
            if (yaDioLike) R.drawable.baseline_favorite_24
            else R.drawable.baseline_favorite_border_24
        )

// Muestra el contador solo si alguien ya dio like
        binding.tvLikeCount.visibility = if (mensaje.likes.isNotEmpty()) {
            binding.tvLikeCount.text = mensaje.likes.size.toString()
            View.VISIBLE
        } else {
            View.GONE
        }

        // Emoji siempre
        val emoji = PaisHelper.alpha2ToEmoji(mensaje.country)
        // The label is always the literal "User" plus the country emoji; no sender name from the
        // message is shown.
        binding.tvNombre.text = "User $emoji"


        // Tap en el icono = like/unlike
        // Llama al callback
        binding.btnLike.setOnClickListener {
            // Passes the likes list as it was at bind time, so the row only changes once the
            // adapter binds it again with new data.
            onLikeClick(mensaje.mensaje_id, mensaje.likes)
        }

        val urls = UrlHelper.detectarUrls(mensaje.contenido)
        // The SPANNABLE buffer type keeps the spans that UrlSpanHelper adds to the content.
        binding.tvContenido.setText(
            UrlSpanHelper.buildTextoConIconos(binding.root.context, mensaje.contenido),
            TextView.BufferType.SPANNABLE
        )


        if (urls.isNotEmpty()) {
            binding.rvUrls.visibility = View.VISIBLE
            // Each bind gives the nested list its own new RecycledViewPool, so preview views are
            // not shared with other rows.
            binding.rvUrls.setRecycledViewPool(RecyclerView.RecycledViewPool())
            binding.rvUrls.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rvUrls.adapter = UrlPreviewAdapter(urls, onImageClick, onVideoClick)
        } else {
            binding.rvUrls.visibility = View.GONE
            // Clearing the adapter drops any previews left over from the message this recycled row
            // showed before.
            binding.rvUrls.adapter = null
        }
    }

    private fun formatearFecha(mensaje: MensajeModel): String {
        val formato = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // A null timestamp gives an empty label instead of failing. "hh:mm a" is a 12-hour clock,
        // so 14:05 prints as "02:05 PM" in an English locale.
        val fecha = mensaje.timestamp?.toDate() ?: return ""
        return formato.format(fecha)
    }
}
