/*
 * Binds the fragment_kit_selected layout, whose ConstraintLayout root holds a button row, copy,
 * download and favorite image buttons, a 2D fallback image, a progress bar and a SceneView
 * renderer. inflate produces the view tree and hands it to bind, which resolves each child by id
 * and throws on the first one that is absent. container is the exception: it is the root view
 * itself rather than a searched child, so container and getRoot() return the same object.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

import io.github.sceneview.SceneView;

public final class FragmentKitSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout botones;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgFallback2D;

  /**
   * Typed as ImageButton, so the element with id imgFavorite must be an ImageButton or a subclass;
   * any other type fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ImageButton imgFavorite;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final SceneView sceneViewRenderer;

  private FragmentKitSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout botones, @NonNull ImageButton btnCopy, @NonNull ImageButton btnDownload,
      @NonNull ConstraintLayout container, @NonNull ImageView imgFallback2D,
      @NonNull ImageButton imgFavorite, @NonNull ProgressBar progressLoading,
      @NonNull SceneView sceneViewRenderer) {
    this.rootView = rootView;
    this.botones = botones;
    this.btnCopy = btnCopy;
    this.btnDownload = btnDownload;
    this.container = container;
    this.imgFallback2D = imgFallback2D;
    this.imgFavorite = imgFavorite;
    this.progressLoading = progressLoading;
    this.sceneViewRenderer = sceneViewRenderer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as a source of layout params here; attaching, when requested, is left to
    // addView below.
    View root = inflater.inflate(R.layout.fragment_kit_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.botones;
      LinearLayout botones = ViewBindings.findChildViewById(rootView, id);
      if (botones == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      ImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // No lookup and no null check here. The root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point, after botones and the two
      // buttons have already been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imgFallback2D;
      ImageView imgFallback2D = ViewBindings.findChildViewById(rootView, id);
      if (imgFallback2D == null) {
        break missingId;
      }

      id = R.id.imgFavorite;
      ImageButton imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.sceneViewRenderer;
      // This is the last lookup. Once it succeeds every field is non-null, and the constructor
      // receives container and the cast root as two references to one object.
      SceneView sceneViewRenderer = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewRenderer == null) {
        break missingId;
      }

      return new FragmentKitSelectedBinding((ConstraintLayout) rootView, botones, btnCopy,
          btnDownload, container, imgFallback2D, imgFavorite, progressLoading, sceneViewRenderer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. com.pellerio.run:id/btnCopy when that
    // button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
