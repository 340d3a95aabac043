/*
 * Gives typed access to the fragment_dynamic layout: a ConstraintLayout root holding a
 * LinearLayout, a RecyclerView and a TextView. inflate builds the tree and hands the root to bind.
 * bind resolves the three ids in that order and throws a NullPointerException naming the first one
 * that cannot be found.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentDynamicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewTitulo;

    private FragmentDynamicBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final LinearLayout linear, @NonNull final RecyclerView recyclerView,
            @NonNull final TextView textViewTitulo) {
        this.rootView = rootView;
        this.linear = linear;
        this.recyclerView = recyclerView;
        this.textViewTitulo = textViewTitulo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynamicBinding inflate(@NonNull final LayoutInflater inflater) {
        // Null parent: the root is returned detached and without container layout params.
        return FragmentDynamicBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout's root rather than the parent;
        // addView attaches it only when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDynamicBinding.bind(root);
    }

    @NonNull
    public static FragmentDynamicBinding bind(@NonNull final View rootView) {
        int id;
        // Every lookup writes id first, so a break leaves id on the failed one. With linear and
        // recyclerView present but textViewTitulo absent, the message carries the resource name of
        // R.id.textViewTitulo.
        missingId: {
            id = R.id.linear;
            final LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textViewTitulo;
            final TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitulo == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups, so a missing child is reported
            // before a wrong root type.
            return new FragmentDynamicBinding((ConstraintLayout) rootView, linear, recyclerView,
                    textViewTitulo);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
