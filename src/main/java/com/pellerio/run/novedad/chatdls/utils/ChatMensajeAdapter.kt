/*
 * Shows a list of chat messages, using one row layout for messages whose uid equals the current
 * user's uid and another for everyone else's. getItemViewType picks the type, and
 * onCreateViewHolder inflates the matching holder with the image and video callbacks.
 * onBindViewHolder then hands each message, uidActual and the like callback to that holder.
 * DiffCallback lets ListAdapter rebind only the rows that changed when a new list is submitted.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.databinding.ItemMensajeOtroBinding
import com.pellerio.run.databinding.ItemMensajePropioBinding

private const val TIPO_PROPIO = 1

private const val TIPO_OTRO = 2

class ChatMensajeAdapter(
    private val uidActual: String,
    private val onLikeClick: (String, List<String>) -> Unit,
    private val onImageClick: (String) -> Unit,
    private val onVideoClick: (String) -> Unit
) : ListAdapter<MensajeModel, RecyclerView.ViewHolder>(DiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Example: with uidActual "a", a message with uid "a" gets TIPO_PROPIO (1), and one with
        // uid "b" gets TIPO_OTRO (2).
        return if (getItem(position).uid == uidActual) TIPO_PROPIO else TIPO_OTRO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TIPO_PROPIO -> MensajePropioViewHolder(
                ItemMensajePropioBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onImageClick,
                onVideoClick
            )
            else -> MensajeOtroViewHolder(
                ItemMensajeOtroBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onImageClick,
                onVideoClick
            )
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mensaje = getItem(position)
        when (holder) {
            is MensajePropioViewHolder -> holder.bind(mensaje, uidActual, onLikeClick)
            is MensajeOtroViewHolder -> holder.bind(mensaje, uidActual, onLikeClick)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MensajeModel>() {
        override fun areItemsTheSame(oldItem: MensajeModel, newItem: MensajeModel): Boolean {
            // Rows are matched by message id, so a changed message keeps its row and is only
            // rebound.
            return oldItem.mensaje_id == newItem.mensaje_id
        }

        override fun areContentsTheSame(oldItem: MensajeModel, newItem: MensajeModel): Boolean {
            // Data-class equality compares every field, including likes, so a new like counts as a
            // content change and the row is rebound with the updated heart and counter.
            return oldItem == newItem
        }
    }
}
