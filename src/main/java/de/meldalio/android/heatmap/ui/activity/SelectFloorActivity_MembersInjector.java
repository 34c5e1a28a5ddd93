/*
 * Fills the two injected fields of SelectFloorActivity from Providers given to the constructor or
 * to create. injectMembers wraps the presenter provider in DoubleCheck.lazy, so the presenter is
 * built on the first get() and cached, while the navigator is fetched at once. The static
 * injectSelectFloorPresenter and injectNavigator set one field each in the same way.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mvp.presenter.SelectFloorPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;

import javax.inject.Provider;

public final class SelectFloorActivity_MembersInjector implements MembersInjector<SelectFloorActivity> {
  private final Provider<SelectFloorPresenter> selectFloorPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public SelectFloorActivity_MembersInjector(
      Provider<SelectFloorPresenter> selectFloorPresenterProvider,
      Provider<Navigator> navigatorProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is kept and fails only
    // when it is used.
    assert selectFloorPresenterProvider != null;
    this.selectFloorPresenterProvider = selectFloorPresenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SelectFloorActivity> create(
      Provider<SelectFloorPresenter> selectFloorPresenterProvider,
      Provider<Navigator> navigatorProvider) {
    return new SelectFloorActivity_MembersInjector(selectFloorPresenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SelectFloorActivity instance) {
    // Rejects a null target before either field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterLazy = DoubleCheck.lazy(selectFloorPresenterProvider);
    // Fetched eagerly, so the Navigator is created during injection rather than on first use.
    instance.navigator = navigatorProvider.get();
  }

  public static void injectSelectFloorPresenter(
      SelectFloorActivity instance, Provider<SelectFloorPresenter> selectFloorPresenterProvider) {
    instance.presenterLazy = DoubleCheck.lazy(selectFloorPresenterProvider);
  }

  public static void injectNavigator(SelectFloorActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }
}
