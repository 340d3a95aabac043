/*
 * Wraps the item_mensaje_propio layout, whose root is a ConstraintLayout, and exposes its
 * ImageButton, RecyclerView and four TextViews as typed final fields. Callers either inflate the
 * layout with one of the two inflate methods or pass an already inflated view to bind. Both paths
 * end in bind, which finds every child by ID and hands them to the private constructor. A binding
 * keeps fixed references, so a caller holds one per inflated view and reads children from it
 * instead of searching the tree again.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemMensajePropioBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final RecyclerView rvUrls;

  @NonNull
  public final TextView tvContenido;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvTimestamp;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private ItemMensajePropioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLike,
      @NonNull RecyclerView rvUrls, @NonNull TextView tvContenido, @NonNull TextView tvLikeCount,
      @NonNull TextView tvNombre, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.rvUrls = rvUrls;
    this.tvContenido = tvContenido;
    this.tvLikeCount = tvLikeCount;
    this.tvNombre = tvNombre;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMensajePropioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMensajePropioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so this call returns the layout's own root rather than parent,
    // while parent still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_mensaje_propio, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMensajePropioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Checks run in field order: if both tvNombre and tvTimestamp are absent, the error names
    // tvNombre.
    missingId: {
      id = R.id.btnLike;
      ImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.rvUrls;
      RecyclerView rvUrls = ViewBindings.findChildViewById(rootView, id);
      if (rvUrls == null) {
        break missingId;
      }

      id = R.id.tvContenido;
      TextView tvContenido = ViewBindings.findChildViewById(rootView, id);
      if (tvContenido == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even after
      // every child was found.
      return new ItemMensajePropioBinding((ConstraintLayout) rootView, btnLike, rvUrls,
          tvContenido, tvLikeCount, tvNombre, tvTimestamp);
    }
    // Reached only by a break, when id holds the ID of the child that was not found;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
