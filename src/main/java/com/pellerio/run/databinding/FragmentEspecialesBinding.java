/*
 * Gives typed access to the single RecyclerView in the fragment_especiales layout, whose root must
 * be a LinearLayout. inflate builds the tree, and bind checks for the RecyclerView and throws if
 * it is absent.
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

public final class FragmentEspecialesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentEspecialesBinding(@NonNull final LinearLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEspecialesBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the root is detached and has no layout params from a container.
        return FragmentEspecialesBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEspecialesBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is used for layout params only; attaching is a separate addView step.
        final View root = inflater.inflate(R.layout.fragment_especiales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentEspecialesBinding.bind(root);
    }

    @NonNull
    public static FragmentEspecialesBinding bind(@NonNull final View rootView) {
        // There is one required view, so the id is fixed and the check throws directly with the
        // resource name from getResourceName.
        final int id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Cast last: a root of another type throws ClassCastException only after the RecyclerView
        // was found.
        return new FragmentEspecialesBinding((LinearLayout) rootView, recyclerView);
    }
}
