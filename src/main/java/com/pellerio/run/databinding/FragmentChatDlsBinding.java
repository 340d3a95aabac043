/*
 * Binds the fragment_chat_dls layout, a ConstraintLayout root, to typed fields for eight views: an
 * image button, a floating action button, an edit text, two linear layouts, two recycler views and
 * a text view. inflate builds the tree and bind resolves all eight children by id before calling
 * the private constructor, so every public field is set and non-null once a binding exists. A
 * failed lookup ends the search and raises a NullPointerException naming that view's resource.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentChatDlsBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot with ConstraintLayout as its declared type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEditarPerfil;

  @NonNull
  public final FloatingActionButton btnEnviar;

  @NonNull
  public final EditText etMensaje;

  @NonNull
  public final LinearLayout headerChat;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final RecyclerView rvMensajes;

  @NonNull
  public final RecyclerView rvUrlsPreview;

  @NonNull
  public final TextView tvUsuariosActivos;

  private FragmentChatDlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnEditarPerfil, @NonNull FloatingActionButton btnEnviar,
      @NonNull EditText etMensaje, @NonNull LinearLayout headerChat, @NonNull LinearLayout inputBar,
      @NonNull RecyclerView rvMensajes, @NonNull RecyclerView rvUrlsPreview,
      @NonNull TextView tvUsuariosActivos) {
    this.rootView = rootView;
    this.btnEditarPerfil = btnEditarPerfil;
    this.btnEnviar = btnEnviar;
    this.etMensaje = etMensaje;
    this.headerChat = headerChat;
    this.inputBar = inputBar;
    this.rvMensajes = rvMensajes;
    this.rvUrlsPreview = rvUrlsPreview;
    this.tvUsuariosActivos = tvUsuariosActivos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params; the three-argument overload takes a
    // parent's params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, which keeps the returned view the layout root. Attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_dls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDlsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view being searched for. Lookups run in field order, so if both btnEditarPerfil and
    // btnEnviar are absent, only btnEditarPerfil is reported.
    missingId: {
      id = R.id.btnEditarPerfil;
      ImageButton btnEditarPerfil = ViewBindings.findChildViewById(rootView, id);
      if (btnEditarPerfil == null) {
        break missingId;
      }

      id = R.id.btnEnviar;
      FloatingActionButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.etMensaje;
      EditText etMensaje = ViewBindings.findChildViewById(rootView, id);
      if (etMensaje == null) {
        break missingId;
      }

      id = R.id.headerChat;
      LinearLayout headerChat = ViewBindings.findChildViewById(rootView, id);
      if (headerChat == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.rvMensajes;
      RecyclerView rvMensajes = ViewBindings.findChildViewById(rootView, id);
      if (rvMensajes == null) {
        break missingId;
      }

      id = R.id.rvUrlsPreview;
      RecyclerView rvUrlsPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvUrlsPreview == null) {
        break missingId;
      }

      id = R.id.tvUsuariosActivos;
      TextView tvUsuariosActivos = ViewBindings.findChildViewById(rootView, id);
      if (tvUsuariosActivos == null) {
        break missingId;
      }

      // Reached with all eight views non-null; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new FragmentChatDlsBinding((ConstraintLayout) rootView, btnEditarPerfil, btnEnviar,
          etMensaje, headerChat, inputBar, rvMensajes, rvUrlsPreview, tvUsuariosActivos);
    }
    // Looks up the resource name of the failing id so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
