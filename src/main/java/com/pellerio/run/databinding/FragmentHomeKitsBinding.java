/*
 * Holds typed references to the views of the fragment_home_kits layout: four RecyclerView
 * carousels, four image and text item pairs, a ViewPager2 and a nested view-mode toggle binding.
 * Callers get an instance from either inflate overload or from bind on a view that is already
 * inflated, and both inflate paths end in bind. bind looks up every required child by id in a
 * fixed order and either returns a fully populated binding or throws, so a returned instance never
 * holds a null field. All references are final and are set once, in the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pellerio.run.R;

public final class FragmentHomeKitsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout only after every child is found, so
   * a root of another type throws ClassCastException at the very end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carouselRecyclerConcept;

  @NonNull
  public final RecyclerView carouselRecyclerEquipos;

  @NonNull
  public final RecyclerView carouselRecyclerEspecial;

  @NonNull
  public final RecyclerView carouselRecyclerPaises;

  @NonNull
  public final ImageView imgItem1;

  @NonNull
  public final ImageView imgItem2;

  @NonNull
  public final ImageView imgItem3;

  @NonNull
  public final ImageView imgItem4;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  /**
   * Typed as a nested binding rather than a View: bind passes the found view to
   * LayoutViewModeToggleBinding.bind and stores what that returns.
   */
  @NonNull
  public final LayoutViewModeToggleBinding viewModeToggle;

  @NonNull
  public final ViewPager2 viewPagerCarousel;

  /**
   * Private, so instances come only from bind, which has already checked every argument before it
   * is stored.
   */
  private FragmentHomeKitsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView carouselRecyclerConcept, @NonNull RecyclerView carouselRecyclerEquipos,
      @NonNull RecyclerView carouselRecyclerEspecial,
      @NonNull RecyclerView carouselRecyclerPaises, @NonNull ImageView imgItem1,
      @NonNull ImageView imgItem2, @NonNull ImageView imgItem3, @NonNull ImageView imgItem4,
      @NonNull TextView tvItem1, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull TextView tvItem4, @NonNull LayoutViewModeToggleBinding viewModeToggle,
      @NonNull ViewPager2 viewPagerCarousel) {
    this.rootView = rootView;
    this.carouselRecyclerConcept = carouselRecyclerConcept;
    this.carouselRecyclerEquipos = carouselRecyclerEquipos;
    this.carouselRecyclerEspecial = carouselRecyclerEspecial;
    this.carouselRecyclerPaises = carouselRecyclerPaises;
    this.imgItem1 = imgItem1;
    this.imgItem2 = imgItem2;
    this.imgItem3 = imgItem3;
    this.imgItem4 = imgItem4;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.viewModeToggle = viewModeToggle;
    this.viewPagerCarousel = viewPagerCarousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeKitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeKitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Passing parent
    // still lets the inflater build layout params for the root, and the manual addView below does
    // the attaching, so the View handed to bind is always the layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_home_kits, parent, false);
    // If attachToParent is true and parent is null, the call reaches parent.addView and throws
    // NullPointerException, so a parent must be supplied whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeKitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found; only a full pass reaches the return inside the block.
    missingId: {
      // id is reassigned before every lookup because the code after the block reads it to name the
      // missing view.
      id = R.id.carouselRecyclerConcept;
      RecyclerView carouselRecyclerConcept = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerConcept == null) {
        break missingId;
      }

      id = R.id.carouselRecyclerEquipos;
      RecyclerView carouselRecyclerEquipos = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerEquipos == null) {
        break missingId;
      }

      id = R.id.carouselRecyclerEspecial;
      RecyclerView carouselRecyclerEspecial = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerEspecial == null) {
        break missingId;
      }

      id = R.id.carouselRecyclerPaises;
      RecyclerView carouselRecyclerPaises = ViewBindings.findChildViewById(rootView, id);
      if (carouselRecyclerPaises == null) {
        break missingId;
      }

      id = R.id.imgItem1;
      ImageView imgItem1 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem1 == null) {
        break missingId;
      }

      id = R.id.imgItem2;
      ImageView imgItem2 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem2 == null) {
        break missingId;
      }

      id = R.id.imgItem3;
      ImageView imgItem3 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem3 == null) {
        break missingId;
      }

      id = R.id.imgItem4;
      ImageView imgItem4 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem4 == null) {
        break missingId;
      }

      id = R.id.tvItem1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tvItem3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tvItem4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.viewModeToggle;
      // Found as a plain View because it is the root of an included layout, which is wrapped in
      // its own binding on the next step.
      View viewModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (viewModeToggle == null) {
        break missingId;
      }
      // The nested bind runs right away, before viewPagerCarousel is searched, so any exception it
      // throws surfaces ahead of a missing viewPagerCarousel.
      LayoutViewModeToggleBinding binding_viewModeToggle = LayoutViewModeToggleBinding.bind(viewModeToggle);

      id = R.id.viewPagerCarousel;
      ViewPager2 viewPagerCarousel = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCarousel == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast to LinearLayout is the only
      // check on the root's type.
      return new FragmentHomeKitsBinding((LinearLayout) rootView, carouselRecyclerConcept,
          carouselRecyclerEquipos, carouselRecyclerEspecial, carouselRecyclerPaises, imgItem1,
          imgItem2, imgItem3, imgItem4, tvItem1, tvItem2, tvItem3, tvItem4, binding_viewModeToggle,
          viewPagerCarousel);
    }
    // Turns the numeric id into its full resource name, e.g. "com.pellerio.run:id/imgItem3", so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never need a null check on the result of
    // bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
