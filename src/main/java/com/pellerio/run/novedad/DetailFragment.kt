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
import com.pellerio.run.databinding.FragmentDetailBinding
import com.pellerio.run.novedad.utils.DebugLog
import com.pellerio.run.novedad.utils.GroupedKitAdapter
import com.pellerio.run.novedad.utils.KitAdapter
import com.pellerio.run.novedad.utils.KitItem
import com.pellerio.run.novedad.utils.KitItemWithKey
import com.pellerio.run.novedad.utils.KitRow
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class DetailFragment : Fragment() {

    private var _binding: FragmentDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; async callbacks check _binding
     * instead of using this.
     */
    private val binding get() = _binding!!

    private lateinit var clave: String
    private lateinit var database: DatabaseReference
    private var firebaseListener: ValueEventListener? = null
    // Cuando groupedAdapter != null estamos en modo agrupado; cuando flatAdapter
    // != null estamos en modo plano. Solo uno de los dos está activo a la vez.
    private var groupedAdapter: GroupedKitAdapter? = null
    private var flatAdapter: KitAdapter? = null
    /**
     * Both lists are cleared and refilled rather than reassigned, because these same instances are
     * passed to the adapters as their rows.
     */
    private val flatList = mutableListOf<KitItemWithKey>()
    private val groupedRows = mutableListOf<KitRow>()

    // Sección cuyos clics navegan a TeamSelected en lugar de CompetitionSelected.
    private val conceptKitsClave = "conceptkits"

    // Secciones que se agrupan por etiqueta. Las demás quedan con la UI plana.
    private val sectionsWithGrouping = setOf("competitions2026")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LLamamos a los a prametros de acuerdo al home
        val claveArg = arguments?.getString("clave")
        // Without a clave nothing is set up: no adapter, no ads, no database listener.
        // onDestroyView still runs cleanly because firebaseListener stays null, so the
        // uninitialized database is never read.
        if (claveArg.isNullOrBlank()) return
        clave = claveArg
        binding.recyclerKits.layoutManager = LinearLayoutManager(requireContext())

        // Null when the host is not MainActivity2. Ads are then neither loaded nor counted in the
        // grouped rows.
        val nativeAdManager = (activity as? MainActivity2)?.nativeAdManager

        // Elegir adapter según la sección.
        DebugLog.d("DetailFragment", "onViewCreated clave='$clave' grouping=${sectionsWithGrouping.contains(clave)}")
        // The mode is fixed per view by clave. onDataChange repeats the same test, so it always
        // fills the list that the active adapter was given.
        if (clave in sectionsWithGrouping) {
            groupedAdapter = GroupedKitAdapter(
                rows = groupedRows,
                nativeAdManager = nativeAdManager,
                onClick = { key -> navigateOnClick(key) }
            )
            binding.recyclerKits.adapter = groupedAdapter
        } else {
            flatAdapter = KitAdapter(
                list = flatList,
                nativeAdManager = nativeAdManager,
                maxAds = 3,
                onClick = { key -> navigateOnClick(key) }
            )
            binding.recyclerKits.adapter = flatAdapter
        }

        // Forzar refresco cuando los ads terminan de cargar, para que el
        // RecyclerView muestre las filas de anuncio sin esperar a Firebase.
        nativeAdManager?.onAdsLoadedListener = {
            // The ads callback can arrive after the view is destroyed. Only the adapter that is
            // set is non-null, so just one is notified.
            if (_binding != null) {
                groupedAdapter?.notifyDataSetChanged()
                flatAdapter?.notifyDataSetChanged()
            }
        }
        // Arranca la carga de anuncios.
        nativeAdManager?.loadAds()

        // Listens to the top-level node named by clave, for example "competitions2026".
        database = FirebaseDatabase.getInstance().reference.child(clave)
        loadData()
    }

    /**
     * The bundle keys must stay "teamKey" and "competitionKey", the same names
     * DetailFragmentDirections uses.
     */
    private fun navigateOnClick(key: String) {
        if (clave == conceptKitsClave) {
            // Modo equipos (conceptkits): navegamos a TeamSelected.
            val bundle = Bundle().apply { putString("teamKey", key) }
            findNavController().navigate(
                R.id.action_detailFragment_to_teamSelectedFragment,
                bundle
            )
        } else {
            // Modo competiciones: navegamos a CompetitionSelectedFragment.
            val bundle = Bundle().apply { putString("competitionKey", key) }
            findNavController().navigate(
                R.id.action_detailFragment_to_competitionSelectedFragment,
                bundle
            )
        }
    }

    private fun loadData() {
        firebaseListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // _binding puede ser null si la vista se destruyó antes de que
                // llegase el callback de Firebase.
                if (_binding == null) return

                // Aplanamos a lista de KitItemWithKey para tener la key de Firebase
                // a mano. Filtramos los nodos que no se pudieron leer.
                val items: List<KitItemWithKey> = snapshot.children.mapNotNull { child ->
                    val item = child.getValue(KitItem::class.java)
                    val key = child.key
                    val rawTag = child.child("tag").getValue(String::class.java)
                    DebugLog.d(
                        "DetailFragment|GroupedKitAdapter",
                        "key=$key  item.tag='${item?.tag}'  raw 'tag' child='$rawTag'  fields=${child.value}"
                    )
                    // Children that fail to map to KitItem, or that have no key, are dropped. The
                    // rest keep the snapshot's child order.
                    if (item != null && key != null) KitItemWithKey(key, item) else null
                }

                if (clave in sectionsWithGrouping) {
                    // Reconstruir las filas agrupadas por etiqueta. Reservamos slots
                    // para los AD rows cuando hay ad manager disponible.
                    groupedRows.clear()
                    val hasAds = (activity as? MainActivity2)?.nativeAdManager != null
                    // Three with an ad manager, zero without, so no ad slots are reserved when ads
                    // cannot load.
                    val maxAds = if (hasAds) 3 else 0
                    val builtRows = GroupedKitAdapter.buildRows(items, maxAds)
                    groupedRows.addAll(builtRows)
                    val headerCount = builtRows.count { it is KitRow.Header }
                    val kitCount = builtRows.count { it is KitRow.Kit }
                    DebugLog.d("DetailFragment", "buildRows produced ${builtRows.size} rows: $headerCount headers, $kitCount kits. adapter=$groupedAdapter")
                    // The whole list is rebuilt, so a full refresh is used instead of item-level
                    // notifications.
                    groupedAdapter?.notifyDataSetChanged()
                } else {
                    flatList.clear()
                    flatList.addAll(items)
                    flatAdapter?.notifyDataSetChanged()
                }
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        // This fires once with the current value and again on every change under the node,
        // rebuilding the lists each time.
        database.addValueEventListener(firebaseListener!!)
    }

    override fun onDestroyView() {
        // The stored instance is needed to remove the exact listener. This is done before _binding
        // is nulled so later snapshots stop arriving.
        firebaseListener?.let { database.removeEventListener(it) }
        firebaseListener = null
        // Liberamos la referencia al listener del manager para evitar leaks del
        // adapter via referencia anidada.
        (activity as? MainActivity2)?.nativeAdManager?.onAdsLoadedListener = null
        groupedAdapter = null
        flatAdapter = null
        _binding = null
        super.onDestroyView()
    }
}
