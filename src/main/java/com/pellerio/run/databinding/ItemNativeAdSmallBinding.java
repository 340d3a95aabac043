/*
 * Wraps the item_native_ad_small layout, a NativeAdView root with attribution and headline
 * TextViews, a call-to-action Button and a MediaView, as typed fields. Both inflate methods end in
 * bind, which finds the four children by ID and passes them to the private constructor. The root
 * fills both rootView and nativeAdView, so getRoot and nativeAdView give the same object.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemNativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  /**
   * The root itself, not a child looked up by ID; identical to what getRoot returns.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private ItemNativeAdSmallBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAttribution, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAttribution = adAttribution;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.item_native_ad_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeAdSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If only adMedia is missing, the three earlier lookups succeed and the error names adMedia.
    missingId: {
      id = R.id.adAttribution;
      TextView adAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.adCallToAction;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adMedia;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new ItemNativeAdSmallBinding((NativeAdView) rootView, adAttribution, adCallToAction,
          adHeadline, adMedia, nativeAdView);
    }
    // id still holds the ID whose lookup returned null, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
