/*
 * Shows saved favorite image URLs in a three-column grid backed by FavoritesAdapter. The list is
 * stored as a string set under "favorites" in the private "Favorites" preferences. onCreateView
 * restores that set into favoriteImagesList and hands it to the adapter. addFavoriteImage and
 * removeFavoriteImage edit the list, save it and refresh the adapter. They need onCreateView to
 * have run first, because adapter is lateinit, and they need the fragment to be attached for
 * requireActivity.
 */
package com.pellerio.run.megatron

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.pellerio.run.databinding.FragmentFavoritesBinding

class FavoritesFragment : Fragment() {

    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Throws if called before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: FavoritesAdapter
    private val favoriteImagesList: ArrayList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        val view = binding.root

        adapter = FavoritesAdapter()
        binding.recyclerFavorites.adapter = adapter

        // A grid is set only when the layout has not already supplied a layout manager.
        if (binding.recyclerFavorites.layoutManager == null) {
            binding.recyclerFavorites.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        }

        // Makes the root clickable so taps on empty space are consumed here rather than reaching
        // views beneath this fragment.
        view.setOnClickListener {}

        restoreFavoritesFromSharedPreferences()
        adapter.updateFavoritesList(favoriteImagesList)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped with the view. Back pops the top
        // back-stack entry.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireFragmentManager().popBackStack()
        }
    }

    private fun restoreFavoritesFromSharedPreferences() {
        val sharedPreferences = requireActivity().getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        // The elvis operator covers a null return, so an empty set means no favorites.
        val savedFavorites = sharedPreferences.getStringSet("favorites", HashSet<String>()) ?: HashSet()
        // URLs already in the list are skipped, so restoring into a non-empty list doesn't double
        // them. A set has no fixed order, so grid order follows the set's iteration.
        val restoredFavorites = savedFavorites.filterNot { favoriteImagesList.contains(it) }
        favoriteImagesList.addAll(restoredFavorites)
    }

    fun addFavoriteImage(imageUrl: String) {
        favoriteImagesList.add(imageUrl)
        saveFavoritesToSharedPreferences()
        adapter.updateFavoritesList(favoriteImagesList)
    }

    fun removeFavoriteImage(imageUrl: String) {
        favoriteImagesList.remove(imageUrl)
        saveFavoritesToSharedPreferences()
        adapter.updateFavoritesList(favoriteImagesList)
    }

    private fun saveFavoritesToSharedPreferences() {
        val sharedPreferences = requireActivity().getSharedPreferences("Favorites", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // A HashSet copy is stored, so duplicate URLs collapse to one entry and list order is not
        // kept. apply writes in the background.
        editor.putStringSet("favorites", HashSet(favoriteImagesList))
        editor.apply()
    }
}
