/*
 * Shows, in a three-column grid, the image URLs stored under one child of the Firebase Realtime
 * Database root. The child name arrives through newInstance as "tipo_elemento". onCreateView
 * builds an ElementosAdapter over elementosList and adds a value listener that rebuilds that list
 * and notifies the adapter. onDestroyView removes the listener. Without the argument no reference
 * or listener is made, and the grid stays empty.
 */
package com.pellerio.run.megatron

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class ItemFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ElementosAdapter
    // The child's listener, removed with the view that it fills.
    private var reference: DatabaseReference? = null
    private var listener: ValueEventListener? = null
    /**
     * Shared by reference with the adapter, so every in-place edit must be followed by a notify
     * call.
     */
    private val elementosList = mutableListOf<String>()

    companion object {
        fun newInstance(tipoElemento: String): ItemFragment {
            val fragment = ItemFragment()
            val args = Bundle()
            // This key must match the one read in onCreateView.
            args.putString("tipo_elemento", tipoElemento)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_item, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        adapter = ElementosAdapter(elementosList, requireContext())
        recyclerView.adapter = adapter
        view.setOnClickListener {}

        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        }
        val tipoElemento = arguments?.getString("tipo_elemento")
        val database = FirebaseDatabase.getInstance()
        reference = tipoElemento?.let {
            database.reference.child(it)
        }
        // The listener fires once with the current data and again on every change under this
        // child, until onDestroyView removes it.
        listener = reference?.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each snapshot holds the whole child, so the list is rebuilt from empty rather
                // than appended to.
                elementosList.clear()
                for (dataSnapshot in snapshot.children) {
                    val url = dataSnapshot.getValue(String::class.java)
                    // Children whose value comes back null are skipped.
                    url?.let { elementosList.add(it) }
                }
                // Children arrive in key order, and reversing puts the last key first. For
                // example, keys a, b, c display as c, b, a.
                elementosList.reverse()
                adapter.notifyDataSetChanged()
            }

            // Errors are ignored, so the grid keeps whatever it last showed.
            override fun onCancelled(error: DatabaseError) {
            }
        })
        return view
    }

    override fun onDestroyView() {
        // The listener is removed from the same reference it was added to.
        listener?.let { reference?.removeEventListener(it) }
        listener = null
        super.onDestroyView()
    }
}
