/*
 * Wraps the item_url_preview layout, a CardView root with two ImageViews and one TextView, as
 * typed fields. Both inflate methods end in bind, which finds the three children by ID and passes
 * them, with the cast root, to the private constructor. A missing child stops bind with a
 * NullPointerException naming that child.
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

public final class ItemUrlPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivUrlIcono;

  @NonNull
  public final ImageView ivUrlPreview;

  @NonNull
  public final TextView tvUrlLabel;

  private ItemUrlPreviewBinding(@NonNull CardView rootView, @NonNull ImageView ivUrlIcono,
      @NonNull ImageView ivUrlPreview, @NonNull TextView tvUrlLabel) {
    this.rootView = rootView;
    this.ivUrlIcono = ivUrlIcono;
    this.ivUrlPreview = ivUrlPreview;
    this.tvUrlLabel = tvUrlLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns this layout's root because attach is false; parent, if given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_url_preview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUrlPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If ivUrlPreview is missing, ivUrlIcono has already been found, and the error names
    // ivUrlPreview.
    missingId: {
      id = R.id.ivUrlIcono;
      ImageView ivUrlIcono = ViewBindings.findChildViewById(rootView, id);
      if (ivUrlIcono == null) {
        break missingId;
      }

      id = R.id.ivUrlPreview;
      ImageView ivUrlPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivUrlPreview == null) {
        break missingId;
      }

      id = R.id.tvUrlLabel;
      TextView tvUrlLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemUrlPreviewBinding((CardView) rootView, ivUrlIcono, ivUrlPreview, tvUrlLabel);
    }
    // id holds the child whose lookup failed, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
