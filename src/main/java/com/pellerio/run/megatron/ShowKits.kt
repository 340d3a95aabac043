/*
 * Shows one image given by URL, with a star button that toggles it in a favorites list and a
 * button that copies its URL. onCreateView reads the URL from the arguments that newInstance sets
 * and loads it with Glide. It then reloads the stored favorites before choosing which star icon to
 * show. The in-memory favoriteImagesList mirrors a string set in shared preferences: it is
 * replaced on restore and written back in full after each toggle, and isFavorite tracks whether
 * the current URL is in it.
 */
package com.pellerio.run.megatron

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pellerio.run.ParkActivity
import com.pellerio.run.R
import com.pellerio.run.clases.ConnectionChecker
import com.pellerio.run.databinding.FragmentShowKitsBinding

class ShowKits : Fragment() {

    private var _binding: FragmentShowKitsBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!
    private var imageUrl: String? = null
    private var isFavorite: Boolean = false
    private val favoriteImagesList: ArrayList<String> = ArrayList()

    private var connectionChecker: ConnectionChecker? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentShowKitsBinding.inflate(inflater, container, false)
        // Shown only when the host activity is a ParkActivity; any other host skips the ad without
        // error.
        (activity as? ParkActivity)?.showInterstitial()

        val root: View = binding.root

        // Retrieve the image URL from the fragment arguments
        imageUrl = arguments?.getString("image_url")

        // Initialize ConnectionChecker
        connectionChecker = ConnectionChecker(requireContext())

        // Consume clicks on the root view
        root.setOnClickListener {
            // Do nothing
        }

        // Load the image only if the URL is not null or empty
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Si la carga falla, establece una imagen por defecto
                        binding.viewimage.setImageResource(R.drawable.ic_image)
                        // Returning true tells Glide the failure is handled, so it applies no
                        // error handling of its own to the target and the fallback icon set above
                        // stays.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Muestra la imagen una vez que se ha cargado
                        binding.viewimage.visibility = View.VISIBLE
                        // Returning false lets Glide still put the drawable into viewimage itself;
                        // this callback only makes the view visible.
                        return false
                    }
                })
                .into(binding.viewimage)
        }

        binding.fav.setOnClickListener {

            handleFavoriteClick()
        }

        // This must run before the check below, so that isFavorite reflects the stored set rather
        // than an empty list.
        restoreFavoritesFromSharedPreferences()

        // A null imageUrl is never in the list, so it counts as not favorite.
        isFavorite = favoriteImagesList.contains(imageUrl)
        if (isFavorite) {
            binding.fav.setImageResource(R.drawable.baseline_star_rate_24)
        } else {
            binding.fav.setImageResource(R.drawable.baseline_star_border_24)
        }


        binding.copy.setOnClickListener {
            // Mostrar el anuncio intersticial antes de copiar el enlace al portapapeles
            // The copy below runs whether or not the ad is shown.
            (activity as? ParkActivity)?.showInterstitialAdFromFragment2()

            if (!imageUrl.isNullOrEmpty()) {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only describes the clip; the text placed on the clipboard is the URL.
                val clip = ClipData.newPlainText("Image URL", imageUrl)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    requireContext(),
                    R.string.link_copied_message,
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.error_carga_ad,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        return root
    }

    companion object {
        /**
         * The key "image_url" must match the one onCreateView reads, or imageUrl stays null and
         * neither load, favorite nor copy has a URL.
         */
        fun newInstance(imageUrl: String): ShowKits {
            val fragment = ShowKits()
            val args = Bundle().apply {
                putString("image_url", imageUrl)
            }
            fragment.arguments = args

            return fragment
        }
    }


    /**
     * Adds or removes the current URL, updates the star, saves, and only then flips isFavorite, so
     * the flag describes the state after the click. A null or empty URL leaves everything
     * unchanged.
     */
    private fun handleFavoriteClick() {
        imageUrl?.let { url ->
            if (imageUrl.isNullOrEmpty()) {
                // Si la cadena no es válida, sal del método
                return
            }
            if (!isFavorite) {
                favoriteImagesList.add(url)
                binding.fav.setImageResource(R.drawable.baseline_star_rate_24)
                saveFavoritesToSharedPreferences()

            } else {
                favoriteImagesList.remove(url)
                binding.fav.setImageResource(R.drawable.baseline_star_border_24)
                saveFavoritesToSharedPreferences()
            }
            isFavorite = !isFavorite
        }
    }


    private fun saveFavoritesToSharedPreferences() {
        val sharedPref = requireActivity().getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // The whole list is written as a set, so duplicates collapse and order is not kept; apply
        // saves asynchronously.
        editor.putStringSet("favorites", favoriteImagesList.toSet())
        editor.apply()
    }

    private fun restoreFavoritesFromSharedPreferences() {
        val sharedPref = requireActivity().getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        favoriteImagesList.clear()
        // Clearing before addAll makes the list an exact copy of the stored set; with nothing
        // stored, it ends up empty.
        favoriteImagesList.addAll(sharedPref.getStringSet("favorites", emptySet()) ?: setOf())
    }
}
