/*
 * Gives typed access to the fragment_carousel layout: a ConstraintLayout root containing a Button
 * and an ImageSlider. inflate builds the tree and calls bind, which requires both ids below the
 * root and throws otherwise. bind also works on a tree inflated elsewhere.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.denzcoskun.imageslider.ImageSlider;
import com.pellerio.run.R;

public final class FragmentCarouselBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnMenu;

    @NonNull
    public final ImageSlider imageSlider;

    private FragmentCarouselBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button btnMenu, @NonNull final ImageSlider imageSlider) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.imageSlider = imageSlider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarouselBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent leaves the root without layout params and unattached; the caller must add
        // it to a container.
        return FragmentCarouselBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarouselBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns the root that bind needs; the optional addView
        // attaches it afterwards.
        final View root = inflater.inflate(R.layout.fragment_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentCarouselBinding.bind(root);
    }

    @NonNull
    public static FragmentCarouselBinding bind(@NonNull final View rootView) {
        int id;
        // The labelled block sends both failures to one throw. Because id is set before each
        // lookup, a missing imageSlider yields R.id.imageSlider in the message even though btnMenu
        // was found.
        missingId: {
            id = R.id.btnMenu;
            final Button btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.imageSlider;
            final ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
            if (imageSlider == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after both
            // views were found.
            return new FragmentCarouselBinding((ConstraintLayout) rootView, btnMenu, imageSlider);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
