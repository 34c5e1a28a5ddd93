/*
 * Dagger members injector for FloorPlanView: it holds a DisplayUtils provider and writes a fresh
 * get() result into the view's package-visible displayUtils field each time injectMembers runs.
 */
package de.meldalio.android.heatmap.ui.view;

import dagger.MembersInjector;

import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

public final class FloorPlanView_MembersInjector implements MembersInjector<FloorPlanView> {
  private final Provider<DisplayUtils> displayUtilsProvider;

  public FloorPlanView_MembersInjector(Provider<DisplayUtils> displayUtilsProvider) {  
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
  }

  public static MembersInjector<FloorPlanView> create(Provider<DisplayUtils> displayUtilsProvider) {  
      return new FloorPlanView_MembersInjector(displayUtilsProvider);
  }

  @Override
  public void injectMembers(FloorPlanView instance) {  
    // A null target fails here with a NullPointerException instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.displayUtils = displayUtilsProvider.get();
  }

  /**
   * Static form of the same assignment, taking the provider per call and skipping the null check
   * on the instance.
   */
  public static void injectDisplayUtils(FloorPlanView instance, Provider<DisplayUtils> displayUtilsProvider) {  
    instance.displayUtils = displayUtilsProvider.get();
  }
}
