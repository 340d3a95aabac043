/*
 * Runs one public chat room backed by Firestore and Firebase anonymous sign-in. Once the view
 * exists, it signs in, reads the user's profile, then listens to the last 20 messages of one fixed
 * room and to a shared list of blocked uids. Both listeners store their data in fields and then
 * call actualizarListaFiltrada, which merges the two into what the RecyclerView shows, so
 * whichever snapshot arrives last decides the display. Sending needs a display name: without one
 * the registration dialog opens first and sends the pending text once the profile write succeeds.
 * onDestroyView removes both listeners and clears the binding, and async callbacks check the
 * binding or context before touching the UI.
 */
package com.pellerio.run.novedad.chatdls

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R
import com.pellerio.run.databinding.FragmentChatDlsBinding
import com.pellerio.run.novedad.chatdls.utils.ChatMensajeAdapter
import com.pellerio.run.novedad.chatdls.utils.MensajeModel
import com.pellerio.run.novedad.chatdls.utils.PaisAdapter
import com.pellerio.run.novedad.chatdls.utils.PaisHelper
import com.pellerio.run.novedad.chatdls.utils.PaisModel
import com.pellerio.run.novedad.chatdls.utils.UrlHelper
import com.pellerio.run.novedad.chatdls.utils.UrlPreviewAdapter
import com.pellerio.run.novedad.chatdls.utils.UrlSpanHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ChatDlsFragment : Fragment() {

    /**
     * Only non-null between onCreateView and onDestroyView; callbacks that can outlive the view
     * read this field, because the binding getter throws when it is null.
     */
    private var _binding: FragmentChatDlsBinding? = null
    private val binding get() = _binding!!

    private lateinit var auth: FirebaseAuth
    private lateinit var db: FirebaseFirestore
    /**
     * Kept so escucharMensajes can replace it and onDestroyView can remove it.
     */
    private var mensajesListener: ListenerRegistration? = null
    private var bloqueadosListener: ListenerRegistration? = null
    private var adapter: ChatMensajeAdapter? = null
    private var uid: String? = null
    private var nombreMostrado: String? = null
    /**
     * Country code written on each message; "NA" stands when the profile has none or no country
     * was chosen.
     */
    private var countryUsuario: String = "NA"
    private var textoOriginal: String = ""
    /**
     * Filled from the bloqueados document; messages whose uid is in this set are hidden.
     */
    private var uidsBloqueados: Set<String> = emptySet()
    /**
     * Last unfiltered snapshot, kept so a change in the blocked set can refilter without a new
     * query.
     */
    private var listaMensajesCompleta: List<MensajeModel> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatDlsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()
        // An empty uid gives actualizarListaFiltrada an adapter to fill before sign-in ends;
        // iniciarSesionAnonima replaces it once the uid is known.
        configurarRecyclerView("")
        iniciarSesionAnonima()
        // Starts without waiting for sign-in; until messages arrive, it filters an empty list.
        escucharBloqueados()

        binding.btnEnviar.setOnClickListener {
            // A message of only spaces trims to empty and sends nothing.
            val texto = textoOriginal.trim()
            if (texto.isEmpty()) return@setOnClickListener
            // The dialog keeps the text and sends it after the profile is saved.
            if (nombreMostrado == null) mostrarDialogoRegistro(texto)
            else enviarMensaje(texto)
            // Cleared whether or not the send succeeds; the input field itself is cleared only in
            // enviarMensaje's success callback.
            textoOriginal = ""
        }

        binding.btnEditarPerfil.setOnClickListener {
            mostrarDialogoRegistro(null)
        }

        // TextWatcher para detectar URLs
        binding.etMensaje.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recibir el binding para evitar problemas con _binding nulo
                val currentBinding = _binding ?: return
                val textoActual = s?.toString() ?: ""
                // The send button reads this value, not the field; the field's icon spans only
                // cover the links, so its text is what was typed.
                textoOriginal = textoActual
                val urls = UrlHelper.detectarUrls(textoOriginal)
                // Siempre asignamos un nuevo adapter
                if (urls.isNotEmpty()) {
                    currentBinding.rvUrlsPreview.visibility = View.VISIBLE
                    currentBinding.rvUrlsPreview.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    currentBinding.rvUrlsPreview.adapter = UrlPreviewAdapter(
                        urls,
                        { url -> navegarAImagen(url) },
                        { url -> mostrarDialogoSalida(url) }
                    )

                    // Rebuilds the typed text as a spannable with icons over the detected links.
                    val textoConIconos = UrlSpanHelper.buildTextoConIconos(requireContext(), textoOriginal)
                    // Detaching before setText stops the watcher from reacting to its own
                    // replacement in a loop; it is reattached right after, and textoOriginal keeps
                    // the typed text.
                    currentBinding.etMensaje.removeTextChangedListener(this)
                    currentBinding.etMensaje.setText(textoConIconos, TextView.BufferType.SPANNABLE)
                    // setText resets the cursor, so it is moved back to the end for continued
                    // typing.
                    currentBinding.etMensaje.setSelection(textoConIconos.length)
                    currentBinding.etMensaje.addTextChangedListener(this)
                }
                else {
                    currentBinding.rvUrlsPreview.visibility = View.GONE
                    textoOriginal = textoActual
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Either path stores the uid, hands it to a new adapter and loads the profile; if a user is
     * already signed in, no new anonymous account is created.
     */
    private fun iniciarSesionAnonima() {
        val currentUser = auth.currentUser
        if (currentUser != null) {
            uid = currentUser.uid
            configurarRecyclerView(currentUser.uid)
            cargarNombreUsuario()
            return
        }

        auth.signInAnonymously()
            .addOnSuccessListener {
                // If the task succeeds but no user is present, nothing else runs and the messages
                // are never loaded.
                val user = auth.currentUser ?: return@addOnSuccessListener
                uid = user.uid
                configurarRecyclerView(user.uid)
                cargarNombreUsuario()
            }
            .addOnFailureListener {
                context?.let { ctx ->
                    Toast.makeText(ctx, "Error logging in", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun cargarNombreUsuario() {
        // With no uid there is no profile to read and no message listener starts.
        val currentUid = uid ?: return

        db.collection("usuarios").document(currentUid).get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    nombreMostrado = doc.getString("nombre_mostrado")
                    countryUsuario = doc.getString("country") ?: "NA"
                }
                // The listener starts on success and on failure alike, so the chat loads without a
                // profile; a missing document leaves nombreMostrado null, so the next send opens
                // the dialog.
                escucharMensajes()
            }
            .addOnFailureListener {
                escucharMensajes()
            }
    }

    /**
     * textoPendiente is null when the dialog is opened from the edit button, so saving then only
     * updates the profile.
     */
    private fun mostrarDialogoRegistro(textoPendiente: String?) {
        val ctx = context ?: return

        // cargar lista de países
        PaisHelper.cargar(ctx)

        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_registro_usuario, null)
        val etNombre = view.findViewById<TextInputEditText>(R.id.etNombreDialog)
        val etBuscarPais = view.findViewById<TextInputEditText>(R.id.etBuscarPais)
        val rvPaises = view.findViewById<RecyclerView>(R.id.rvPaises)
        val cardPaises = view.findViewById<View>(R.id.cardPaises)
        val btnGuardar = view.findViewById<Button>(R.id.btnGuardarDialog)
        val btnCancelar = view.findViewById<Button>(R.id.btnCancelarDialog)

        var paisSeleccionado: PaisModel? = null

        etNombre.setText(nombreMostrado ?: "")
        // mostrar país actual del usuario si existe
        uid?.let { u ->
            db.collection("usuarios").document(u).get()
                .addOnSuccessListener { doc ->
                    val alpha2 = doc.getString("country") ?: "NA"
                    PaisHelper.porAlpha2(alpha2)?.let { pais ->
                        paisSeleccionado = pais
                        etBuscarPais.setText(pais.name)
                    }
                }
        }

        val adapter = PaisAdapter { pais ->
            paisSeleccionado = pais
            etBuscarPais.setText(pais.name)
            // This must follow setText: setting the name fires the search watcher, which can show
            // the card again for any name of two or more characters.
            cardPaises.visibility = View.GONE
        }
        rvPaises.layoutManager = LinearLayoutManager(ctx)
        rvPaises.adapter = adapter

        etBuscarPais.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString() ?: ""
                // Fewer than two characters hides the results; "E" hides them, while "Es"
                // searches.
                if (query.length >= 2) {
                    val resultados = PaisHelper.buscar(query)
                    adapter.actualizar(resultados)
                    cardPaises.visibility = if (resultados.isNotEmpty()) View.VISIBLE else View.GONE
                } else {
                    cardPaises.visibility = View.GONE
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        val dialog = AlertDialog.Builder(ctx, R.style.DialogRounded)
            .setView(view)
            .setCancelable(nombreMostrado != null)
            .create()

        btnGuardar.setOnClickListener {
            val nombre = etNombre.text?.toString()?.trim() ?: ""
            // The name must be 1 to 10 characters after trimming; "  Ana  " is saved as "Ana", and
            // an 11-character name is rejected.
            if (nombre.isEmpty() || nombre.length > 10) {
                Toast.makeText(ctx, "Invalid name (max. 10 characters)", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val alpha2 = paisSeleccionado?.alpha2 ?: "NA"
            guardarUsuario(nombre, alpha2, textoPendiente)
            // Dismisses at once without waiting for the write; a failed write only shows a toast.
            dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            if (nombreMostrado != null) dialog.dismiss()
        }

        dialog.show()
        // Applied after show, when the dialog window exists, so the rounded style's own background
        // shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun guardarUsuario(nombre: String, alpha2: String, textoPendiente: String?) {
        val currentUid = uid ?: return
        val userData = mapOf("uid" to currentUid, "nombre_mostrado" to nombre, "country" to alpha2)
        // set replaces the whole profile document with these three fields.
        db.collection("usuarios").document(currentUid).set(userData)
            .addOnSuccessListener {
                // Local fields change only after the write succeeds, so after a failed first save
                // the name stays null and the next send reopens the dialog.
                nombreMostrado = nombre
                countryUsuario = alpha2
                if (textoPendiente != null) enviarMensaje(textoPendiente)
            }
            .addOnFailureListener {
                context?.let { ctx ->
                    Toast.makeText(ctx, "Error saving profile", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun enviarMensaje(texto: String) {
        val currentUid = uid ?: return
        // This reference only generates a fresh id; the message is written under
        // chat/sala_general_001/mensajes with that id, and the id is also copied into the body.
        val msgId = db.collection("mensajes").document().id
        val docData = mapOf(
            "mensaje_id" to msgId,
            "uid" to currentUid,
            "nombre_mostrado" to (nombreMostrado ?: "Anon"),
            "country" to countryUsuario,
            "contenido" to texto,
            "timestamp" to Timestamp.now(),
            "likes" to emptyList<String>()
        )
        db.collection("chat").document("sala_general_001").collection("mensajes")
            .document(msgId).set(docData)
            .addOnSuccessListener {
                // The view may be gone by the time the write ends.
                _binding?.etMensaje?.setText("")
            }
            .addOnFailureListener {
                context?.let { ctx ->
                    Toast.makeText(ctx, "Error sending message", Toast.LENGTH_SHORT).show()
                }
            }
    }

    private fun escucharMensajes() {
        // A profile read that ends after onDestroyView starts no listener that nothing removes.
        _binding ?: return
        // Removing the old registration keeps repeated calls from stacking listeners.
        mensajesListener?.remove()
        mensajesListener = db.collection("chat").document("sala_general_001")
            .collection("mensajes")
            .orderBy("timestamp")
            .limitToLast(20)
            .addSnapshotListener { snapshot, error ->
                if (error != null || snapshot == null) return@addSnapshotListener
                // Errors and null snapshots are skipped above, so the last good list stays on
                // screen.
                listaMensajesCompleta = snapshot.toObjects(MensajeModel::class.java)
                actualizarListaFiltrada()
            }
    }

    /**
     * Each call builds a new adapter for the given uid and refills it from the stored list.
     */
    private fun configurarRecyclerView(uidActual: String) {
        val binding = _binding ?: return
        adapter = ChatMensajeAdapter(
            uidActual,
            { mensajeId, likesActuales -> toggleLike(mensajeId, likesActuales) },
            { url -> navegarAImagen(url) },
            { url -> mostrarDialogoSalida(url) }
        )

        binding.rvMensajes.layoutManager = LinearLayoutManager(requireContext()).apply {
            // Short lists sit at the bottom, as is usual in a chat.
            stackFromEnd = true
        }
        binding.rvMensajes.adapter = adapter
        actualizarListaFiltrada() // Mostrar mensajes iniciales filtrados
    }

    private fun navegarAImagen(url: String) {
        // navigate needs the fragment to be attached.
        if (!isAdded) return
        val bundle = Bundle().apply { putString("imageUrl", url) }
        findNavController().navigate(R.id.action_chatDlsFragment_to_kitSelectedFragment, bundle)
    }

    /**
     * Asks for confirmation before handing the link to another app through ACTION_VIEW.
     */
    private fun mostrarDialogoSalida(url: String) {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle("Exiting the app")
            .setMessage("You are about to open an external link. Do you wish to continue?")
            .setPositiveButton("Open") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun toggleLike(mensajeId: String, likesActuales: List<String>) {
        val uidActual = uid ?: return
        // With likes [a, b], uid b gives [a], and uid c gives [a, b, c]; the whole array is then
        // written back.
        val nuevosLikes = if (likesActuales.contains(uidActual))
            likesActuales.minus(uidActual)
        else
            likesActuales.plus(uidActual)
        db.collection("chat").document("sala_general_001").collection("mensajes")
            .document(mensajeId).update("likes", nuevosLikes)
    }

    private fun escucharBloqueados() {
        bloqueadosListener?.remove()
        bloqueadosListener = db.collection("configuracion").document("bloqueados")
            .addSnapshotListener { snap, error ->
                if (error != null || snap == null) return@addSnapshotListener
                // If "uids" is missing or not a list, the set is empty; non-string entries are
                // dropped.
                val uids = snap.get("uids") as? List<*> ?: emptyList<Any>()
                uidsBloqueados = uids.filterIsInstance<String>().toSet()
                actualizarListaFiltrada()
            }
    }

    private fun actualizarListaFiltrada() {
        // Both the adapter and the view are needed; a snapshot that arrives before either exists
        // is still kept in the fields.
        if (adapter == null || _binding == null) return
        val listaFiltrada = listaMensajesCompleta.filter { !uidsBloqueados.contains(it.uid) }
        adapter?.submitList(listaFiltrada)
        if (listaFiltrada.isNotEmpty()) {
            // Scrolls to the newest message; with 20 messages and 2 from a blocked uid, 18 are
            // shown and the list scrolls to position 17.
            _binding?.rvMensajes?.scrollToPosition(listaFiltrada.size - 1)
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before the binding is cleared so no snapshot callback runs against
        // a destroyed view.
        mensajesListener?.remove()
        mensajesListener = null
        bloqueadosListener?.remove()
        bloqueadosListener = null
        _binding = null
        super.onDestroyView()
    }
}
