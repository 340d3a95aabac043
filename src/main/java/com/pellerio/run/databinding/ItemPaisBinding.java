/*
 * Wraps the item_pais layout, a LinearLayout root with three TextViews, as typed fields. Both
 * inflate methods end in bind, which finds the three TextViews by ID and passes them, with the
 * cast root, to the private constructor. A missing TextView ends in a NullPointerException that
 * names it.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ItemPaisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlpha2Pais;

  @NonNull
  public final TextView tvEmojiPais;

  @NonNull
  public final TextView tvNombrePais;

  private ItemPaisBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlpha2Pais,
      @NonNull TextView tvEmojiPais, @NonNull TextView tvNombrePais) {
    this.rootView = rootView;
    this.tvAlpha2Pais = tvAlpha2Pais;
    this.tvEmojiPais = tvEmojiPais;
    this.tvNombrePais = tvNombrePais;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout's own root comes back for bind; parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.item_pais, parent, false);
    if (attachToParent) {
      // Manual attach, which needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaisBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // With tvEmojiPais and tvNombrePais both absent, only tvEmojiPais is reported, since it comes
    // first.
    missingId: {
      id = R.id.tvAlpha2Pais;
      TextView tvAlpha2Pais = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha2Pais == null) {
        break missingId;
      }

      id = R.id.tvEmojiPais;
      TextView tvEmojiPais = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiPais == null) {
        break missingId;
      }

      id = R.id.tvNombrePais;
      TextView tvNombrePais = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrePais == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemPaisBinding((LinearLayout) rootView, tvAlpha2Pais, tvEmojiPais, tvNombrePais);
    }
    // Only a break reaches this line, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
