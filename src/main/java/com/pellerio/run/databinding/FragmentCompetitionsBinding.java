/*
 * Binds the fragment_competitions layout, holding its ConstraintLayout root and the RecyclerView
 * recyclerViewKits. Both inflate methods hand the inflated root to bind, which finds
 * recyclerViewKits by id and throws a NullPointerException naming that id if it is absent.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentCompetitionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewKits;

  private FragmentCompetitionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewKits) {
    this.rootView = rootView;
    this.recyclerViewKits = recyclerViewKits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root. When attachToParent is
    // true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_competitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recyclerViewKits;
      RecyclerView recyclerViewKits = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKits == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCompetitionsBinding((ConstraintLayout) rootView, recyclerViewKits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
