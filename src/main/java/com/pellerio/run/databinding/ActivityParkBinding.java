/*
 * Gives typed access to the views of the activity_park layout. bind requires the same seven ids
 * and view types as ActivityBlueBinding, plus a ConstraintLayout root that also becomes the main
 * field. Callers either inflate a fresh tree through inflate, which hands the root to bind, or
 * bind an existing tree directly. Once built, every field is final and points at a view inside
 * that one tree.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ActivityParkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView contacto;

    @NonNull
    public final ImageView favoritos;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout fragmentPolitica;

    /**
     * Not a separate view: bind stores the cast root here as well as in rootView.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final LinearLayout ojala;

    @NonNull
    public final ImageView politica;

    @NonNull
    public final ImageView search1;

    private ActivityParkBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView contacto, @NonNull final ImageView favoritos,
            @NonNull final FrameLayout fragmentContainer,
            @NonNull final FrameLayout fragmentPolitica, @NonNull final ConstraintLayout main,
            @NonNull final LinearLayout ojala, @NonNull final ImageView politica,
            @NonNull final ImageView search1) {
        this.rootView = rootView;
        this.contacto = contacto;
        this.favoritos = favoritos;
        this.fragmentContainer = fragmentContainer;
        this.fragmentPolitica = fragmentPolitica;
        this.main = main;
        this.ojala = ojala;
        this.politica = politica;
        this.search1 = search1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParkBinding inflate(@NonNull final LayoutInflater inflater) {
        // Shortcut for a detached tree: with no parent, no layout params are built for the root,
        // and the caller must add it to a container.
        return ActivityParkBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParkBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with the parent but attachToRoot false gives the root layout params suited to
        // that parent while still returning the root. addView then attaches it only when asked.
        final View root = inflater.inflate(R.layout.activity_park, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityParkBinding.bind(root);
    }

    @NonNull
    public static ActivityParkBinding bind(@NonNull final View rootView) {
        int id;
        // id is reassigned before each lookup, and lookups stop at the first null, so after a
        // break id names the missing view. If only search1 were absent, the six earlier lookups
        // succeed and the exception reports R.id.search1.
        missingId: {
            id = R.id.contacto;
            final ImageView contacto = ViewBindings.findChildViewById(rootView, id);
            if (contacto == null) {
                break missingId;
            }

            id = R.id.favoritos;
            final ImageView favoritos = ViewBindings.findChildViewById(rootView, id);
            if (favoritos == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            final FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.fragment_politica;
            final FrameLayout fragmentPolitica = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPolitica == null) {
                break missingId;
            }

            // Cast without a check: a root of another class throws ClassCastException before the
            // remaining lookups run.
            final ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.ojala;
            final LinearLayout ojala = ViewBindings.findChildViewById(rootView, id);
            if (ojala == null) {
                break missingId;
            }

            id = R.id.politica;
            final ImageView politica = ViewBindings.findChildViewById(rootView, id);
            if (politica == null) {
                break missingId;
            }

            id = R.id.search1;
            final ImageView search1 = ViewBindings.findChildViewById(rootView, id);
            if (search1 == null) {
                break missingId;
            }

            return new ActivityParkBinding((ConstraintLayout) rootView, contacto, favoritos,
                    fragmentContainer, fragmentPolitica, main, ojala, politica, search1);
        }
        // Converts the int id into its readable resource name, so the NullPointerException says
        // which view the layout lacks.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
