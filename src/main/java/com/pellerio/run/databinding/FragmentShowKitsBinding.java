/*
 * Holds direct references to the root FrameLayout and the three ImageViews with ids copy, fav and
 * viewimage of the fragment_show_kits layout. Both inflate overloads end in bind, which looks up
 * each view under the root. It builds the binding only when all three are found, and otherwise
 * throws an exception that names the first id it could not find.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

/**
 * Typed, non-null references to the views of fragment_show_kits: the kit image and its favourite
 * and copy buttons.
 */
public final class FragmentShowKitsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView copy;

    @NonNull
    public final ImageView fav;

    @NonNull
    public final ImageView viewimage;

    private FragmentShowKitsBinding(@NonNull final FrameLayout rootView,
            @NonNull final ImageView copy, @NonNull final ImageView fav,
            @NonNull final ImageView viewimage) {
        this.rootView = rootView;
        this.copy = copy;
        this.fav = fav;
        this.viewimage = viewimage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShowKitsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return FragmentShowKitsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShowKitsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it, and attaching
        // is left to the next step; when attachToParent is true, parent must therefore be
        // non-null.
        final View root = inflater.inflate(R.layout.fragment_show_kits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentShowKitsBinding.bind(root);
    }

    @NonNull
    public static FragmentShowKitsBinding bind(@NonNull final View rootView) {
        int id;
        // id names the view being sought, so a break reports the first one missing.
        missingId: {
            id = R.id.copy;
            final ImageView copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.fav;
            final ImageView fav = ViewBindings.findChildViewById(rootView, id);
            if (fav == null) {
                break missingId;
            }

            id = R.id.viewimage;
            final ImageView viewimage = ViewBindings.findChildViewById(rootView, id);
            if (viewimage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type fails
            // here with a ClassCastException.
            return new FragmentShowKitsBinding((FrameLayout) rootView, copy, fav, viewimage);
        }
        // id still holds the view that was not found, so a layout lacking fav yields fav's full
        // resource name here rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
