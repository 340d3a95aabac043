/*
 * Wraps a view inflated from R.layout.fragment_tutorial, holding its FrameLayout root and four
 * child views as final fields, one of them a PhotoView. inflate produces the view and hands it to
 * bind, which resolves all four ids and throws a NullPointerException naming the first one not
 * found.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClosePreview;

  @NonNull
  public final LinearLayout containerImages;

  @NonNull
  public final PhotoView photoViewPreview;

  @NonNull
  public final FrameLayout previewOverlay;

  private FragmentTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClosePreview, @NonNull LinearLayout containerImages,
      @NonNull PhotoView photoViewPreview, @NonNull FrameLayout previewOverlay) {
    this.rootView = rootView;
    this.btnClosePreview = btnClosePreview;
    this.containerImages = containerImages;
    this.photoViewPreview = photoViewPreview;
    this.previewOverlay = previewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not parent, is returned and bound; attaching,
    // when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // Set before each lookup so that, after a break, id names the view that was not found.
      id = R.id.btnClosePreview;
      ImageButton btnClosePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePreview == null) {
        break missingId;
      }

      id = R.id.containerImages;
      LinearLayout containerImages = ViewBindings.findChildViewById(rootView, id);
      if (containerImages == null) {
        break missingId;
      }

      id = R.id.photoViewPreview;
      // Cast to PhotoView on assignment; a view of a different class with this id throws
      // ClassCastException instead of reaching the missing-view path.
      PhotoView photoViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPreview == null) {
        break missingId;
      }

      id = R.id.previewOverlay;
      FrameLayout previewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (previewOverlay == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentTutorialBinding((FrameLayout) rootView, btnClosePreview, containerImages,
          photoViewPreview, previewOverlay);
    }
    // If only previewOverlay were absent, three lookups succeed, the fourth breaks, and the
    // message names previewOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
