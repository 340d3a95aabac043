/*
 * Wraps a view inflated from R.layout.fragment_resultados, holding its ConstraintLayout root and
 * thirteen child views as final fields. Callers either use an inflate overload, which inflates the
 * layout and hands the new root to bind, or call bind directly on a view already inflated from
 * this layout. bind looks up every child id and assigns them all once through the private
 * constructor. If any id is absent it throws a NullPointerException instead, so a returned binding
 * never holds a null view.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentResultadosBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barraResultados;

  @NonNull
  public final Button btnConfirmarGuardado;

  @NonNull
  public final Button btnGuardarKit;

  @NonNull
  public final ImageView btnVolver;

  @NonNull
  public final CheckBox checkTodas;

  @NonNull
  public final LinearLayout layoutAcciones;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final LinearLayout layoutVacio;

  @NonNull
  public final RecyclerView recyclerImagenes;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvConteo;

  @NonNull
  public final TextView tvConteoSeleccion;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private, so instances exist only through bind, which has already checked each argument against
   * null.
   */
  private FragmentResultadosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barraResultados, @NonNull Button btnConfirmarGuardado,
      @NonNull Button btnGuardarKit, @NonNull ImageView btnVolver, @NonNull CheckBox checkTodas,
      @NonNull LinearLayout layoutAcciones, @NonNull LinearLayout layoutBanner,
      @NonNull LinearLayout layoutVacio, @NonNull RecyclerView recyclerImagenes,
      @NonNull TextView tvBanner, @NonNull TextView tvConteo, @NonNull TextView tvConteoSeleccion,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.barraResultados = barraResultados;
    this.btnConfirmarGuardado = btnConfirmarGuardado;
    this.btnGuardarKit = btnGuardarKit;
    this.btnVolver = btnVolver;
    this.checkTodas = checkTodas;
    this.layoutAcciones = layoutAcciones;
    this.layoutBanner = layoutBanner;
    this.layoutVacio = layoutVacio;
    this.recyclerImagenes = recyclerImagenes;
    this.tvBanner = tvBanner;
    this.tvConteo = tvConteo;
    this.tvConteoSeleccion = tvConteoSeleccion;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters declared on the layout's root
   * element are not resolved against any container; use the three-argument form when the view is
   * headed for a known ViewGroup.
   */
  @NonNull
  public static FragmentResultadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated view itself instead of
    // parent, which bind needs; parent still supplies matching layout parameters when it is
    // non-null.
    View root = inflater.inflate(R.layout.fragment_resultados, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultadosBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // id is declared outside the labelled block so its last value survives the break; any lookup
      // added here must assign id first or the error will name the wrong view.
      id = R.id.barraResultados;
      // The assignment casts the found view to LinearLayout, so a view of another class carrying
      // this id throws ClassCastException here rather than being reported as missing.
      LinearLayout barraResultados = ViewBindings.findChildViewById(rootView, id);
      if (barraResultados == null) {
        break missingId;
      }

      id = R.id.btnConfirmarGuardado;
      Button btnConfirmarGuardado = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmarGuardado == null) {
        break missingId;
      }

      id = R.id.btnGuardarKit;
      Button btnGuardarKit = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarKit == null) {
        break missingId;
      }

      id = R.id.btnVolver;
      ImageView btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.checkTodas;
      CheckBox checkTodas = ViewBindings.findChildViewById(rootView, id);
      if (checkTodas == null) {
        break missingId;
      }

      id = R.id.layoutAcciones;
      LinearLayout layoutAcciones = ViewBindings.findChildViewById(rootView, id);
      if (layoutAcciones == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      LinearLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutVacio;
      LinearLayout layoutVacio = ViewBindings.findChildViewById(rootView, id);
      if (layoutVacio == null) {
        break missingId;
      }

      id = R.id.recyclerImagenes;
      RecyclerView recyclerImagenes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImagenes == null) {
        break missingId;
      }

      id = R.id.tvBanner;
      TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvConteo;
      TextView tvConteo = ViewBindings.findChildViewById(rootView, id);
      if (tvConteo == null) {
        break missingId;
      }

      id = R.id.tvConteoSeleccion;
      TextView tvConteoSeleccion = ViewBindings.findChildViewById(rootView, id);
      if (tvConteoSeleccion == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The cast assumes the view passed in is this layout's ConstraintLayout root; a view of any
      // other class throws ClassCastException.
      return new FragmentResultadosBinding((ConstraintLayout) rootView, barraResultados,
          btnConfirmarGuardado, btnGuardarKit, btnVolver, checkTodas, layoutAcciones, layoutBanner,
          layoutVacio, recyclerImagenes, tvBanner, tvConteo, tvConteoSeleccion, tvTitulo);
    }
    // Reached only through a break, with id holding the first absent view; if btnVolver and
    // tvTitulo were both missing, the fourth lookup breaks and the message names btnVolver, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
