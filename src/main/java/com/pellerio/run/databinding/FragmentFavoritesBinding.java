/*
 * Binds the twelve views of the fragment_favorites layout under a LinearLayout root, including a
 * SceneView, a RecyclerView, four ImageButtons and a plain View. Instances come only from bind,
 * called either directly or through the inflate methods. Those inflate without attaching, add the
 * root to the parent when asked, and then bind. bind checks each id in field order and returns a
 * binding only when all twelve are present; the first absent id ends the search with a
 * NullPointerException naming it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

import io.github.sceneview.SceneView;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup, unlike the other
   * fields, whose types must match.
   */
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
  public final RecyclerView recyclerFavorites;

  @NonNull
  public final SceneView sceneViewLive;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * Private, with bind as its only caller, so each stored reference has already been checked
   * non-null.
   */
  private FragmentFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull View backgroundTint, @NonNull ImageButton btnCopy,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnFavorite,
      @NonNull ImageButton btnKitMaker, @NonNull ImageView imgBackground,
      @NonNull ImageView imgFallback2D, @NonNull FrameLayout modelContainer,
      @NonNull ProgressBar modelProgress, @NonNull RecyclerView recyclerFavorites,
      @NonNull SceneView sceneViewLive, @NonNull TextView tvEmptyState) {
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
    this.recyclerFavorites = recyclerFavorites;
    this.sceneViewLive = sceneViewLive;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout params from a parent and must be
    // attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root. The
    // manual addView below throws a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was
    // missing. If both btnCopy and tvEmptyState are absent, btnCopy is reported since it comes
    // first. A view found with the right id but a different type fails its assignment with
    // ClassCastException.
    missingId: {
      id = R.id.backgroundTint;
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

      id = R.id.recyclerFavorites;
      RecyclerView recyclerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavorites == null) {
        break missingId;
      }

      id = R.id.sceneViewLive;
      SceneView sceneViewLive = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewLive == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new FragmentFavoritesBinding((LinearLayout) rootView, backgroundTint, btnCopy,
          btnDownload, btnFavorite, btnKitMaker, imgBackground, imgFallback2D, modelContainer,
          modelProgress, recyclerFavorites, sceneViewLive, tvEmptyState);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the missing view rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
