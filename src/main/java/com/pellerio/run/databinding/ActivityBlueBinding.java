/*
 * Gives typed access to the views of the activity_blue layout. inflate builds the tree from that
 * layout and passes its root to bind. bind finds seven required descendants by id and throws as
 * soon as one is absent; it can also be called on a tree the caller inflated. The root must be a
 * ConstraintLayout, and it serves both as getRoot's result and as the public main field.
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

public final class ActivityBlueBinding implements ViewBinding {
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
     * Same object as rootView: bind casts the root itself rather than searching for a child with
     * this id.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final LinearLayout ojala;

    @NonNull
    public final ImageView politica;

    @NonNull
    public final ImageView search1;

    private ActivityBlueBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView contacto, @NonNull final ImageView favoritos, @NonNull final FrameLayout fragmentContainer, @NonNull final FrameLayout fragmentPolitica, @NonNull final ConstraintLayout main, @NonNull final LinearLayout ojala, @NonNull final ImageView politica, @NonNull final ImageView search1) {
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
    public static ActivityBlueBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, and nothing is
        // attached.
        return ActivityBlueBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlueBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent is passed only so the root gets layout params of the parent's type.
        // attachToRoot stays false so the call returns the layout's own root, and attaching
        // happens afterwards through addView.
        final View root = inflater.inflate(R.layout.activity_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityBlueBinding.bind(root);
    }

    @NonNull
    public static ActivityBlueBinding bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup breaks to the shared error path below, and id still holds the last id
        // tried, so the message names the first missing view. With contacto found but favoritos
        // absent, the break leaves id equal to R.id.favoritos and the later lookups never run.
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

            // A root that is not a ConstraintLayout fails here with ClassCastException, not with
            // the missing-view message.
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

            return new ActivityBlueBinding((ConstraintLayout) rootView, contacto, favoritos,
                    fragmentContainer, fragmentPolitica, main, ojala, politica, search1);
        }
        // getResourceName maps the numeric id to a name of the form package:type/entry for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
