/*
 * Wraps the layout_section_header layout, a LinearLayout root, and exposes five of its children as
 * typed fields. Both inflate methods end in bind, which finds each child by ID in field order and
 * passes them to the private constructor. The nested viewAllContainer is a LinearLayout found by
 * ID, so it is a separate view from the root returned by getRoot.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class LayoutSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this ID satisfies the lookup.
   */
  @NonNull
  public final View accentBar;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvViewAll;

  /**
   * Found by ID like the other children, unlike the root.
   */
  @NonNull
  public final LinearLayout viewAllContainer;

  private LayoutSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull View accentBar,
      @NonNull ImageView imgArrow, @NonNull TextView tvSectionTitle, @NonNull TextView tvViewAll,
      @NonNull LinearLayout viewAllContainer) {
    this.rootView = rootView;
    this.accentBar = accentBar;
    this.imgArrow = imgArrow;
    this.tvSectionTitle = tvSectionTitle;
    this.tvViewAll = tvViewAll;
    this.viewAllContainer = viewAllContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root for bind.
    View root = inflater.inflate(R.layout.layout_section_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Example: if imgArrow and viewAllContainer are both missing, the error names imgArrow,
    // because the break happens at the first failure.
    missingId: {
      id = R.id.accentBar;
      View accentBar = ViewBindings.findChildViewById(rootView, id);
      if (accentBar == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.viewAllContainer;
      // The lookup also fails if this ID refers to a view that is not a LinearLayout.
      LinearLayout viewAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAllContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutSectionHeaderBinding((LinearLayout) rootView, accentBar, imgArrow,
          tvSectionTitle, tvViewAll, viewAllContainer);
    }
    // Reached only by a break, so id is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
