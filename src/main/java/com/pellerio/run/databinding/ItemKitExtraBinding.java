/*
 * Binds item_kit_extra, a CardView with a delete button, a favourite image, a kit image and a top
 * label, into a holder of public fields. teams and getRoot return the same root card. inflate
 * creates the tree detached, optionally adds it to the parent, and passes the root to bind, which
 * either returns a full holder or throws with the first missing child ID.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemKitExtraBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as ImageButton while btnFavorite is an ImageView, so the layout must declare this ID
   * with an ImageButton or subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btnEliminar;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView imgKit;

  @NonNull
  public final CardView teams;

  @NonNull
  public final TextView txtTop;

  private ItemKitExtraBinding(@NonNull CardView rootView, @NonNull ImageButton btnEliminar,
      @NonNull ImageView btnFavorite, @NonNull ImageView imgKit, @NonNull CardView teams,
      @NonNull TextView txtTop) {
    this.rootView = rootView;
    this.btnEliminar = btnEliminar;
    this.btnFavorite = btnFavorite;
    this.imgKit = imgKit;
    this.teams = teams;
    this.txtTop = txtTop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKitExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKitExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kit_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitExtraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnEliminar, btnFavorite, imgKit, txtTop; a layout lacking the delete button leaves
    // the block at once, and the message names btnEliminar without any other child being searched.
    missingId: {
      id = R.id.btnEliminar;
      ImageButton btnEliminar = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminar == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.imgKit;
      ImageView imgKit = ViewBindings.findChildViewById(rootView, id);
      if (imgKit == null) {
        break missingId;
      }

      // Same root object as getRoot returns; this cast only runs once the first three children
      // were found, so a non-CardView root fails here with ClassCastException.
      CardView teams = (CardView) rootView;

      id = R.id.txtTop;
      TextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      return new ItemKitExtraBinding((CardView) rootView, btnEliminar, btnFavorite, imgKit, teams,
          txtTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
