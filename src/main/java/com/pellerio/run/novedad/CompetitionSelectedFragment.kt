/*
 * Shows the teams stored under one key at the root of the Firebase Realtime Database and navigates
 * to a team when it is tapped. onCreateView inflates the binding. onViewCreated reads the
 * competitionKey argument, builds a KitAdapter on the teams list and subscribes a value listener,
 * and each update from that listener rebuilds the list. openTeam is the adapter's click target and
 * passes the tapped key on. onDestroyView unsubscribes the listener and drops the adapter and
 * binding, so all three live only as long as the view.
 */
package com.pellerio.run.novedad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentCompetitionsBinding
import com.pellerio.run.novedad.utils.DeviceCapabilities
import com.pellerio.run.novedad.utils.KitAdapter
import com.pellerio.run.novedad.utils.KitItem
import com.pellerio.run.novedad.utils.KitItemWithKey
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * Lists the teams of one competition: the children of the database node named by competitionKey.
 * A tap opens the team with its key, on the live 3D screen when the device supports 3D.
 */
class CompetitionSelectedFragment : Fragment() {

    private var _binding: FragmentCompetitionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var database: DatabaseReference? = null
    private var firebaseListener: ValueEventListener? = null
    private var adapter: KitAdapter? = null
    private val teams = mutableListOf<KitItemWithKey>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCompetitionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val competitionKey = arguments?.getString("competitionKey")
        // With no key there is nothing to query, so the list gets no adapter and no listener is
        // registered.
        if (competitionKey.isNullOrBlank()) return

        adapter = KitAdapter(
            list = teams,
            nativeAdManager = (activity as? MainActivity2)?.nativeAdManager,
            onClick = { teamKey -> openTeam(teamKey) }
        )
        binding.recyclerViewKits.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewKits.adapter = adapter

        firebaseListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A callback that arrives after the view is gone is dropped instead of touching a
                // destroyed list.
                if (_binding == null) return
                // Each snapshot holds the full set of children, so the list is rebuilt from
                // scratch. Children that do not map to KitItem, or that lack a key, are skipped.
                teams.clear()
                snapshot.children.forEach { child ->
                    val item = child.getValue(KitItem::class.java)
                    val key = child.key
                    if (item != null && key != null) teams.add(KitItemWithKey(key, item))
                }
                // The adapter was built on teams, so it is told that the whole data set changed
                // once teams has been refilled.
                adapter?.notifyDataSetChanged()
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        database = FirebaseDatabase.getInstance().reference.child(competitionKey).also {
            it.addValueEventListener(firebaseListener!!)
        }
    }

    private fun openTeam(teamKey: String) {
        val args = Bundle().apply { putString("teamKey", teamKey) }
        // The same teamKey argument goes to either destination; only the navigation action
        // differs.
        val action = if (DeviceCapabilities.is3DSupported(requireContext())) {
            R.id.action_competitionSelectedFragment_to_teamLive3DFragment
        } else {
            R.id.action_competitionSelectedFragment_to_teamSelectedFragment
        }
        findNavController().navigate(action, args)
    }

    override fun onDestroyView() {
        // The listener is removed before the binding is cleared, so no later update targets the
        // old view.
        firebaseListener?.let { database?.removeEventListener(it) }
        firebaseListener = null
        adapter = null
        _binding = null
        super.onDestroyView()
    }
}
