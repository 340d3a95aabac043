/*
 * Binds the dialog_extraer layout, a LinearLayout root holding two Material buttons and a Material
 * switch, to typed fields. inflate builds the tree and bind resolves the three children by id. The
 * binding is constructed only after all three are found; otherwise bind throws with the missing
 * view's name.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogExtraerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDesplazarMas;

  @NonNull
  public final MaterialButton btnExtraerImgs;

  @NonNull
  public final SwitchMaterial switchScrollAuto;

  private DialogExtraerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDesplazarMas, @NonNull MaterialButton btnExtraerImgs,
      @NonNull SwitchMaterial switchScrollAuto) {
    this.rootView = rootView;
    this.btnDesplazarMas = btnDesplazarMas;
    this.btnExtraerImgs = btnExtraerImgs;
    this.switchScrollAuto = switchScrollAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtraerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtraerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root itself is returned. When attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_extraer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtraerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnDesplazarMas, btnExtraerImgs, switchScrollAuto, and id is overwritten before
    // each, so after a break it holds the one that failed.
    missingId: {
      id = R.id.btnDesplazarMas;
      MaterialButton btnDesplazarMas = ViewBindings.findChildViewById(rootView, id);
      if (btnDesplazarMas == null) {
        break missingId;
      }

      id = R.id.btnExtraerImgs;
      MaterialButton btnExtraerImgs = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraerImgs == null) {
        break missingId;
      }

      id = R.id.switchScrollAuto;
      SwitchMaterial switchScrollAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchScrollAuto == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogExtraerBinding((LinearLayout) rootView, btnDesplazarMas, btnExtraerImgs,
          switchScrollAuto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
