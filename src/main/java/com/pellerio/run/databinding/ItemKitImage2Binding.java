/*
 * Binds item_kit_image_2, a CardView root containing a single kit image, into a holder. teams and
 * getRoot return the same root card, and imgKit is the one child that must be present. inflate
 * creates the tree detached, optionally attaches it, and passes the root to bind.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemKitImage2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgKit;

  @NonNull
  public final CardView teams;

  private ItemKitImage2Binding(@NonNull CardView rootView, @NonNull ImageView imgKit,
      @NonNull CardView teams) {
    this.rootView = rootView;
    this.imgKit = imgKit;
    this.teams = teams;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKitImage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKitImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kit_image_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitImage2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgKit;
      ImageView imgKit = ViewBindings.findChildViewById(rootView, id);
      if (imgKit == null) {
        break missingId;
      }

      // teams is the root itself, taken by cast because the child search only looks below the
      // root; the cast runs only after imgKit was found.
      CardView teams = (CardView) rootView;

      return new ItemKitImage2Binding((CardView) rootView, imgKit, teams);
    }
    // Only imgKit is searched, so a failure here always reports com.pellerio.run:id/imgKit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
