/*
 * Gives typed access to the activity_politica layout: a ConstraintLayout root, also exposed as
 * main, and one WebView. inflate creates the tree and bind checks it, throwing if the WebView id
 * is not found below the root.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ActivityPoliticaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final WebView politicas;

    private ActivityPoliticaBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout main, @NonNull final WebView politicas) {
        this.rootView = rootView;
        this.main = main;
        this.politicas = politicas;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPoliticaBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params and stays detached.
        return ActivityPoliticaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPoliticaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; addView attaches it only
        // on request.
        final View root = inflater.inflate(R.layout.activity_politica, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityPoliticaBinding.bind(root);
    }

    @NonNull
    public static ActivityPoliticaBinding bind(@NonNull final View rootView) {
        // The cast comes before the WebView lookup, so a wrong root type fails with
        // ClassCastException first.
        final ConstraintLayout main = (ConstraintLayout) rootView;

        // With a single required view no labelled block is needed: the check throws directly and
        // names the id through getResourceName.
        final int id = R.id.politicas;
        final WebView politicas = ViewBindings.findChildViewById(rootView, id);
        if (politicas == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityPoliticaBinding((ConstraintLayout) rootView, main, politicas);
    }
}
