/*
 * Binds the views of the fragment_competitions_3 layout to typed final fields so callers reach
 * them without repeated lookups. Both inflate methods inflate the layout and end in bind, which
 * can also be given a root that is already inflated. bind resolves eight children by id and builds
 * the binding only when all of them exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

import io.github.sceneview.SceneView;

public final class FragmentCompetitions3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewKits;

  @NonNull
  public final FrameLayout sceneViewContainer;

  @NonNull
  public final SceneView sceneViewHidden;

  @NonNull
  public final SwitchCompat switch3DMode;

  @NonNull
  public final TextView tvProgress;

  private FragmentCompetitions3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingContainer, @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewKits,
      @NonNull FrameLayout sceneViewContainer, @NonNull SceneView sceneViewHidden,
      @NonNull SwitchCompat switch3DMode, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.recyclerViewKits = recyclerViewKits;
    this.sceneViewContainer = sceneViewContainer;
    this.sceneViewHidden = sceneViewHidden;
    this.switch3DMode = switch3DMode;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitions3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached, so the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitions3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent. The
    // parent, when given, still supplies layout params. Attaching is done by hand below, which
    // throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_competitions_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitions3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the missing view's
    // id. Lookups run in field order, so if both loadingText and tvProgress are absent, the error
    // names loadingText. A view with a matching id but another type fails its assignment with
    // ClassCastException.
    missingId: {
      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewKits;
      RecyclerView recyclerViewKits = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKits == null) {
        break missingId;
      }

      id = R.id.sceneViewContainer;
      FrameLayout sceneViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewContainer == null) {
        break missingId;
      }

      id = R.id.sceneViewHidden;
      SceneView sceneViewHidden = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewHidden == null) {
        break missingId;
      }

      id = R.id.switch3DMode;
      SwitchCompat switch3DMode = ViewBindings.findChildViewById(rootView, id);
      if (switch3DMode == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentCompetitions3Binding((ConstraintLayout) rootView, loadingContainer,
          loadingText, progressBar, recyclerViewKits, sceneViewContainer, sceneViewHidden,
          switch3DMode, tvProgress);
    }
    // getResourceName turns the int id into a package:type/entry name, so the message reads as
    // Missing required view with ID: followed by something like package:id/loadingText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
