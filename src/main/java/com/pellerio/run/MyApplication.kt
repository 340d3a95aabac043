package com.pellerio.run

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.pellerio.run.adconfing.AppOpenAdManager
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also observes the process lifecycle so the app-open ad can be shown whenever the whole app
 * returns to the foreground.
 */
class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager
    private lateinit var auth: FirebaseAuth

    override fun onCreate() {
        super.onCreate()

        // Habilita persistencia offline en Firebase Realtime Database
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)

        // Inicializa el SDK de AdMob en un hilo secundario para evitar bloquear el inicio
        CoroutineScope(Dispatchers.IO).launch {
            // Runs off the main thread. onCreate continues without waiting for it to finish.
            MobileAds.initialize(this@MyApplication)
        }

        // Registra callbacks para el ciclo de vida de actividades y proceso
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Inicializa el manager de anuncios de app abierta
        appOpenAdManager = AppOpenAdManager(this)

        // Inicializa autenticación anónima de Firebase
        auth = FirebaseAuth.getInstance()
        // Signs in only when no user is already stored. Both listeners are empty, so a failed
        // sign-in goes unreported.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
                .addOnSuccessListener {
                    // Autenticación exitosa
                }
                .addOnFailureListener {
                    // Falló la autenticación
                }
        }
    }

    // Muestra el anuncio de app abierta cuando la app entra en primer plano
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // With no started activity the ad is skipped.
        currentActivity?.let {
            appOpenAdManager.showAdIfAvailable(it)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Guarda la activity actual para mostrar anuncios cuando sea necesario
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    /**
     * AdActivity is excluded so that showing an ad does not mark the app as being in the
     * background.
     */
    override fun onActivityPaused(activity: Activity) {
        // Si se pausa una activity que no sea de anuncios, marca la app como en segundo plano
        if (activity !is AdActivity) {
            appOpenAdManager.setAppInBackground()
        }
    }

    /**
     * Cleared only if it is the same activity, so one that has already replaced it keeps its
     * reference.
     */
    override fun onActivityStopped(activity: Activity) {
        // Limpia la referencia si la activity se detiene
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
