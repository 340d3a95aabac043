/*
 * Shows an image slider that starts with a bundled drawable and then adds images whose URLs come
 * from the Firestore collection "nuevos". onCreateView inflates the binding and gets the Firestore
 * instance, and hides the host's linear layout when the host is a blue. onViewCreated then finds
 * the slider, starts the load and sets the menu button to replace fragment_container with
 * mimenuFragment on the back stack. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pellerio.run.megatron

import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentCarouselBinding
import com.google.firebase.firestore.FirebaseFirestore

class CarouselFragment : Fragment() {

    private var _binding: FragmentCarouselBinding? = null
    private lateinit var database: FirebaseFirestore
    /**
     * Throws once onDestroyView has cleared _binding, so use it only while the view exists.
     */
    private val binding get() = _binding!!
    private var imageSlider: ImageSlider? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCarouselBinding.inflate(inflater, container, false)
        // Has to be set here because loadImages reads this lateinit field when onViewCreated calls
        // it.
        database = FirebaseFirestore.getInstance()
        if (activity is blue) {
            (activity as blue).hideLinearLayout()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageSlider = binding.root.findViewById(R.id.imageSlider)
        loadImages()

        binding.btnMenu.setOnClickListener {
            val fragment = mimenuFragment()
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun loadImages() {
        // The success callback reuses this list, so the local slide stays first and the remote
        // slides follow it. For example, three documents with a url field give four slides.
        val slideModels = mutableListOf<SlideModel>()

        // Agregar tu imagen local primero
        slideModels.add(SlideModel(R.drawable.primeros, ScaleTypes.FIT))

        // Configurar la lista inicial
        imageSlider?.setImageList(slideModels, ScaleTypes.FIT)

        // Obtener imágenes desde Firestore
        database.collection("nuevos")
            .get()
            .addOnSuccessListener { result ->
                for (document in result) {
                    // A document without a string url field adds no slide.
                    document.getString("url")?.let { url ->
                        slideModels.add(SlideModel(url, ScaleTypes.FIT))
                    }
                }
                // Actualizar el slider con todas las imágenes
                imageSlider?.setImageList(slideModels, ScaleTypes.FIT)
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "Error getting images", exception)
                // On failure the slider keeps showing only the local image. A fragment already
                // left has no context and shows no message.
                context?.let { Toast.makeText(it, "Failed to load images", Toast.LENGTH_SHORT).show() }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the destroyed view is not kept; any later read of binding throws.
        _binding = null
    }
}
