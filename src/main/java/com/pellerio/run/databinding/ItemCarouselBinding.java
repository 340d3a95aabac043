/*
 * Wraps a view inflated from R.layout.item_carousel, holding its CardView root and one ImageView
 * child as final fields; inflate creates the view, and bind resolves the child, throwing a
 * NullPointerException if it is absent.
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

public final class ItemCarouselBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView carouselImage;

  private ItemCarouselBinding(@NonNull CardView rootView, @NonNull ImageView carouselImage) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated card itself is returned and bound; addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.carouselImage;
      ImageView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView; a view of any other class throws
      // ClassCastException.
      return new ItemCarouselBinding((CardView) rootView, carouselImage);
    }
    // id still holds R.id.carouselImage here, since that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
