/*
 * Opens a screen whose WebView loads the bundled politicas_en.html asset with JavaScript enabled.
 */
package com.pellerio.run.megatron

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.pellerio.run.R

class PoliticaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_politica)

        val webView = findViewById<WebView>(R.id.politicas)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/politicas_en.html")
    }
}
