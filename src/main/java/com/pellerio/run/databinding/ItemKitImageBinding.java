/*
 * Binds item_kit_image, a CardView root with one kit image, into a holder of public fields. The
 * teams field is the root card again, the same object getRoot returns. inflate builds the tree
 * detached, optionally adds it to a parent, and hands the root to bind, which needs imgKit to be
 * present.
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

public final class ItemKitImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgKit;

  @NonNull
  public final CardView teams;

  private ItemKitImageBinding(@NonNull CardView rootView, @NonNull ImageView imgKit,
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
  public static ItemKitImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKitImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent supplies layout parameters;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKitImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgKit;
      ImageView imgKit = ViewBindings.findChildViewById(rootView, id);
      if (imgKit == null) {
        break missingId;
      }

      // The root doubles as teams; this cast throws ClassCastException for a non-CardView root,
      // but only after imgKit was found.
      CardView teams = (CardView) rootView;

      return new ItemKitImageBinding((CardView) rootView, imgKit, teams);
    }
    // imgKit is the sole lookup, so the message always names com.pellerio.run:id/imgKit when bind
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
