/*
 * Binds item_home_card, whose MaterialCardView root holds a gradient background view, a badge
 * image, a main image and a text label. The root is exposed twice, through getRoot and through
 * cardRoot, which hold the same object. inflate creates the tree detached, optionally attaches it,
 * and hands the root to bind, which either returns a full holder or throws naming the first child
 * it cannot find.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; it comes from casting the root rather than from an ID search, because
   * the child search only looks below the root.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final View gradientBackground;

  @NonNull
  public final ShapeableImageView imgBadge;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView tvText;

  private ItemHomeCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardRoot, @NonNull View gradientBackground,
      @NonNull ShapeableImageView imgBadge, @NonNull ImageView imgMain, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.gradientBackground = gradientBackground;
    this.imgBadge = imgBadge;
    this.imgMain = imgMain;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the card itself for bind while parent still supplies layout
    // parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    MaterialCardView cardRoot = (MaterialCardView) rootView;

    int id;
    // id records each ID just before its search; if imgMain is absent, id still holds R.id.imgMain
    // when the block is left, and that name goes into the exception.
    missingId: {
      id = R.id.gradientBackground;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.imgBadge;
      // findChildViewById is generic, so no explicit cast appears, but a view with this ID that is
      // not a ShapeableImageView fails with ClassCastException on this assignment.
      ShapeableImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemHomeCardBinding((MaterialCardView) rootView, cardRoot, gradientBackground,
          imgBadge, imgMain, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
