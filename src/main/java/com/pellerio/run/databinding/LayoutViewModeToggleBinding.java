/*
 * Wraps the layout_view_mode_toggle layout, a LinearLayout root with two TextViews and a
 * SwitchMaterial, as typed fields. Both inflate methods end in bind, which finds the three
 * children by ID and passes them to the private constructor. viewModeToggleContainer is not looked
 * up; it is the root itself, so it and getRoot return the same object.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LayoutViewModeToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label2D;

  @NonNull
  public final TextView label3D;

  @NonNull
  public final SwitchMaterial switchViewMode;

  /**
   * Same object as rootView; bind takes it from the root cast, so it is never reported missing.
   */
  @NonNull
  public final LinearLayout viewModeToggleContainer;

  private LayoutViewModeToggleBinding(@NonNull LinearLayout rootView, @NonNull TextView label2D,
      @NonNull TextView label3D, @NonNull SwitchMaterial switchViewMode,
      @NonNull LinearLayout viewModeToggleContainer) {
    this.rootView = rootView;
    this.label2D = label2D;
    this.label3D = label3D;
    this.switchViewMode = switchViewMode;
    this.viewModeToggleContainer = viewModeToggleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewModeToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewModeToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is the layout root, which bind casts.
    View root = inflater.inflate(R.layout.layout_view_mode_toggle, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewModeToggleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If label3D and switchViewMode are both absent, only label3D is named, since it is checked
    // first.
    missingId: {
      id = R.id.label2D;
      TextView label2D = ViewBindings.findChildViewById(rootView, id);
      if (label2D == null) {
        break missingId;
      }

      id = R.id.label3D;
      TextView label3D = ViewBindings.findChildViewById(rootView, id);
      if (label3D == null) {
        break missingId;
      }

      id = R.id.switchViewMode;
      SwitchMaterial switchViewMode = ViewBindings.findChildViewById(rootView, id);
      if (switchViewMode == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after all three children were
      // found.
      LinearLayout viewModeToggleContainer = (LinearLayout) rootView;

      return new LayoutViewModeToggleBinding((LinearLayout) rootView, label2D, label3D,
          switchViewMode, viewModeToggleContainer);
    }
    // id still holds the ID whose lookup returned null, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
