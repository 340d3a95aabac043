/*
 * Maps the dialog_nuevo_kit layout, a LinearLayout root, to typed references for eight views: two
 * buttons, a text input layout and an edit field, a frame, an image, a nested linear layout and a
 * text view. inflate produces the view tree and bind resolves all eight views by id in field
 * order. The binding is built only if every lookup succeeds. The first missing view stops the
 * search and is reported by resource name in a NullPointerException, so a partial binding never
 * exists.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogNuevoKitBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnSeleccionar;

  @NonNull
  public final TextInputEditText etTitulo;

  @NonNull
  public final FrameLayout framePortada;

  @NonNull
  public final ImageView imgPortada;

  @NonNull
  public final LinearLayout layoutElegir;

  @NonNull
  public final TextInputLayout tilTitulo;

  @NonNull
  public final TextView tvCambiar;

  private DialogNuevoKitBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelar,
      @NonNull Button btnSeleccionar, @NonNull TextInputEditText etTitulo,
      @NonNull FrameLayout framePortada, @NonNull ImageView imgPortada,
      @NonNull LinearLayout layoutElegir, @NonNull TextInputLayout tilTitulo,
      @NonNull TextView tvCambiar) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnSeleccionar = btnSeleccionar;
    this.etTitulo = etTitulo;
    this.framePortada = framePortada;
    this.imgPortada = imgPortada;
    this.layoutElegir = layoutElegir;
    this.tilTitulo = tilTitulo;
    this.tvCambiar = tvCambiar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNuevoKitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNuevoKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so this method controls which object is returned. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_nuevo_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNuevoKitBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findChildViewById call and read after the block, so on break it
    // identifies which of the eight views was absent. Every child is searched from rootView, not
    // from an intermediate container.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnSeleccionar;
      Button btnSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (btnSeleccionar == null) {
        break missingId;
      }

      id = R.id.etTitulo;
      TextInputEditText etTitulo = ViewBindings.findChildViewById(rootView, id);
      if (etTitulo == null) {
        break missingId;
      }

      id = R.id.framePortada;
      FrameLayout framePortada = ViewBindings.findChildViewById(rootView, id);
      if (framePortada == null) {
        break missingId;
      }

      id = R.id.imgPortada;
      ImageView imgPortada = ViewBindings.findChildViewById(rootView, id);
      if (imgPortada == null) {
        break missingId;
      }

      id = R.id.layoutElegir;
      LinearLayout layoutElegir = ViewBindings.findChildViewById(rootView, id);
      if (layoutElegir == null) {
        break missingId;
      }

      id = R.id.tilTitulo;
      TextInputLayout tilTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tilTitulo == null) {
        break missingId;
      }

      id = R.id.tvCambiar;
      TextView tvCambiar = ViewBindings.findChildViewById(rootView, id);
      if (tvCambiar == null) {
        break missingId;
      }

      // Only reachable when all eight views exist; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogNuevoKitBinding((LinearLayout) rootView, btnCancelar, btnSeleccionar,
          etTitulo, framePortada, imgPortada, layoutElegir, tilTitulo, tvCambiar);
    }
    // Replaces the numeric id with its resource name; for example, a missing tvCambiar is reported
    // by its full name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
