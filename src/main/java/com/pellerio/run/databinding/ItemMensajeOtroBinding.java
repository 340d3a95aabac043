/*
 * Binds item_mensaje_otro, a ConstraintLayout holding a like button, a nested RecyclerView and
 * four text labels for content, like count, name and timestamp. inflate builds the tree detached,
 * optionally attaches it, and passes the root to bind, which searches the six children in a fixed
 * order. It returns a holder only when all six are found and otherwise throws naming the first
 * missing ID, so every field is non-null.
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

public final class ItemMensajeOtroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLike;

  /**
   * Nothing here sets an adapter or layout manager on this list; that is left to whoever uses the
   * binding.
   */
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

  private ItemMensajeOtroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLike,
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
  public static ItemMensajeOtroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMensajeOtroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the ConstraintLayout itself for bind while parent supplies layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mensaje_otro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMensajeOtroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Searches run btnLike, rvUrls, tvContenido, tvLikeCount, tvNombre, tvTimestamp; if
    // tvLikeCount is absent, id holds R.id.tvLikeCount when the block is left, and tvNombre and
    // tvTimestamp are never searched.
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

      // A root of another type passes all six lookups and then fails here with ClassCastException.
      return new ItemMensajeOtroBinding((ConstraintLayout) rootView, btnLike, rvUrls, tvContenido,
          tvLikeCount, tvNombre, tvTimestamp);
    }
    // For the tvLikeCount case this gives "Missing required view with ID:
    // com.pellerio.run:id/tvLikeCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
