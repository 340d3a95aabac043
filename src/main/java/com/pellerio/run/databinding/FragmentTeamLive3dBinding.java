/*
 * Wraps a view inflated from R.layout.fragment_team_live3d, holding its LinearLayout root and
 * eleven child views as final fields, among them a SceneView from the sceneview library. The
 * inflate overloads inflate the layout and pass the new root to bind, and bind can also be called
 * on a view already inflated from this layout. bind resolves every child id in declaration order
 * and builds the binding through the private constructor only when all eleven are found. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

import io.github.sceneview.SceneView;

public final class FragmentTeamLive3dBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, the class bind casts the incoming view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backgroundTint;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnKitMaker;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgFallback2D;

  @NonNull
  public final FrameLayout modelContainer;

  @NonNull
  public final ProgressBar modelProgress;

  @NonNull
  public final RecyclerView recyclerKitsLive;

  @NonNull
  public final SceneView sceneViewLive;

  private FragmentTeamLive3dBinding(@NonNull LinearLayout rootView, @NonNull View backgroundTint,
      @NonNull ImageButton btnCopy, @NonNull ImageButton btnDownload,
      @NonNull ImageButton btnFavorite, @NonNull ImageButton btnKitMaker,
      @NonNull ImageView imgBackground, @NonNull ImageView imgFallback2D,
      @NonNull FrameLayout modelContainer, @NonNull ProgressBar modelProgress,
      @NonNull RecyclerView recyclerKitsLive, @NonNull SceneView sceneViewLive) {
    this.rootView = rootView;
    this.backgroundTint = backgroundTint;
    this.btnCopy = btnCopy;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.btnKitMaker = btnKitMaker;
    this.imgBackground = imgBackground;
    this.imgFallback2D = imgFallback2D;
    this.modelContainer = modelContainer;
    this.modelProgress = modelProgress;
    this.recyclerKitsLive = recyclerKitsLive;
    this.sceneViewLive = sceneViewLive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamLive3dBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the root's XML
    // layout parameters are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamLive3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because that way inflate returns the new
    // view rather than parent; the optional addView below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_team_live3d, parent, false);
    // Passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamLive3dBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // id lives outside the labelled block so the value set before the failing lookup is still
      // there after break.
      id = R.id.backgroundTint;
      // Typed as plain View, so a view of any class with this id passes; the ImageButton,
      // ImageView, FrameLayout, ProgressBar, RecyclerView and SceneView lookups below cast on
      // assignment and throw ClassCastException on a type mismatch.
      View backgroundTint = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTint == null) {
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

      id = R.id.btnFavorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnKitMaker;
      ImageButton btnKitMaker = ViewBindings.findChildViewById(rootView, id);
      if (btnKitMaker == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgFallback2D;
      ImageView imgFallback2D = ViewBindings.findChildViewById(rootView, id);
      if (imgFallback2D == null) {
        break missingId;
      }

      id = R.id.modelContainer;
      FrameLayout modelContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelContainer == null) {
        break missingId;
      }

      id = R.id.modelProgress;
      ProgressBar modelProgress = ViewBindings.findChildViewById(rootView, id);
      if (modelProgress == null) {
        break missingId;
      }

      id = R.id.recyclerKitsLive;
      RecyclerView recyclerKitsLive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerKitsLive == null) {
        break missingId;
      }

      id = R.id.sceneViewLive;
      SceneView sceneViewLive = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewLive == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned non-null; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentTeamLive3dBinding((LinearLayout) rootView, backgroundTint, btnCopy,
          btnDownload, btnFavorite, btnKitMaker, imgBackground, imgFallback2D, modelContainer,
          modelProgress, recyclerKitsLive, sceneViewLive);
    }
    // With imgFallback2D absent, for instance, the first six lookups succeed, the seventh breaks,
    // and the exception text ends in the resource name of imgFallback2D, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
