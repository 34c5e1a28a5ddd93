/*
 * Sets the injected fields of a MainOptionsActivity from four providers. The presenter and the
 * floor plan interactor are wrapped as lazy values, so each is created at its first get() and then
 * reused. The file utilities and the navigator are obtained at injection time. create() and the
 * constructor only keep the providers; injectMembers sets all four fields, and each static inject
 * method sets one of them.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.mvp.presenter.MainOptionsPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;
import de.meldalio.heatmap.domain.interactor.floorplan.GetAllFloorPlans;

import javax.inject.Provider;

public final class MainOptionsActivity_MembersInjector implements MembersInjector<MainOptionsActivity> {
  private final Provider<MainOptionsPresenter> presenterLazyProvider;

  private final Provider<GetAllFloorPlans> getAllFloorPlansLazyProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<Navigator> navigatorProvider;

  public MainOptionsActivity_MembersInjector(
      Provider<MainOptionsPresenter> presenterLazyProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansLazyProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<Navigator> navigatorProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null provider is kept and
    // fails only when it is used.
    assert presenterLazyProvider != null;
    this.presenterLazyProvider = presenterLazyProvider;
    assert getAllFloorPlansLazyProvider != null;
    this.getAllFloorPlansLazyProvider = getAllFloorPlansLazyProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<MainOptionsActivity> create(
      Provider<MainOptionsPresenter> presenterLazyProvider,
      Provider<GetAllFloorPlans> getAllFloorPlansLazyProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<Navigator> navigatorProvider) {
    return new MainOptionsActivity_MembersInjector(
        presenterLazyProvider, getAllFloorPlansLazyProvider, fileUtilsProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(MainOptionsActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider only on the first get() and returns that same object on
    // every later get().
    instance.presenterLazy = DoubleCheck.lazy(presenterLazyProvider);
    instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansLazyProvider);
    // get() is called now, so these two objects are created during injection, not when first used.
    instance.fileUtils = fileUtilsProvider.get();
    instance.navigator = navigatorProvider.get();
  }

  /**
   * Each static method sets a single field. It wraps or calls the provider passed in each time, so
   * a repeated call replaces the earlier value.
   */
  public static void injectPresenterLazy(
      MainOptionsActivity instance, Provider<MainOptionsPresenter> presenterLazyProvider) {
    instance.presenterLazy = DoubleCheck.lazy(presenterLazyProvider);
  }

  public static void injectGetAllFloorPlansLazy(
      MainOptionsActivity instance, Provider<GetAllFloorPlans> getAllFloorPlansLazyProvider) {
    instance.getAllFloorPlansLazy = DoubleCheck.lazy(getAllFloorPlansLazyProvider);
  }

  public static void injectFileUtils(
      MainOptionsActivity instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }

  public static void injectNavigator(
      MainOptionsActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }
}
