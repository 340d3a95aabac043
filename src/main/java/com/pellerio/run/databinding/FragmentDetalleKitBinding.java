/*
 * Binds the four views of the fragment_detalle_kit layout, two TextViews, an ImageView and a
 * RecyclerView, under a LinearLayout root. Both inflate methods inflate the layout without
 * attaching, add it to the parent if asked, and pass the root to bind. bind looks the children up
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding always holds every view.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentDetalleKitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPortadaDetalle;

  @NonNull
  public final RecyclerView recyclerDetalle;

  @NonNull
  public final TextView tvConteoImagenes;

  @NonNull
  public final TextView tvTituloDetalle;

  private FragmentDetalleKitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPortadaDetalle, @NonNull RecyclerView recyclerDetalle,
      @NonNull TextView tvConteoImagenes, @NonNull TextView tvTituloDetalle) {
    this.rootView = rootView;
    this.imgPortadaDetalle = imgPortadaDetalle;
    this.recyclerDetalle = recyclerDetalle;
    this.tvConteoImagenes = tvConteoImagenes;
    this.tvTituloDetalle = tvTituloDetalle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetalleKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetalleKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself. When attachToParent is true
    // the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detalle_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetalleKitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the break leaves it naming the view that failed. With
    // imgPortadaDetalle and tvTituloDetalle both missing, only imgPortadaDetalle is reported
    // because it is checked first.
    missingId: {
      id = R.id.imgPortadaDetalle;
      ImageView imgPortadaDetalle = ViewBindings.findChildViewById(rootView, id);
      if (imgPortadaDetalle == null) {
        break missingId;
      }

      id = R.id.recyclerDetalle;
      RecyclerView recyclerDetalle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetalle == null) {
        break missingId;
      }

      id = R.id.tvConteoImagenes;
      TextView tvConteoImagenes = ViewBindings.findChildViewById(rootView, id);
      if (tvConteoImagenes == null) {
        break missingId;
      }

      id = R.id.tvTituloDetalle;
      TextView tvTituloDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDetalle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentDetalleKitBinding((LinearLayout) rootView, imgPortadaDetalle,
          recyclerDetalle, tvConteoImagenes, tvTituloDetalle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
