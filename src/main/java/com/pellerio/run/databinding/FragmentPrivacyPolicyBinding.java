/*
 * Binds the fragment_privacy_policy layout: a LinearLayout root holding accept and decline Buttons
 * and a WebView. The inflate overloads create the view tree and delegate to bind, which checks
 * btnAccept, btnDecline and webViewPolicy in that order and throws naming the first absent one, so
 * a returned binding holds all three.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDecline;

  /**
   * Uses the same R.id.webViewPolicy constant as FragmentPrivacyBinding; each binding finds
   * whichever view with that id lies under the root it is given.
   */
  @NonNull
  public final WebView webViewPolicy;

  private FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnDecline, @NonNull WebView webViewPolicy) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.webViewPolicy = webViewPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate call ends here, so a layout edited to drop one of the buttons fails at once
    // with that button's resource name.
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.webViewPolicy;
      WebView webViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (webViewPolicy == null) {
        break missingId;
      }

      return new FragmentPrivacyPolicyBinding((LinearLayout) rootView, btnAccept, btnDecline,
          webViewPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the decline button yields a message ending in :id/btnDecline.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
