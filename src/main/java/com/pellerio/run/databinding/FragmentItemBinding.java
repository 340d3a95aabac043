/*
 * Gives typed access to the RecyclerView of the fragment_item layout, whose root must be a
 * FrameLayout. inflate creates the tree, bind requires the RecyclerView below the root, and
 * getRoot returns the FrameLayout.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentItemBinding(@NonNull final FrameLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent gives a detached root without container layout params.
        return FragmentItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root, which bind needs; addView
        // attaches it when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentItemBinding.bind(root);
    }

    @NonNull
    public static FragmentItemBinding bind(@NonNull final View rootView) {
        // A missing RecyclerView throws immediately, and the message uses getResourceName to turn
        // the id into package:type/entry form.
        final int id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The FrameLayout cast runs after the lookup, so a root of another class throws
        // ClassCastException.
        return new FragmentItemBinding((FrameLayout) rootView, recyclerView);
    }
}
