/*
 * Binds item_imagen_extra, a CardView with a selection checkbox, a result image, three text labels
 * and two plain views named overlay and skeleton, into a holder of public final fields. inflate
 * builds the tree detached, optionally adds it to the given parent, and passes the root to bind.
 * bind looks up all seven children in a fixed order and returns a holder only when every one is
 * found, otherwise it throws naming the first missing one, so no field is ever null.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemImagenExtraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox checkSeleccion;

  @NonNull
  public final ImageView imgResultado;

  @NonNull
  public final TextView tvDimensiones;

  @NonNull
  public final TextView tvFormato;

  @NonNull
  public final TextView tvPeso;

  /**
   * Typed as plain View, so callers get only View methods such as visibility or background without
   * a cast.
   */
  @NonNull
  public final View viewOverlay;

  @NonNull
  public final View viewSkeleton;

  private ItemImagenExtraBinding(@NonNull CardView rootView, @NonNull CheckBox checkSeleccion,
      @NonNull ImageView imgResultado, @NonNull TextView tvDimensiones, @NonNull TextView tvFormato,
      @NonNull TextView tvPeso, @NonNull View viewOverlay, @NonNull View viewSkeleton) {
    this.rootView = rootView;
    this.checkSeleccion = checkSeleccion;
    this.imgResultado = imgResultado;
    this.tvDimensiones = tvDimensiones;
    this.tvFormato = tvFormato;
    this.tvPeso = tvPeso;
    this.viewOverlay = viewOverlay;
    this.viewSkeleton = viewSkeleton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagenExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagenExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_imagen_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagenExtraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run checkSeleccion, imgResultado, tvDimensiones, tvFormato, tvPeso, viewOverlay,
    // viewSkeleton; if both tvFormato and viewSkeleton are absent, the block is left at tvFormato,
    // only that ID is reported and viewSkeleton is never searched.
    missingId: {
      id = R.id.checkSeleccion;
      CheckBox checkSeleccion = ViewBindings.findChildViewById(rootView, id);
      if (checkSeleccion == null) {
        break missingId;
      }

      id = R.id.imgResultado;
      ImageView imgResultado = ViewBindings.findChildViewById(rootView, id);
      if (imgResultado == null) {
        break missingId;
      }

      id = R.id.tvDimensiones;
      TextView tvDimensiones = ViewBindings.findChildViewById(rootView, id);
      if (tvDimensiones == null) {
        break missingId;
      }

      id = R.id.tvFormato;
      TextView tvFormato = ViewBindings.findChildViewById(rootView, id);
      if (tvFormato == null) {
        break missingId;
      }

      id = R.id.tvPeso;
      TextView tvPeso = ViewBindings.findChildViewById(rootView, id);
      if (tvPeso == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      id = R.id.viewSkeleton;
      View viewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeleton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView; another root type throws
      // ClassCastException only after all seven children were found.
      return new ItemImagenExtraBinding((CardView) rootView, checkSeleccion, imgResultado,
          tvDimensiones, tvFormato, tvPeso, viewOverlay, viewSkeleton);
    }
    // getResourceName gives the package:type/entry name, for example com.pellerio.run:id/tvPeso,
    // which the message appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
