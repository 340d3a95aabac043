/*
 * Holds typed references to the dialog_registro_usuario layout: a LinearLayout root with two
 * buttons, two text input fields, a card and a recycler view. Both inflate overloads create the
 * tree from that layout and pass it to bind. bind looks up the six children by id in a fixed order
 * and either constructs the binding with all of them or throws, naming the first one not found.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogRegistroUsuarioBinding implements ViewBinding {
  /**
   * Not public; getRoot exposes it with the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelarDialog;

  @NonNull
  public final Button btnGuardarDialog;

  @NonNull
  public final CardView cardPaises;

  @NonNull
  public final TextInputEditText etBuscarPais;

  @NonNull
  public final TextInputEditText etNombreDialog;

  @NonNull
  public final RecyclerView rvPaises;

  private DialogRegistroUsuarioBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelarDialog, @NonNull Button btnGuardarDialog,
      @NonNull CardView cardPaises, @NonNull TextInputEditText etBuscarPais,
      @NonNull TextInputEditText etNombreDialog, @NonNull RecyclerView rvPaises) {
    this.rootView = rootView;
    this.btnCancelarDialog = btnCancelarDialog;
    this.btnGuardarDialog = btnGuardarDialog;
    this.cardPaises = cardPaises;
    this.etBuscarPais = etBuscarPais;
    this.etNombreDialog = etNombreDialog;
    this.rvPaises = rvPaises;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegistroUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, giving a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegistroUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so the inflated root, not the parent, is what gets bound. The
    // optional attach happens next and dereferences parent.
    View root = inflater.inflate(R.layout.dialog_registro_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegistroUsuarioBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnCancelarDialog, btnGuardarDialog, cardPaises, etBuscarPais,
    // etNombreDialog, rvPaises. If cardPaises is missing, the two buttons were found, id equals
    // R.id.cardPaises at the break, and that name is reported.
    missingId: {
      id = R.id.btnCancelarDialog;
      Button btnCancelarDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarDialog == null) {
        break missingId;
      }

      id = R.id.btnGuardarDialog;
      Button btnGuardarDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarDialog == null) {
        break missingId;
      }

      id = R.id.cardPaises;
      CardView cardPaises = ViewBindings.findChildViewById(rootView, id);
      if (cardPaises == null) {
        break missingId;
      }

      id = R.id.etBuscarPais;
      TextInputEditText etBuscarPais = ViewBindings.findChildViewById(rootView, id);
      if (etBuscarPais == null) {
        break missingId;
      }

      id = R.id.etNombreDialog;
      TextInputEditText etNombreDialog = ViewBindings.findChildViewById(rootView, id);
      if (etNombreDialog == null) {
        break missingId;
      }

      id = R.id.rvPaises;
      RecyclerView rvPaises = ViewBindings.findChildViewById(rootView, id);
      if (rvPaises == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root type; a different root throws
      // ClassCastException.
      return new DialogRegistroUsuarioBinding((LinearLayout) rootView, btnCancelarDialog,
          btnGuardarDialog, cardPaises, etBuscarPais, etNombreDialog, rvPaises);
    }
    // The message carries the resource name, so a missing view can be identified without looking
    // up the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
