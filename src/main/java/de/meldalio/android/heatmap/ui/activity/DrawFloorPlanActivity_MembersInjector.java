/*
 * Fills the injectable fields of a DrawFloorPlanActivity from three Providers that the constructor
 * or create() only stores. injectMembers does the work: the presenter is wrapped with
 * DoubleCheck.lazy, so it is built on the first get() and then reused, while navigator and
 * fileUtils are fetched at once. The static inject methods each set a single field from a provider
 * the caller passes in.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.mvp.presenter.DrawFloorPlanPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;

import javax.inject.Provider;

public final class DrawFloorPlanActivity_MembersInjector implements MembersInjector<DrawFloorPlanActivity> {
  private final Provider<DrawFloorPlanPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public DrawFloorPlanActivity_MembersInjector(
      Provider<DrawFloorPlanPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileUtils> fileUtilsProvider) {
    // These checks run only when assertions are enabled; without them a null provider is stored
    // and fails only when injectMembers calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  public static MembersInjector<DrawFloorPlanActivity> create(
      Provider<DrawFloorPlanPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new DrawFloorPlanActivity_MembersInjector(
        presenterProvider, navigatorProvider, fileUtilsProvider);
  }

  @Override
  public void injectMembers(DrawFloorPlanActivity instance) {
    // A null instance is rejected before any provider is touched, so no dependency gets created
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection gets its own Lazy, so the presenter provider is not called until the activity
    // first asks for the presenter.
    instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
    instance.navigator = navigatorProvider.get();
    instance.fileUtils = fileUtilsProvider.get();
  }

  /**
   * Sets presenterLazy exactly as injectMembers does, but without the null check on instance.
   */
  public static void injectCreateFloorPlanPresenter(
      DrawFloorPlanActivity instance, Provider<DrawFloorPlanPresenter> presenterProvider) {
    instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
  }

  public static void injectNavigator(
      DrawFloorPlanActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }

  public static void injectFileUtils(
      DrawFloorPlanActivity instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }
}
