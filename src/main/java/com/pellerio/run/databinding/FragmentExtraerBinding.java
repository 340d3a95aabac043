/*
 * Binds the eight views of the fragment_extraer layout, among them a WebView, a ProgressBar and
 * three ImageViews, under a ConstraintLayout root. Callers get an instance only through inflate or
 * bind, since the constructor is private. inflate inflates the layout, attaches it by hand if
 * asked, and calls bind. bind resolves every child by id and either returns a binding holding all
 * of them or throws a NullPointerException naming the first missing id.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentExtraerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barraTop;

  @NonNull
  public final ImageView btnCerrar;

  @NonNull
  public final ImageView btnExtraer;

  @NonNull
  public final ImageView btnRecargar;

  @NonNull
  public final LinearLayout overlayScrolling;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final WebView webView;

  /**
   * Only stores references; bind is the sole caller and has already found every argument non-null.
   */
  private FragmentExtraerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barraTop, @NonNull ImageView btnCerrar, @NonNull ImageView btnExtraer,
      @NonNull ImageView btnRecargar, @NonNull LinearLayout overlayScrolling,
      @NonNull ProgressBar progressBar, @NonNull TextView tvUrl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.barraTop = barraTop;
    this.btnCerrar = btnCerrar;
    this.btnExtraer = btnExtraer;
    this.btnRecargar = btnRecargar;
    this.overlayScrolling = overlayScrolling;
    this.progressBar = progressBar;
    this.tvUrl = tvUrl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtraerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params from a parent and no attachment, so the caller
    // must place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtraerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root view; adding it by hand
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_extraer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtraerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order and set id first, so with both btnCerrar and webView missing the
    // exception names btnCerrar. A view found under a listed id but of another type throws
    // ClassCastException on assignment.
    missingId: {
      id = R.id.barraTop;
      LinearLayout barraTop = ViewBindings.findChildViewById(rootView, id);
      if (barraTop == null) {
        break missingId;
      }

      id = R.id.btnCerrar;
      ImageView btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.btnExtraer;
      ImageView btnExtraer = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraer == null) {
        break missingId;
      }

      id = R.id.btnRecargar;
      ImageView btnRecargar = ViewBindings.findChildViewById(rootView, id);
      if (btnRecargar == null) {
        break missingId;
      }

      id = R.id.overlayScrolling;
      LinearLayout overlayScrolling = ViewBindings.findChildViewById(rootView, id);
      if (overlayScrolling == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentExtraerBinding((ConstraintLayout) rootView, barraTop, btnCerrar,
          btnExtraer, btnRecargar, overlayScrolling, progressBar, tvUrl, webView);
    }
    // The int id becomes a readable package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
