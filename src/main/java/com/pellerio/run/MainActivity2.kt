package com.pellerio.run

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.pellerio.run.adconfing.AdManager
import com.pellerio.run.clases.ConnectionChecker
import com.pellerio.run.adconfing.NativeAdManager
import com.pellerio.run.adconfing.NetworkUtils
import com.pellerio.run.adconfing.RewardedAdManager
import com.pellerio.run.databinding.ActivityMain2Binding
import com.google.android.material.snackbar.Snackbar

/**
 * Hosts one NavHostFragment whose graph is swapped by the bottom buttons. currentGraphId records
 * which graph was last loaded.
 */
class MainActivity2 : AppCompatActivity() {
    lateinit var binding: ActivityMain2Binding

    // R.navigation.nav_graph_kits es el ID numérico del archivo XML
    var currentGraphId: Int = R.navigation.nav_graph_kits

    private lateinit var connectionChecker: ConnectionChecker
    private lateinit var networkUtils: NetworkUtils


    /**
     * Time of the last back press at the kits root. It starts at 0, so the first press never
     * counts as a double press.
     */
    private var backPressedTime = 0L
    private val BACK_PRESS_INTERVAL = 2000L  // 2 segundos para salir


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflar layout con binding
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicializar verificadores de red y DNS
        connectionChecker = ConnectionChecker(this)
        networkUtils = NetworkUtils(this)

        // Runs before the network check so the lateinit ad managers exist even when the check
        // fails and onCreate returns early.
        setupAds()

        // Verificar conexión; si no hay, la actividad se cerrará
        if (!checkNetworkAndClose()) {
            // finishAffinity was already called, so navigation, listeners and back handling are
            // never set up.
            return
        }

        // Obtener el NavHostFragment para el gráfico de navegación
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Función para cargar grafo según ID
        fun loadGraph(navController: NavController, graphResId: Int) {
            // Updated before setGraph so the button guards and the back handler compare against
            // the graph just requested.
            currentGraphId = graphResId
            // Only the kits graph checks the privacy flag. The other graphs never show the privacy
            // screen.
            if (graphResId == R.navigation.nav_graph_kits) {
                navController.setGraph(graphResId)
                if (!isPrivacyAccepted()) {
                    navController.navigate(R.id.privacyPolicyFragment)
                }
            } else {
                navController.setGraph(graphResId)
            }
        }

        // Control de visibilidad de la barra inferior según fragmento actual

        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.privacyPolicyFragment) {
                // The bottom bar is hidden on the privacy screen so no other graph can be opened
                // before the policy is accepted.
                binding.bottomCard.visibility = View.GONE
            } else {
                binding.bottomCard.visibility = View.VISIBLE
            }
        }

        // Cargar gráfico de kits por defecto
        loadGraph(navController, R.navigation.nav_graph_kits)

        // Navegación entre secciones de la app con botones de la barra inferior
        binding.btnNavGraphKits.setOnClickListener {
            // Tapping the button of the graph already shown does nothing, so its back stack is
            // kept instead of being reset by setGraph.
            if (currentGraphId != R.navigation.nav_graph_kits) {
                loadGraph(navController, R.navigation.nav_graph_kits)
            }

        }

        binding.btnNavGraphFavoritos.setOnClickListener {
            if (currentGraphId != R.navigation.nav_graph_favoritos) {
                loadGraph(navController, R.navigation.nav_graph_favoritos)
            }

        }

        binding.btnChat.setOnClickListener {
            if (currentGraphId != R.navigation.nav_graph_chat) {
                loadGraph(navController, R.navigation.nav_graph_chat)
            }

        }

        binding.btnUtils.setOnClickListener {
            if (currentGraphId != R.navigation.nav_graph_tools) {
                loadGraph(navController, R.navigation.nav_graph_tools)
            }

        }

        // Manejo avanzado del botón atrás para navegación y salida segura

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // First pop within the current graph. At a graph root, the favoritos, chat and
                // tools graphs go back to kits. At the kits root, two presses within 2000 ms exit:
                // presses at 10000 and 11500 differ by 1500 and finish; a press at 12500 differs
                // by 2500 and only shows the Snackbar again.
                override fun handleOnBackPressed() {
                    // 1. Intentar volver en el backstack de navegación actual
                    if (navController.previousBackStackEntry != null && navController.popBackStack()) {
                        // Si logró retroceder, no hacemos nada más
                        return
                    } else {
                        // 2. Si ya estamos en el inicio de la pila de navegación:
                        if (currentGraphId == R.navigation.nav_graph_favoritos) {
                            loadGraph(navController, R.navigation.nav_graph_kits)

                        } else if (currentGraphId == R.navigation.nav_graph_chat) {
                            loadGraph(navController,R.navigation.nav_graph_kits)

                        } else if (currentGraphId == R.navigation.nav_graph_tools) {
                            loadGraph(navController,R.navigation.nav_graph_kits)

                        } else if (currentGraphId == R.navigation.nav_graph_kits) {
                            // Ya estamos en el grafo principal (Kits), gestionar doble pulsación para salir
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - backPressedTime < BACK_PRESS_INTERVAL) {
                                finish() // Cierra la actividad
                            } else {
                                // The timestamp is reset on every single press, so the next press
                                // is always measured from the latest one.
                                backPressedTime = currentTime
                                Snackbar.make(binding.root, "Press back again to exit", Snackbar.LENGTH_SHORT).show()
                            }
                        } else {
                            // En otros casos, simplemente cerrar la actividad
                            finish()
                        }
                    }
                }
            }
        )
    }

    /**
     * The preference file and key must match PrivacyPolicyFragment.savePolicyAccepted. A missing
     * key reads as false, so the policy is shown.
     */
    private fun isPrivacyAccepted(): Boolean {
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        return prefs.getBoolean("privacy_accepted", false)
    }

    private fun setupAds() {
        // Inicializar AdManager
        adManager = AdManager(this)

        // Inicializar RewardedAdManager
        rewardedAdManager = RewardedAdManager(this)

        // Inicializar NativeAdManager con intervalo de anuncios nativos
        nativeAdManager = NativeAdManager(this).apply {
            adFrequency = 5 // Un anuncio nativo cada 5 items
            gridSpanCount = 2 // Para grids de 2 columnas
        }
    }

    /**
     * onClosed runs whether the ad closes or fails to show, so the caller's next step always
     * happens. Passing null just shows the ad.
     */
    fun showInterstitial(onClosed: (() -> Unit)? = null) {
        adManager.showInterstitial(
            onClosed = {
                onClosed?.invoke()
            },
            onFailed = {
                onClosed?.invoke()
            }
        )
    }

    lateinit var rewardedAdManager: RewardedAdManager

    // Propiedad para NativeAdManager
    lateinit var nativeAdManager: NativeAdManager



    lateinit var adManager: AdManager

    // Verificar conexión al volver a la app
    override fun onResume() {
        super.onResume()
        // The result is ignored here. On failure the activity is already being finished.
        checkNetworkAndClose()
    }

    /**
     * Verifica si hay conexión a internet y si el DNS está bloqueado.
     * Si no hay conexión a datos, muestra un mensaje y cierra la aplicación.
     * Si el DNS está bloqueado, muestra un mensaje indicándolo y cierra la aplicación.
     * @return true si todo está correcto, false si no se cumple alguna condición y se cerrará la app.
     */
    private fun checkNetworkAndClose(): Boolean {
        val hasConnection = connectionChecker.isDataConnectionAvailable()
        val isDnsBlocked = networkUtils.isBlockedDNS()

        // The combined case must come first, or the no-connection branch would catch it. Every
        // failure calls finishAffinity, which closes all activities in this task.
        return when {
            !hasConnection && isDnsBlocked -> {
                Toast.makeText(this, "No connection and DNS blocked. Closing application.", Toast.LENGTH_LONG).show()
                finishAffinity()
                false
            }
            !hasConnection -> {
                Toast.makeText(this, "No internet connection. Closing application.", Toast.LENGTH_LONG).show()
                finishAffinity()
                false
            }
            isDnsBlocked -> {
                Toast.makeText(this, "DNS detected. Closing application.", Toast.LENGTH_LONG).show()
                finishAffinity()
                false
            }
            else -> true
        }
    }
}
