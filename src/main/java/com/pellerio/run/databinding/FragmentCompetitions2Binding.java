/*
 * Gives typed access to the fragment_competitions_2 layout: a ConstraintLayout root holding two
 * buttons, a recycler view and a linear layout. inflate builds the tree and bind finds the four
 * children by id. A binding is returned only when all four are present; otherwise bind throws a
 * NullPointerException with the missing view's resource name.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentCompetitions2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnKits;

  @NonNull
  public final Button btnLogos;

  @NonNull
  public final RecyclerView recyclerViewKits;

  @NonNull
  public final LinearLayout toggle;

  private FragmentCompetitions2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnKits,
      @NonNull Button btnLogos, @NonNull RecyclerView recyclerViewKits,
      @NonNull LinearLayout toggle) {
    this.rootView = rootView;
    this.btnKits = btnKits;
    this.btnLogos = btnLogos;
    this.recyclerViewKits = recyclerViewKits;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitions2Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitions2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_competitions_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitions2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the four lookups (btnKits, btnLogos, recyclerViewKits, toggle), so
    // a break leaves the failing one in id.
    missingId: {
      id = R.id.btnKits;
      Button btnKits = ViewBindings.findChildViewById(rootView, id);
      if (btnKits == null) {
        break missingId;
      }

      id = R.id.btnLogos;
      Button btnLogos = ViewBindings.findChildViewById(rootView, id);
      if (btnLogos == null) {
        break missingId;
      }

      id = R.id.recyclerViewKits;
      RecyclerView recyclerViewKits = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewKits == null) {
        break missingId;
      }

      id = R.id.toggle;
      LinearLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new FragmentCompetitions2Binding((ConstraintLayout) rootView, btnKits, btnLogos,
          recyclerViewKits, toggle);
    }
    // Reports the name, not the integer, of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
