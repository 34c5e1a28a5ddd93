/*
 * Lets the user build a stack of floor icons and then continue to measurements with a floor plan
 * model. The model arrives as a Parceler-wrapped intent extra. On recreation it is read from the
 * saved state first, and onSaveInstanceState writes it back under the same key. Up and down clicks
 * pass the icon spacing in pixels to the presenter, which drives the anonymous SelectFloorViewImpl
 * to add, reposition and remove ImageViews in floorsContainer and to refresh the info text. Dagger
 * fills presenterLazy and navigator through injectViewComponent, and the base class gets the
 * presenter from initPresenter.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseActivityMVP;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.databinding.ActivitySelectFloorBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.mvp.impl.SelectFloorViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.SelectFloorPresenter;
import de.meldalio.android.heatmap.mvp.view.SelectFloorView;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class SelectFloorActivity
    extends BaseDaggerActivity<SelectFloorView, SelectFloorPresenter, ActivitySelectFloorBinding>
    implements BaseActivityMVP.HasExpandedToolbarWithSubtitle {

  /**
   * Static, so every instance shares it; it is set by the most recent getCallingIntent call
   * instead of being carried in the intent. It is true unless the caller context is a
   * PredefinedPlanActivity, and getUpNavResource reads it.
   */
  private static boolean showCloseIcon;

  @Inject
  Lazy<SelectFloorPresenter> presenterLazy;

  @Inject
  Navigator navigator;

  /**
   * Null until onCreate finds it in the saved state or the intent; while it stays null,
   * onContinueClick only logs a warning.
   */
  @Nullable
  private FloorPlanModel floorPlanModel;

  @NonNull
  public static Intent getCallingIntent(Context context, FloorPlanModel model) {
    final Intent intent = new Intent(context, SelectFloorActivity.class);
    // The key string here must match the one read in onCreate and the one written in
    // onSaveInstanceState.
    intent.putExtra("key_floor_plan_model", Parcels.wrap(model));
    showCloseIcon = !(context instanceof PredefinedPlanActivity);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state is read first, so a recreated activity keeps the model it saved; the intent is
    // consulted only when that yields nothing.
    if (savedInstanceState != null) {
      Parcelable floorPlanModelParcel = savedInstanceState.getParcelable("key_floor_plan_model");
      if (floorPlanModelParcel != null) {
        floorPlanModel = Parcels.unwrap(floorPlanModelParcel);
      }
    }

    if (floorPlanModel == null && getIntent() != null) {
      Parcelable floorPlanModelParcel = getIntent().getParcelableExtra("key_floor_plan_model");
      if (floorPlanModelParcel != null) {
        floorPlanModel = Parcels.unwrap(floorPlanModelParcel);
        Timber.d("initialization(): floorPlanModel=" + floorPlanModel);
      } else {
        Timber.w("initialization(): failed to retrieve floorPlanModel from intent!");
      }
    }
  }

  @Override
  protected void injectViewComponent(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Nothing is saved when the model is null, so after recreation the parcel lookup returns null
    // and onCreate falls back to the intent.
    if (floorPlanModel != null) {
      outState.putParcelable("key_floor_plan_model", Parcels.wrap(floorPlanModel));
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  protected @NonNull SelectFloorView initView() {
    return new SelectFloorViewImpl(this) {

      @Override
      public void addFloorDownwards(int topMarginPx) {
        ImageView img = new ImageView(SelectFloorActivity.this);

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            getResources().getDimensionPixelSize(R.dimen.select_floor_floor_icon_width),
            getResources().getDimensionPixelSize(R.dimen.select_floor_floor_icon_height));
        lp.topMargin = topMarginPx;

        ((ImageView) binding.floorsContainer.getChildAt(0)).setImageResource(R.drawable.ic_floor);
        img.setImageResource(R.drawable.ic_router_floor);

        // Inserted at index 0, so every existing child's index rises by one; the vertical position
        // comes from lp.topMargin, not from the child order.
        binding.floorsContainer.addView(img, 0, lp);
      }

      @Override
      public void addFloorUpwards(int topMarginPx) {
        ImageView img = new ImageView(SelectFloorActivity.this);

        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            getResources().getDimensionPixelSize(R.dimen.select_floor_floor_icon_width),
            getResources().getDimensionPixelSize(R.dimen.select_floor_floor_icon_height));
        lp.topMargin = topMarginPx;

        img.setImageResource(R.drawable.ic_floor);

        // Also inserted at index 0; indexes later passed to setFloorAddedTopMargin or removeFloor
        // refer to the order after this shift.
        binding.floorsContainer.addView(img, 0, lp);
      }

      @Override
      public void setFloorsContainerHeight(int heightPx) {
        // Casts to ConstraintLayout params, so floorsContainer has to sit directly in a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.floorsContainer.getLayoutParams();
        lp.height = heightPx;
        binding.floorsContainer.setLayoutParams(lp);
      }

      @Override
      public void setFloorAddedTopMargin(int floorViewIdx, int topMarginPx) {
        // Changes the existing params object of the child at floorViewIdx in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.floorsContainer.getChildAt(floorViewIdx).getLayoutParams();
        lp.topMargin = topMarginPx;
      }

      @Override
      public void removeFloor(int floorViewIdx) {
        binding.floorsContainer.removeViewAt(floorViewIdx);
      }

      @Override
      public int getFloorsCount() {
        return binding.floorsContainer.getChildCount();
      }

      @Override
      public int getFloorsContainerMeasuredHeight() {
        // Returns the last measured height, which is 0 until the container has been measured.
        return binding.floorsContainer.getMeasuredHeight();
      }

      @Override
      public void refreshFloorAddedInfoText(boolean added) {
        String infoText = "";
        String floorCounterText;
        int floorCount = binding.floorsContainer.getChildCount();

        // One child means only the starting floor is present. Otherwise the counter text comes
        // from floor_added_counter at floorCount - 2; for example, 3 children give index 1, the
        // array's second entry. The added flag chooses the higher or lower wording.
        if (floorCount == 1) {
          infoText = getString(R.string.no_one_floor_added);
        } else {
          String[] floorAddedCounterArray = getResources().getStringArray(R.array.floor_added_counter);
          floorCounterText = floorAddedCounterArray[floorCount - 2]; // !ATTENTION! Possible index out of bounds
          String floorAddedText;
          if (added) {
            floorAddedText = getString(R.string.floor_added_higher);
          } else {
            floorAddedText = getString(R.string.floor_added_lower);
          }

          infoText = floorCounterText + " " + floorAddedText;
        }

        binding.floorAddedInfoText.setText(infoText);
      }
    };
  }

  @Override
  protected Lazy<SelectFloorPresenter> initPresenter() {
    return presenterLazy;
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_select_floor;
  }

  @Override
  public int getUpNavResource() {
    // Close icon when opened from anything other than PredefinedPlanActivity, back arrow
    // otherwise.
    return showCloseIcon ? R.drawable.ic_close_black : R.drawable.ic_back_arrow;
  }

  @Override
  public String getAnalyticsContentID() {
    return null;
  }

  @Override
  public String getToolbarId() {
    return "toolbar_view";
  }

  @Override
  public String getToolbarSubtitle() {
    return "SelectFloorActivitySubtitle";
  }

  @Override
  public String getToolbarTitle() {
    return "SelectFloorActivityTitle";
  }

  //////////////////////////////////////////////////////////////////////////////
  ////                          EVENT HANDLERS                              ////
  //////////////////////////////////////////////////////////////////////////////

  public void onDownwardsClick(View view) {
    // Both click handlers pass the same spacing between icons in pixels, leaving the margin
    // arithmetic to the presenter.
    presenter.downwardsClick(getResources().getDimensionPixelSize(R.dimen.select_floor_distance_betwwen_icons));
  }

  public void onUpwardsClick(View view) {
    presenter.upwardsClick(getResources().getDimensionPixelSize(R.dimen.select_floor_distance_betwwen_icons));
  }

  public void onContinueClick(View view) {
    if (floorPlanModel == null) {
      Timber.w("onContinueClick(): Invalid floor plan!");
    } else {
      // The model is wrapped again with Parceler before being handed to the navigator.
      navigator.toMeasurements(this, Parcels.wrap(floorPlanModel));
    }
  }
}
