/*
 * Gives typed access to the views of the activity_main2 layout: a ConstraintLayout root holding a
 * card, four image buttons and a fragment container. Both inflate overloads build the tree from
 * that layout and pass its root to bind. bind finds each of the six child views by id and calls
 * the private constructor only when every one is present. A caller therefore receives either a
 * complete binding or an exception, and the final fields tie one binding to one view tree.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellerio.run.R;

public final class ActivityMain2Binding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final ImageButton btnNavGraphFavoritos;

  @NonNull
  public final ImageButton btnNavGraphKits;

  @NonNull
  public final ImageButton btnUtils;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMain2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView bottomCard,
      @NonNull ImageButton btnChat, @NonNull ImageButton btnNavGraphFavoritos,
      @NonNull ImageButton btnNavGraphKits, @NonNull ImageButton btnUtils,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnChat = btnChat;
    this.btnNavGraphFavoritos = btnNavGraphFavoritos;
    this.btnNavGraphKits = btnNavGraphKits;
    this.btnUtils = btnUtils;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params, and attach is always false so
    // LayoutInflater returns the root rather than the parent. attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // id.
    missingId: {
      id = R.id.bottomCard;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ImageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnNavGraphFavoritos;
      ImageButton btnNavGraphFavoritos = ViewBindings.findChildViewById(rootView, id);
      if (btnNavGraphFavoritos == null) {
        break missingId;
      }

      id = R.id.btnNavGraphKits;
      ImageButton btnNavGraphKits = ViewBindings.findChildViewById(rootView, id);
      if (btnNavGraphKits == null) {
        break missingId;
      }

      id = R.id.btnUtils;
      ImageButton btnUtils = ViewBindings.findChildViewById(rootView, id);
      if (btnUtils == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // After all six lookups have passed, a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityMain2Binding((ConstraintLayout) rootView, bottomCard, btnChat,
          btnNavGraphFavoritos, btnNavGraphKits, btnUtils, navHostFragment);
    }
    // Converts the id to its full resource name, so the message names the missing view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
