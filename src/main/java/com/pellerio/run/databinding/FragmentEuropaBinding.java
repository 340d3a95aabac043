/*
 * Gives typed access to the RecyclerView of the fragment_europa layout, with a LinearLayout root
 * returned by getRoot. inflate creates the tree, and bind verifies that the RecyclerView exists
 * below the root before building the binding.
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

public final class FragmentEuropaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentEuropaBinding(@NonNull final LinearLayout rootView,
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
    public static FragmentEuropaBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached variant: passing null means the root is neither attached nor given container
        // layout params.
        return FragmentEuropaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEuropaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // inflate returns the layout root because attachToRoot is false; addView adds it to the
        // parent only when asked.
        final View root = inflater.inflate(R.layout.fragment_europa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentEuropaBinding.bind(root);
    }

    @NonNull
    public static FragmentEuropaBinding bind(@NonNull final View rootView) {
        // Only one view needs resolving, so a missing RecyclerView throws at once, with its id
        // turned into a readable name.
        final int id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentEuropaBinding((LinearLayout) rootView, recyclerView);
    }
}
