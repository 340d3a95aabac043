/*
 * Shows a column of tutorial images loaded by Glide from a fixed list of eight URLs and opens a
 * preview overlay when one is tapped. onViewCreated adds one ImageView per URL to containerImages
 * and wires the overlay's close button. Each image's click calls showPreview, which reveals the
 * overlay, loads the same URL into photoViewPreview and zooms it. The binding lives from
 * onCreateView to onDestroyView, so the click handlers work only while the view exists.
 */
package com.pellerio.run.novedad.herramientas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pellerio.run.databinding.FragmentTutorialBinding

class TutorialFragment : Fragment() {

    private var _binding: FragmentTutorialBinding? = null
    private val binding get() = _binding!!

    private val imageUrls = listOf(
        "https://media.example/DLS/2026/tutorial/xjsuas%20(1).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(2).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(3).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(4).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(5).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(6).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(7).png",
        "https://media.example/DLS/2026/tutorial/xjsuas%20(8).png"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are built in code, one per URL in list order, so the column follows the list's
        // numbering.
        imageUrls.forEach { url ->

            val imageView = ImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The margin is converted from 8 dp; on a density of 2.75 this gives (8 *
                    // 2.75).toInt() = 22 px.
                    bottomMargin = dpToPx(8)
                }

                // With full width and WRAP_CONTENT height, this lets each image take its own
                // aspect ratio instead of a fixed box.
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER

                setOnClickListener {
                    showPreview(url)
                }
            }
            // Glide.with(this) ties the request to the fragment's lifecycle, so loads stop when
            // the fragment stops.
            Glide.with(this)
                .load(url)
                .into(imageView)
            binding.containerImages.addView(imageView)
        }

        binding.btnClosePreview.setOnClickListener {
            binding.previewOverlay.visibility = View.GONE
        }
    }

    private fun showPreview(url: String) {
        binding.previewOverlay.visibility = View.VISIBLE
        Glide.with(this)
            .load(url)
            .into(binding.photoViewPreview)

        // Al abrir, zoom x2 centrado
        binding.photoViewPreview.post {
            // Posting runs the zoom after the view's pending layout pass, when it has a size to
            // scale around.
            binding.photoViewPreview.setScale(2.0f, true)
        }
    }

    private fun dpToPx(dp: Int): Int {
        // toInt truncates, so fractional pixels are dropped rather than rounded.
        return (dp * resources.displayMetrics.density).toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed views are not held; showPreview must not run after
        // this.
        _binding = null
    }
}
