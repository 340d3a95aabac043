/*
 * Gives typed access to the fragment_contect_us layout: a LinearLayout root with two
 * TextInputEditText fields, message and subject, and a send Button. inflate builds the tree and
 * passes its root to bind. bind looks the three ids up in the order message, send, subject and
 * throws at the first one not found.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentContectUsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText message;

    @NonNull
    public final Button send;

    @NonNull
    public final TextInputEditText subject;

    private FragmentContectUsBinding(@NonNull final LinearLayout rootView,
            @NonNull final TextInputEditText message, @NonNull final Button send,
            @NonNull final TextInputEditText subject) {
        this.rootView = rootView;
        this.message = message;
        this.send = send;
        this.subject = subject;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContectUsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no layout params from a
        // container.
        return FragmentContectUsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContectUsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root get that parent's layout params,
        // while inflate still returns the root itself.
        final View root = inflater.inflate(R.layout.fragment_contect_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentContectUsBinding.bind(root);
    }

    @NonNull
    public static FragmentContectUsBinding bind(@NonNull final View rootView) {
        int id;
        // Lookup order decides the message: if both send and subject are absent, the search stops
        // at send, so only R.id.send is reported.
        missingId: {
            id = R.id.message;
            final TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.send;
            final Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.subject;
            final TextInputEditText subject = ViewBindings.findChildViewById(rootView, id);
            if (subject == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, so a root of another type throws ClassCastException
            // only after all three views were found.
            return new FragmentContectUsBinding((LinearLayout) rootView, message, send, subject);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
