/*
 * Wraps a view inflated from R.layout.fragment_uploud_img, holding its ScrollView root and
 * nineteen child views as final fields, several of them Material Components widgets. Either
 * inflate overload inflates the layout and passes the result to bind, while bind alone works on a
 * view already inflated from the same layout. bind resolves the nineteen ids one after another and
 * calls the private constructor only once every one is non-null, so a binding it returns never
 * carries a null view. The first absent id ends the search with a NullPointerException.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

public final class FragmentUploudImgBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the ScrollView type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCopyUrl;

  @NonNull
  public final MaterialButton btnModeCanvas;

  @NonNull
  public final MaterialButton btnModeFillCrop;

  @NonNull
  public final MaterialButton btnSelectImage;

  @NonNull
  public final MaterialButton btnUpload;

  @NonNull
  public final CardView cardBrightness;

  @NonNull
  public final CardView cardResize;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout layoutPlaceholder;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Slider sliderBrightness;

  @NonNull
  public final MaterialButtonToggleGroup toggleResizeMode;

  @NonNull
  public final TextView tvBrightnessHint;

  @NonNull
  public final TextView tvBrightnessValue;

  @NonNull
  public final TextView tvGeneratedUrl;

  @NonNull
  public final TextView tvResizeBadge;

  @NonNull
  public final TextView tvResizeModeHint;

  /**
   * Only bind calls this, after checking each argument against null; every field is assigned once
   * here and never changes afterwards.
   */
  private FragmentUploudImgBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCopyUrl, @NonNull MaterialButton btnModeCanvas,
      @NonNull MaterialButton btnModeFillCrop, @NonNull MaterialButton btnSelectImage,
      @NonNull MaterialButton btnUpload, @NonNull CardView cardBrightness,
      @NonNull CardView cardResize, @NonNull CardView cardResult, @NonNull ImageView imgPreview,
      @NonNull LinearLayout layoutPlaceholder, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressBar, @NonNull Slider sliderBrightness,
      @NonNull MaterialButtonToggleGroup toggleResizeMode, @NonNull TextView tvBrightnessHint,
      @NonNull TextView tvBrightnessValue, @NonNull TextView tvGeneratedUrl,
      @NonNull TextView tvResizeBadge, @NonNull TextView tvResizeModeHint) {
    this.rootView = rootView;
    this.btnCopyUrl = btnCopyUrl;
    this.btnModeCanvas = btnModeCanvas;
    this.btnModeFillCrop = btnModeFillCrop;
    this.btnSelectImage = btnSelectImage;
    this.btnUpload = btnUpload;
    this.cardBrightness = cardBrightness;
    this.cardResize = cardResize;
    this.cardResult = cardResult;
    this.imgPreview = imgPreview;
    this.layoutPlaceholder = layoutPlaceholder;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.sliderBrightness = sliderBrightness;
    this.toggleResizeMode = toggleResizeMode;
    this.tvBrightnessHint = tvBrightnessHint;
    this.tvBrightnessValue = tvBrightnessValue;
    this.tvGeneratedUrl = tvGeneratedUrl;
    this.tvResizeBadge = tvResizeBadge;
    this.tvResizeModeHint = tvResizeModeHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the layout's root element gets no
   * parent-derived layout parameters.
   */
  @NonNull
  public static FragmentUploudImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploudImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new view itself; passing true would return
    // parent, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_uploud_img, parent, false);
    // Attaching is done here instead, and requires parent to be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploudImgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // id is assigned before each lookup and kept outside the labelled block, so after a break it
      // still holds the id that failed; a lookup inserted later must follow the same pattern.
      id = R.id.btnCopyUrl;
      MaterialButton btnCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUrl == null) {
        break missingId;
      }

      id = R.id.btnModeCanvas;
      MaterialButton btnModeCanvas = ViewBindings.findChildViewById(rootView, id);
      if (btnModeCanvas == null) {
        break missingId;
      }

      id = R.id.btnModeFillCrop;
      MaterialButton btnModeFillCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnModeFillCrop == null) {
        break missingId;
      }

      id = R.id.btnSelectImage;
      MaterialButton btnSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.cardBrightness;
      CardView cardBrightness = ViewBindings.findChildViewById(rootView, id);
      if (cardBrightness == null) {
        break missingId;
      }

      id = R.id.cardResize;
      CardView cardResize = ViewBindings.findChildViewById(rootView, id);
      if (cardResize == null) {
        break missingId;
      }

      id = R.id.cardResult;
      CardView cardResult = ViewBindings.findChildViewById(rootView, id);
      if (cardResult == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.layoutPlaceholder;
      LinearLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sliderBrightness;
      // The assignment casts to Slider, so if this id belongs to a view of another class the
      // result is a ClassCastException, not the missing-view exception.
      Slider sliderBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sliderBrightness == null) {
        break missingId;
      }

      id = R.id.toggleResizeMode;
      // The same holds for the toggle group: only a MaterialButtonToggleGroup, or a subclass of
      // it, passes the cast.
      MaterialButtonToggleGroup toggleResizeMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleResizeMode == null) {
        break missingId;
      }

      id = R.id.tvBrightnessHint;
      TextView tvBrightnessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessHint == null) {
        break missingId;
      }

      id = R.id.tvBrightnessValue;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      id = R.id.tvGeneratedUrl;
      TextView tvGeneratedUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratedUrl == null) {
        break missingId;
      }

      id = R.id.tvResizeBadge;
      TextView tvResizeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeBadge == null) {
        break missingId;
      }

      id = R.id.tvResizeModeHint;
      TextView tvResizeModeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResizeModeHint == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires rootView to be a
      // ScrollView.
      return new FragmentUploudImgBinding((ScrollView) rootView, btnCopyUrl, btnModeCanvas,
          btnModeFillCrop, btnSelectImage, btnUpload, cardBrightness, cardResize, cardResult,
          imgPreview, layoutPlaceholder, layoutProgress, progressBar, sliderBrightness,
          toggleResizeMode, tvBrightnessHint, tvBrightnessValue, tvGeneratedUrl, tvResizeBadge,
          tvResizeModeHint);
    }
    // Reached only by break; if tvGeneratedUrl were the sole absent view, the first sixteen
    // lookups succeed, the seventeenth breaks, and the message ends with tvGeneratedUrl's resource
    // name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
