/*
 * Sets up the park screen by inflating its view binding and creating an AdManager2 for this
 * activity, then shows a short toast when NetworkUtils.isBlockedDNS returns true. Both public show
 * methods forward to the same adManager.showInterstitial call.
 */
package com.pellerio.run

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pellerio.run.adconfing.AdManager2
import com.pellerio.run.adconfing.NetworkUtils
import com.pellerio.run.databinding.ActivityParkBinding

class ParkActivity : AppCompatActivity() {
    private lateinit var binding: ActivityParkBinding //view binding
    private lateinit var adManager: AdManager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        adManager = AdManager2(this)

        val networkUtils = NetworkUtils(this)

        if (networkUtils.isBlockedDNS()) {
            // Muestra un mensaje indicando que se ha bloqueado el DNS
            showBlockedMessage()
        }
    }

    /**
     * This and the method below only work after onCreate has run, because adManager is lateinit
     * and reading it earlier throws UninitializedPropertyAccessException.
     */
    fun showInterstitial() = adManager.showInterstitial()

    fun showInterstitialAdFromFragment2() = adManager.showInterstitial()

    private fun showBlockedMessage() {
        // Muestra un mensaje indicando que se ha bloqueado el DNS
        val message = "AD blocker detected"
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
