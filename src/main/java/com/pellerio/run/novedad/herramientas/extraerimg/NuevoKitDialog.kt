/*
 * Collects a title and a cover image URL for a new kit in a full-width dialog and passes both to
 * the caller through onSeleccionarClick. The dialog does not pick the cover itself: taps on the
 * cover area only call onElegirPortadaClick, and the cover counts as set only after setPortada
 * receives a URL. On confirm, the title is checked first and then the cover, and the callback runs
 * and the dialog closes only when both are present.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.databinding.DialogNuevoKitBinding

class NuevoKitDialog : DialogFragment() {

    /**
     * Called with the trimmed title and the cover URL only after both pass validation, and skipped
     * when it is null.
     */
    var onSeleccionarClick: ((titulo: String, portadaUrl: String) -> Unit)? = null
    var onElegirPortadaClick: (() -> Unit)? = null
    /**
     * Stays null until setPortada runs, and while it is null the confirm button does nothing
     * further.
     */
    private var portadaUrl: String? = null

    private var _binding: DialogNuevoKitBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogNuevoKitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.framePortada.setOnClickListener { onElegirPortadaClick?.invoke() }
        binding.tvCambiar.setOnClickListener { onElegirPortadaClick?.invoke() }

        binding.btnCancelar.setOnClickListener { dismiss() }

        binding.btnSeleccionar.setOnClickListener {
            // Null text becomes an empty string, and a whitespace-only title trims to empty, so "
            // " is rejected with an error on tilTitulo.
            val titulo = binding.etTitulo.text?.toString()?.trim() ?: ""

            if (titulo.isEmpty()) {
                binding.tilTitulo.error = "Escribe un título"
                return@setOnClickListener
            }
            // Clears any earlier error once the title is valid.
            binding.tilTitulo.error = null

            // Copied to a local so that the null check smart-casts it to String for the callback.
            val url = portadaUrl
            if (url == null) {
                binding.framePortada.setBackgroundResource(R.drawable.baseline_rotate_left_24)
                return@setOnClickListener
            }

            onSeleccionarClick?.invoke(titulo, url)
            dismiss()
        }
    }

    /**
     * This must be called while the dialog's view exists, because binding throws otherwise. It
     * replaces the picker layout with the loaded image and shows the change link.
     */
    fun setPortada(url: String) {
        portadaUrl = url
        binding.imgPortada.visibility = View.VISIBLE
        binding.layoutElegir.visibility = View.GONE
        binding.tvCambiar.visibility = View.VISIBLE
        Glide.with(this).load(url).centerCrop().into(binding.imgPortada)
        binding.framePortada.setBackgroundResource(R.drawable.baseline_rotate_left_24)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is resized here to take the full width, with its height fitting the
        // content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        // Released so the dialog does not keep references to destroyed views.
        _binding = null
        super.onDestroyView()
    }
}
