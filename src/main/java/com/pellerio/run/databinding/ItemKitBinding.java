/*
 * Binds item_kit, a CardView with a favourite image, a kit image and a top label, into a holder of
 * public fields. The root is exposed both through getRoot and through teams, which hold the same
 * card. inflate builds the tree detached, optionally attaches it, and passes the root to bind,
 * which returns a full holder or throws naming the first child it cannot find.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemKitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView imgKit;

  /**
   * The root CardView itself, not a child; bind fills it by casting the root, because the child
   * search only looks below the root.
   */
  @NonNull
  public final CardView teams;

  @NonNull
  public final TextView txtTop;

  private ItemKitBinding(@NonNull CardView rootView, @NonNull ImageView btnFavorite,
      @NonNull ImageView imgKit, @NonNull CardView teams, @NonNull TextView txtTop) {
    this.rootView = rootView;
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
  public static ItemKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The cast sits between lookups, so a root that is not a CardView fails here only after
      // btnFavorite and imgKit were found; if either is missing, the NullPointerException below is
      // thrown instead.
      CardView teams = (CardView) rootView;

      id = R.id.txtTop;
      TextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      return new ItemKitBinding((CardView) rootView, btnFavorite, imgKit, teams, txtTop);
    }
    // The name comes from whichever ID was searched last, e.g. com.pellerio.run:id/txtTop when
    // only the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
