/*
 * Gives typed access to the fragment_busqueda layout, whose root must be a LinearLayout holding an
 * EditText and a RecyclerView. inflate creates the tree and passes it to bind. bind finds both
 * views by id and throws a NullPointerException naming the first one not found.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentBusquedaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentBusquedaBinding(@NonNull final LinearLayout rootView,
            @NonNull final EditText editText, @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.editText = editText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBusquedaBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached inflation: a null parent means no layout params for the root and no attachment.
        return FragmentBusquedaBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBusquedaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params only; attaching is a separate addView step, so bind
        // always receives the layout root.
        final View root = inflater.inflate(R.layout.fragment_busqueda, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentBusquedaBinding.bind(root);
    }

    @NonNull
    public static FragmentBusquedaBinding bind(@NonNull final View rootView) {
        int id;
        // id tracks the lookup in progress. If editText is found but recyclerView is not, the
        // break leaves id equal to R.id.recyclerView for the message.
        missingId: {
            id = R.id.editText;
            final EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing view is reported
            // before a wrong root type would be.
            return new FragmentBusquedaBinding((LinearLayout) rootView, editText, recyclerView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
