/*
 * Binds the fragment_kits layout, a LinearLayout root holding a RecyclerView of kits and a
 * separate layoutVacio container. The inflate overloads build the view tree and pass it to bind,
 * which looks up both children by id. It then either returns a binding whose fields are all
 * non-null or throws, naming the first id that is absent.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentKitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutVacio;

  @NonNull
  public final RecyclerView recyclerKits;

  private FragmentKitsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutVacio,
      @NonNull RecyclerView recyclerKits) {
    this.rootView = rootView;
    this.layoutVacio = layoutVacio;
    this.recyclerKits = recyclerKits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned View is always the layout root; attaching,
    // when requested, happens through addView on the next step.
    View root = inflater.inflate(R.layout.fragment_kits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // layoutVacio is checked before recyclerKits, so if both are absent the exception names
    // layoutVacio.
    missingId: {
      id = R.id.layoutVacio;
      LinearLayout layoutVacio = ViewBindings.findChildViewById(rootView, id);
      if (layoutVacio == null) {
        break missingId;
      }

      id = R.id.recyclerKits;
      RecyclerView recyclerKits = ViewBindings.findChildViewById(rootView, id);
      if (recyclerKits == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException after both lookups have passed.
      return new FragmentKitsBinding((LinearLayout) rootView, layoutVacio, recyclerKits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
