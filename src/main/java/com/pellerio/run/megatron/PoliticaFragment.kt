package com.pellerio.run.megatron

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.pellerio.run.R

class PoliticaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_privacy, container, false)

        // The WebView is looked up in the inflated view, which must contain an id webViewPolicy; the
        // page is a bundled asset loaded with JavaScript on.
        val webView = view.findViewById<WebView>(R.id.webViewPolicy)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/politicas_en.html")

        return view
    }

}
