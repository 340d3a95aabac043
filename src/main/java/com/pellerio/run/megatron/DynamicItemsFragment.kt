package com.pellerio.run.megatron

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Lists the children of the Realtime Database node named by the "tipo_elemento" argument. A tap
 * opens ItemFragment for that child.
 */
class DynamicItemsFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: TiendaAdapter
    // The node's listener, removed with the view that it fills.
    private var elementoRef: DatabaseReference? = null
    private var elementoListener: ValueEventListener? = null
    private val elementosList = mutableListOf<Complicado>()
    companion object {
        // Passes the node name through arguments so it survives the fragment being recreated.
        fun newInstance(tipoElemento: String): DynamicItemsFragment {
            val fragment = DynamicItemsFragment()
            val args = Bundle()
            args.putString("tipo_elemento", tipoElemento)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dynamic, container, false)
        val textViewInicial = view.findViewById<TextView>(R.id.textViewTitulo)

        // Inicialización del RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView)
        adapter = TiendaAdapter(elementosList)
        recyclerView.adapter = adapter
        // Sets a one-column vertical grid only when the layout did not already supply a manager.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 1, LinearLayoutManager.VERTICAL, false)
        }
        // Consume los clics sobre la vista raíz
        view.setOnClickListener {
        }
        // Obtención del argumento tipo_elemento
        val tipoElemento = arguments?.getString("tipo_elemento")
        // Inicialización de Firebase Realtime Database
        val database = FirebaseDatabase.getInstance()
        // Verificación de nulidad del argumento tipo_elemento antes de acceder a la referencia
        if (tipoElemento != null) {
            val elementoRef = database.reference.child(tipoElemento)
            if (elementoRef != null) {
                // Fires on every change under the node and rebuilds the list from scratch each
                // time, until onDestroyView removes it.
                this.elementoRef = elementoRef
                elementoListener = elementoRef.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        elementosList.clear()
                        var firstElementProcessed = false // Variable para rastrear si ya procesamos el primer elemento
                        // The first child with both a key and an image only sets the title and is
                        // not listed. For example, with children A, B and C, the title comes from
                        // A and the rows are B and C.
                        for (data in dataSnapshot.children) {
                            // The child key becomes the display name and is later passed to
                            // ItemFragment.
                            val nombre = data.key
                            val imagenUrl = data.child("image").getValue(String::class.java)
                            // A missing "top" gives an empty title or initial instead of skipping
                            // the child.
                            val inicial = data.child("top").getValue(String::class.java) ?: ""

                            // Verificar si nombre o imagenUrl son nulos
                            if (nombre != null && imagenUrl != null) {
                                // Verificar si es el primer elemento procesado
                                if (!firstElementProcessed) {
                                    // Establecer el valor inicial en el TextView
                                    textViewInicial.text = inicial // Establecer el valor deseado

                                    firstElementProcessed = true // Marcar como procesado
                                } else {
                                    // Agregar elemento a la lista
                                    elementosList.add(Complicado(nombre, imagenUrl, inicial))
                                }
                            }
                        }
                        // Full refresh, because the list was cleared and refilled from this
                        // snapshot.
                        adapter.notifyDataSetChanged()
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                    }
                })
            }
        }
        // Replaces fragmentContainer2 in the activity's manager and keeps the previous fragment on
        // the back stack.
        adapter.setOnItemClickListener(object : TiendaAdapter.OnItemClickListener {
            override fun onItemClick(complicado: Complicado) {
                val fragment = ItemFragment.newInstance(complicado.nombre)
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer2, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        })

        return view
    }

    override fun onDestroyView() {
        elementoListener?.let { elementoRef?.removeEventListener(it) }
        elementoListener = null
        super.onDestroyView()
    }
}
