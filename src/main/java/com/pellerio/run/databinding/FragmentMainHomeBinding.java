/*
 * Binds the fragment_main_home layout. Its FrameLayout root has children that include a carousel
 * card, a ViewPager2, a dots row, four section headers each paired with a RecyclerView, a
 * SceneView renderer, and splash views: an overlay, a progress bar, a message and a counter. Each
 * header is an included layout, so bind finds its root view and immediately wraps it in a
 * LayoutSectionHeaderBinding. bind walks the seventeen ids in declaration order and stops at the
 * first absent one, throwing with that id's resource name; only a complete pass builds the
 * binding. Both inflate overloads end in bind, so this all-or-nothing rule holds however the
 * binding is made.
 */
package com.pellerio.run.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pellerio.run.R;
import com.google.android.material.card.MaterialCardView;

import io.github.sceneview.SceneView;

public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView carouselCard;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout dotsIndicator;

  /**
   * The four header fields share one binding type, but each wraps the view found under a different
   * id.
   */
  @NonNull
  public final LayoutSectionHeaderBinding headerConcept;

  @NonNull
  public final LayoutSectionHeaderBinding headerCountry;

  @NonNull
  public final LayoutSectionHeaderBinding headerLeague;

  @NonNull
  public final LayoutSectionHeaderBinding headerSpecial;

  @NonNull
  public final RecyclerView recyclerConcept;

  @NonNull
  public final RecyclerView recyclerCountry;

  @NonNull
  public final RecyclerView recyclerLeague;

  @NonNull
  public final RecyclerView recyclerSpecial;

  @NonNull
  public final SceneView sceneViewRenderer;

  @NonNull
  public final TextView splashCounter;

  @NonNull
  public final TextView splashMessage;

  @NonNull
  public final FrameLayout splashOverlay;

  @NonNull
  public final ProgressBar splashProgress;

  @NonNull
  public final ViewPager2 viewPagerCarousel;

  /**
   * Receives the wrapped header bindings, not the raw header views, so each raw header view is
   * reachable only through that binding's getRoot().
   */
  private FragmentMainHomeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView carouselCard, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout dotsIndicator, @NonNull LayoutSectionHeaderBinding headerConcept,
      @NonNull LayoutSectionHeaderBinding headerCountry,
      @NonNull LayoutSectionHeaderBinding headerLeague,
      @NonNull LayoutSectionHeaderBinding headerSpecial, @NonNull RecyclerView recyclerConcept,
      @NonNull RecyclerView recyclerCountry, @NonNull RecyclerView recyclerLeague,
      @NonNull RecyclerView recyclerSpecial, @NonNull SceneView sceneViewRenderer,
      @NonNull TextView splashCounter, @NonNull TextView splashMessage,
      @NonNull FrameLayout splashOverlay, @NonNull ProgressBar splashProgress,
      @NonNull ViewPager2 viewPagerCarousel) {
    this.rootView = rootView;
    this.carouselCard = carouselCard;
    this.contentRoot = contentRoot;
    this.dotsIndicator = dotsIndicator;
    this.headerConcept = headerConcept;
    this.headerCountry = headerCountry;
    this.headerLeague = headerLeague;
    this.headerSpecial = headerSpecial;
    this.recyclerConcept = recyclerConcept;
    this.recyclerCountry = recyclerCountry;
    this.recyclerLeague = recyclerLeague;
    this.recyclerSpecial = recyclerSpecial;
    this.sceneViewRenderer = sceneViewRenderer;
    this.splashCounter = splashCounter;
    this.splashMessage = splashMessage;
    this.splashOverlay = splashOverlay;
    this.splashProgress = splashProgress;
    this.viewPagerCarousel = viewPagerCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the View passed to bind is the FrameLayout
    // root even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup failure breaks out of this labeled block with id set to the failing id; the
    // return at the end of the block is reached only when all seventeen lookups succeed.
    missingId: {
      id = R.id.carouselCard;
      MaterialCardView carouselCard = ViewBindings.findChildViewById(rootView, id);
      if (carouselCard == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      LinearLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.headerConcept;
      // Fetched as a plain View because only its nested binding is stored; the next step wraps it
      // before headerCountry is searched.
      View headerConcept = ViewBindings.findChildViewById(rootView, id);
      if (headerConcept == null) {
        break missingId;
      }
      // Wrapping happens in the middle of the sequence, so the nested bind runs on headerConcept
      // before any later id is checked, and an exception from it surfaces ahead of, for example, a
      // missing recyclerConcept.
      LayoutSectionHeaderBinding binding_headerConcept = LayoutSectionHeaderBinding.bind(headerConcept);

      id = R.id.headerCountry;
      View headerCountry = ViewBindings.findChildViewById(rootView, id);
      if (headerCountry == null) {
        break missingId;
      }
      LayoutSectionHeaderBinding binding_headerCountry = LayoutSectionHeaderBinding.bind(headerCountry);

      id = R.id.headerLeague;
      View headerLeague = ViewBindings.findChildViewById(rootView, id);
      if (headerLeague == null) {
        break missingId;
      }
      LayoutSectionHeaderBinding binding_headerLeague = LayoutSectionHeaderBinding.bind(headerLeague);

      id = R.id.headerSpecial;
      View headerSpecial = ViewBindings.findChildViewById(rootView, id);
      if (headerSpecial == null) {
        break missingId;
      }
      // This is the last of the four headers. After it, the recyclers are checked in the order
      // Concept, Country, League, Special, matching the order of the headers.
      LayoutSectionHeaderBinding binding_headerSpecial = LayoutSectionHeaderBinding.bind(headerSpecial);

      id = R.id.recyclerConcept;
      RecyclerView recyclerConcept = ViewBindings.findChildViewById(rootView, id);
      if (recyclerConcept == null) {
        break missingId;
      }

      id = R.id.recyclerCountry;
      RecyclerView recyclerCountry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountry == null) {
        break missingId;
      }

      id = R.id.recyclerLeague;
      RecyclerView recyclerLeague = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeague == null) {
        break missingId;
      }

      id = R.id.recyclerSpecial;
      RecyclerView recyclerSpecial = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSpecial == null) {
        break missingId;
      }

      id = R.id.sceneViewRenderer;
      // The generic lookup assigns whatever view has this id, so that element must be a SceneView;
      // any other View type fails here with ClassCastException.
      SceneView sceneViewRenderer = ViewBindings.findChildViewById(rootView, id);
      if (sceneViewRenderer == null) {
        break missingId;
      }

      id = R.id.splashCounter;
      TextView splashCounter = ViewBindings.findChildViewById(rootView, id);
      if (splashCounter == null) {
        break missingId;
      }

      id = R.id.splashMessage;
      TextView splashMessage = ViewBindings.findChildViewById(rootView, id);
      if (splashMessage == null) {
        break missingId;
      }

      id = R.id.splashOverlay;
      // Checked after splashCounter and splashMessage, so if those two and splashOverlay are all
      // absent, the exception names splashCounter, the first one checked.
      FrameLayout splashOverlay = ViewBindings.findChildViewById(rootView, id);
      if (splashOverlay == null) {
        break missingId;
      }

      id = R.id.splashProgress;
      ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      id = R.id.viewPagerCarousel;
      ViewPager2 viewPagerCarousel = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCarousel == null) {
        break missingId;
      }

      // The cast to FrameLayout is the only type check on the root, and it runs after every child
      // has been found.
      return new FragmentMainHomeBinding((FrameLayout) rootView, carouselCard, contentRoot,
          dotsIndicator, binding_headerConcept, binding_headerCountry, binding_headerLeague,
          binding_headerSpecial, recyclerConcept, recyclerCountry, recyclerLeague, recyclerSpecial,
          sceneViewRenderer, splashCounter, splashMessage, splashOverlay, splashProgress,
          viewPagerCarousel);
    }
    // Reports the full resource name, e.g. "com.pellerio.run:id/splashOverlay".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a mismatch between layout and binding shows up at bind time rather than
    // as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
