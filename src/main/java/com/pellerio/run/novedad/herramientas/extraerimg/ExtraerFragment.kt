/*
 * Hosts a WebView browser and, on request, collects image URLs from the loaded page and hands them
 * to the results screen as a JSON array string. An extraction always starts with a reload. Two
 * flags tell the WebViewClient's onPageFinished whether to extract at once, or to first run an
 * auto-scroll loop that ends by extracting. The scroll loop, the JavaScript callbacks and the
 * client callbacks all run on the main thread and check _binding, which onDestroyView nulls,
 * before touching views. WebView state is kept in a field on pause and in the saved instance
 * state, and restored when the view is recreated.
 */
package com.pellerio.run.novedad.herramientas.extraerimg

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentExtraerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import org.json.JSONArray
import org.json.JSONObject

class ExtraerFragment : Fragment() {

    /**
     * _binding is set only between onCreateView and onDestroyView, and binding throws if read
     * outside that window. Callbacks that can fire late therefore read _binding and return when it
     * is null.
     */
    private var _binding: FragmentExtraerBinding? = null
    private val binding get() = _binding!!

    /**
     * Main-looper handler that schedules each scroll tick; every tick reuses scrollRunnable, so
     * one removeCallbacks cancels whichever tick is pending.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())
    private var scrollRunnable: Runnable? = null
    /**
     * Cleared by detenerScrollAutomatico; a tick that was already posted checks it first and does
     * nothing once it is false.
     */
    private var scrollActivo = false
    private var modoExtraccion = false  // true = extraer tras carga, false = solo reload
    private var scrollTrasCarga = false // true = auto-scroll y extraer cuando termine la recarga

    // Estado del WebView guardado manualmente
    private var webViewEstado: Bundle? = null
    /**
     * Loaded only when neither the kept field nor the saved instance state holds a WebView state
     * to restore.
     */
    private val URL_INICIO = "https://www.google.com"

    /**
     * Key under which onSaveInstanceState stores the WebView bundle and onViewCreated looks it up.
     */
    private val KEY_WEBVIEW = "webview_estado"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentExtraerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings and clients are installed before any restoreState or loadUrl, so the first load
        // already runs with JavaScript and with the client callbacks.
        configurarWebView()
        configurarBotones()
        configurarBackPress()

        val webView = binding.webView
        // Intentar restaurar estado guardado manualmente, o de savedInstanceState
        val estadoRestaurar = webViewEstado ?: savedInstanceState?.getBundle(KEY_WEBVIEW)
        // The field wins over savedInstanceState: it is filled in onPause and lives as long as the
        // fragment instance, for example while the fragment sits on the back stack with its view
        // destroyed.
        if (estadoRestaurar != null) {
            webView.restoreState(estadoRestaurar)
        } else {
            webView.loadUrl(URL_INICIO)
        }
    }

    private fun configurarBackPress() {
        // Enabled from the start and tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val wv = _binding?.webView
                if (wv != null && wv.canGoBack()) {
                    wv.goBack()
                } else {
                    // Disabling first lets the re-dispatched press reach the next handler instead
                    // of coming back here.
                    this.isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, callback)
    }

    private fun configurarWebView() {
        val b = _binding ?: return
        // Wide viewport with zoom gestures but no on-screen zoom buttons; mixed HTTP content on
        // HTTPS pages is blocked, and the fixed user agent presents a mobile Chrome browser.
        b.webView.settings.apply {
            javaScriptEnabled          = true
            domStorageEnabled          = true
            loadWithOverviewMode       = true
            useWideViewPort            = true
            builtInZoomControls        = true
            displayZoomControls        = false
            mixedContentMode           = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            userAgentString =
                "Mozilla/5.0 (Linux; Android 12; Pixel 6) AppleWebKit/537.36 " +
                        "(KHTML, like Gecko) Chrome/112.0.0.0 Mobile Safari/537.36"
        }

        b.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val b = _binding ?: return
                b.tvUrl.text = url ?: ""
                b.progressBar.visibility = View.VISIBLE
                // Any new page load, including a reload or a link the user follows, stops a
                // running auto-scroll.
                detenerScrollAutomatico()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val b = _binding ?: return
                b.progressBar.visibility = View.GONE
                b.tvUrl.text = url ?: ""

                // Each flag is cleared before acting, so a later page finish, such as after
                // following a link, does not extract again.
                if (modoExtraccion) {
                    modoExtraccion = false
                    extraerImagenesDelHtml()
                }
                // Same for the auto-scroll: it starts once the reloaded page has finished, so the
                // reload's onPageStarted, however late, no longer cancels it.
                if (scrollTrasCarga) {
                    scrollTrasCarga = false
                    iniciarScrollAutomatico { extraerImagenesDelHtml() }
                }
            }

            // Returning false keeps every navigation inside this WebView rather than handing it to
            // another app.
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean = false
        }

        b.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                val b = _binding ?: return
                b.progressBar.progress = newProgress
                // Hides the bar at 100 as well as in onPageFinished.
                if (newProgress == 100) b.progressBar.visibility = View.GONE
            }
        }
    }

    private fun configurarBotones() {
        val b = _binding ?: return
        b.btnCerrar.setOnClickListener {
            findNavController().navigateUp()
        }
        b.btnRecargar.setOnClickListener {
            // Plain reload: neither flag is set, so onPageFinished does not extract.
            _binding?.webView?.reload()
        }
        b.btnExtraer.setOnClickListener {
            mostrarDialogoExtraccion()
        }
    }

    // ── Dialog de opciones de extracción ─────────────────────────────────────

    private fun mostrarDialogoExtraccion() {
        val dialog = BottomSheetDialog(requireContext())
        // Inflated with a null parent because the bottom sheet supplies the container.
        val view = layoutInflater.inflate(R.layout.dialog_extraer, null)
        dialog.setContentView(view)

        val cbScroll      = view.findViewById<SwitchMaterial>(R.id.switchScrollAuto)
        val btnMas        = view.findViewById<View>(R.id.btnDesplazarMas)
        val btnExtraer    = view.findViewById<View>(R.id.btnExtraerImgs)

        // Jumps to the bottom once and leaves the dialog open, so lazy content can load before
        // extracting.
        btnMas.setOnClickListener { hacerScrollExtra() }

        btnExtraer.setOnClickListener {
            dialog.dismiss()
            // The switch is read only at tap time, after the dialog is dismissed.
            iniciarExtraccion(cbScroll.isChecked)
        }

        dialog.show()
    }

    // ── Iniciar extracción ────────────────────────────────────────────────────

    private fun iniciarExtraccion(conScrollAuto: Boolean) {
        if (conScrollAuto) {
            // Recargar partiendo desde zero para capturar todo el contenido
            // modoExtraccion = false → onPageFinished NO extrae; extrae el autoscroll al terminar
            modoExtraccion = false
            // The reload's onPageFinished starts the scroll: the reload's onPageStarted calls
            // detenerScrollAutomatico, so a scroll started before it would be cancelled.
            scrollTrasCarga = true
            _binding?.webView?.reload()

        } else {
            // Recargar y extraer cuando termine la carga
            modoExtraccion = true
            _binding?.webView?.reload()
        }
    }

    // ── Scroll automático ─────────────────────────────────────────────────────

    private fun iniciarScrollAutomatico(onFin: () -> Unit) {
        val b = _binding ?: return
        scrollActivo = true
        b.overlayScrolling.visibility = View.VISIBLE

        // Both counters are captured by the runnable and persist across the ticks of this one
        // loop; each call to iniciarScrollAutomatico starts fresh ones.
        var iteracionesSinAvance = 0
        var ultimoScrollY = 0

        // Un solo evaluateJavascript que scrollea y devuelve JSON con scrollY y total
        val jsCombinado = """
        (function() {
            window.scrollBy(0, 800);
            return { scrollY: window.scrollY, total: document.body.scrollHeight };
        })()
    """.trimIndent()

        // Each tick scrolls 800 px through JavaScript. In the async result, it either reposts
        // itself after 400 ms or stops and calls onFin.
        scrollRunnable = object : Runnable {
            override fun run() {
                // Guards against a tick that had already been dequeued when the loop was stopped.
                if (!scrollActivo) return
                val wv = _binding?.webView
                if (wv == null) { detenerScrollAutomatico(); return }

                wv.evaluateJavascript(jsCombinado) { resultado ->
                    // Comprobar que el fragment sigue vivo en el callback asíncrono
                    if (_binding == null) { detenerScrollAutomatico(); return@evaluateJavascript }

                    val scrollY = extraerValorJson(resultado, "scrollY")
                    val total   = extraerValorJson(resultado, "total")

                    // Counts consecutive ticks with no movement; the first tick also counts when
                    // scrollY is still 0, since ultimoScrollY starts at 0.
                    if (scrollY == ultimoScrollY) iteracionesSinAvance++
                    else { iteracionesSinAvance = 0; ultimoScrollY = scrollY }

                    // Ends after 5 stalled ticks (about 2 s at 400 ms each) or once within 2000 px
                    // of the page height. For example, total 10000 with scrollY 8000 ends; a total
                    // of 0 from a failed parse leaves only the stall count.
                    val llegoAlFinal = iteracionesSinAvance >= 5 || (total > 0 && scrollY >= total - 2000)

                    if (!llegoAlFinal) {
                        scrollHandler.postDelayed(this, 400)
                    } else {
                        detenerScrollAutomatico()
                        // detenerScrollAutomatico runs before onFin, so the overlay is hidden and
                        // no tick is queued when extraction begins.
                        onFin()
                    }
                }
            }
        }
        scrollHandler.post(scrollRunnable!!)
    }

    private fun hacerScrollExtra() {
        // The result callback is null: this jump does not touch the auto-scroll counters.
        _binding?.webView?.evaluateJavascript(
            "(function(){ window.scrollTo(0, document.body.scrollHeight); })()",
            null
        )
    }

    private fun detenerScrollAutomatico() {
        // Works even when no loop is running; every path that ends a loop goes through here, so
        // the flag and the overlay stay in step.
        scrollActivo = false
        scrollRunnable?.let { scrollHandler.removeCallbacks(it) }
        _binding?.overlayScrolling?.visibility = View.GONE
    }

    // ── Extracción de imágenes ────────────────────────────────────────────────

    private fun extraerImagenesDelHtml() {
        val b = _binding ?: return
        // Gathers absolute http(s) URLs into a Set, which removes duplicates. Sources are img src,
        // srcset and lazy-load attributes, every element's computed background image, source
        // srcsets, og/twitter image meta tags, and an extension regex over the whole HTML. The
        // filter drops thumbnail-looking patterns, favicons, any URL containing .gif, and URLs
        // whose w parameter is below 100 (w=64 dropped, w=640 kept). The first 300 survivors are
        // returned as a JSON string.
        b.webView.evaluateJavascript("""
        (function() {
            var urls = new Set();

            document.querySelectorAll('img').forEach(function(img) {
                if (img.src && img.src.startsWith('http')) urls.add(img.src);

                if (img.srcset) {
                    img.srcset.split(',').forEach(function(parte) {
                        var u = parte.trim().split(' ')[0];
                        if (u && u.startsWith('http')) urls.add(u);
                    });
                }

                var dataSrc = img.getAttribute('data-src') || 
                              img.getAttribute('data-lazy-src') ||
                              img.getAttribute('data-original');
                if (dataSrc && dataSrc.startsWith('http')) urls.add(dataSrc);
            });

            document.querySelectorAll('*').forEach(function(el) {
                var bg = window.getComputedStyle(el).backgroundImage;
                if (bg && bg !== 'none') {
                    var match = bg.match(/url\(["']?(https?:\/\/[^"')]+)["']?\)/);
                    if (match) urls.add(match[1]);
                }
            });

            document.querySelectorAll('source').forEach(function(source) {
                var srcset = source.srcset || source.getAttribute('data-srcset');
                if (srcset) {
                    srcset.split(',').forEach(function(parte) {
                        var u = parte.trim().split(' ')[0];
                        if (u && u.startsWith('http')) urls.add(u);
                    });
                }
            });

            document.querySelectorAll('meta[property="og:image"], meta[name="twitter:image"]')
                .forEach(function(meta) {
                    var content = meta.getAttribute('content');
                    if (content && content.startsWith('http')) urls.add(content);
                });

            var html = document.documentElement.outerHTML;
            var regexConExt = /https?:\/\/[^"'\s,\]\\)]+\.(?:jpg|jpeg|png|webp|gif|bmp|svg)(?:\?[^"'\s,\]\\)]*)?/gi;
            var matches = html.match(regexConExt) || [];
            matches.forEach(function(u) { urls.add(u); });

            var filtradas = Array.from(urls).filter(function(url) {
                var u = url.toLowerCase();
                if (u.includes('_thumb'))         return false;
                if (u.includes('=s72-c'))          return false;
                if (u.includes('/s60/'))           return false;
                if (u.includes('/s128/'))          return false;
                if (u.includes('encrypted-tbn'))   return false;
                if (u.includes('favicon'))         return false;
                if (u.includes('.gif'))            return false;
                if (u.match(/[?&]w=(\d+)/) ) {
                    var w = parseInt(u.match(/[?&]w=(\d+)/)[1]);
                    if (w < 100) return false;
                }
                return true;
            });

            return JSON.stringify(filtradas.slice(0, 300));
        })()
    """.trimIndent()) { resultado ->
            // El fragment pudo ser destruido mientras el WebView procesaba el JS.
            if (_binding == null) return@evaluateJavascript
            procesarResultadosExtraccion(resultado)
        }
    }

    private fun procesarResultadosExtraccion(jsonResultado: String?) {
        val b = _binding ?: return
        // The WebView reports the text null when the script yields null or undefined, so that
        // value and an empty string both mean no results.
        if (jsonResultado.isNullOrEmpty() || jsonResultado == "null") {
            mostrarSinResultados(b); return
        }

        val jsonLimpio = jsonResultado
            .removePrefix("\"").removeSuffix("\"")
            .replace("\\\"", "\"")
            .replace("\\/", "/")

        try {
            val array = JSONArray(jsonLimpio)
            val urls  = mutableListOf<String>()
            // The list serves only the emptiness check; the array itself is re-serialized as the
            // navigation argument.
            for (i in 0 until array.length()) urls.add(array.getString(i))

            if (urls.isEmpty()) {
                mostrarSinResultados(b)
                return
            }

            val args = Bundle().apply {
                // Same key that ExtraerFragmentDirections puts for this action.
                putString("arg_urls", array.toString())
            }
            findNavController().navigate(
                R.id.action_extraerFragment_to_resultadosFragment, args
            )

        } catch (e: Exception) {
            // Any parse or navigation failure inside the try ends in the same no-results message.
            mostrarSinResultados(b)
        }
    }

    /** Muestra el mensaje de "sin resultados" en el binding recibido. */
    private fun mostrarSinResultados(b: FragmentExtraerBinding) {
        Snackbar.make(b.root, "No images found on this page", Snackbar.LENGTH_SHORT).show()
    }

    // Extrae un valor Int de un JSON simple {"scrollY":1234,"total":5678}
    private fun extraerValorJson(json: String?, clave: String): Int {
        // A null, unparsable or missing value gives 0; optInt also truncates a fractional scrollY
        // to an Int.
        if (json == null) return 0
        return try {
            JSONObject(json).optInt(clave, 0)
        } catch (e: Exception) { 0 }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onPause() {
        super.onPause()
        val estado = Bundle()
        _binding?.webView?.saveState(estado)
        // Only a non-empty state replaces the kept field, so a pause that saves nothing leaves an
        // earlier state in place.
        if (!estado.isEmpty) webViewEstado = estado
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val estado = Bundle()
        _binding?.webView?.saveState(estado)
        // Stored only when non-empty; without it, and with no kept field, onViewCreated loads
        // URL_INICIO.
        if (!estado.isEmpty) outState.putBundle(KEY_WEBVIEW, estado)
    }

    override fun onDestroyView() {
        // Stops the loop and hides the overlay while the binding still exists.
        detenerScrollAutomatico()
        // Also clears any queued tick.
        scrollHandler.removeCallbacksAndMessages(null)
        _binding?.webView?.stopLoading()
        // Nulled last, so pending JavaScript and client callbacks see null and return early.
        _binding = null
        super.onDestroyView()
    }

}
