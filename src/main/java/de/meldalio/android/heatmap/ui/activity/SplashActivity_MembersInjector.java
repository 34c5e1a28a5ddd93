/*
 * Injects SplashActivity's two fields. splashPresenter becomes a DoubleCheck Lazy over its
 * provider, so the presenter is built on the first get() and then cached, while navigator is taken
 * from its provider at once. The static inject methods set one field each from a provider the
 * caller supplies.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mvp.presenter.SplashPresenter;
import de.meldalio.android.heatmap.navigation.Navigator;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> splashPresenterProvider;

  private final Provider<Navigator> navigatorProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> splashPresenterProvider, Provider<Navigator> navigatorProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise the providers are
    // stored without checking.
    assert splashPresenterProvider != null;
    this.splashPresenterProvider = splashPresenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> splashPresenterProvider, Provider<Navigator> navigatorProvider) {
    return new SplashActivity_MembersInjector(splashPresenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target throws NullPointerException before either field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.splashPresenter = DoubleCheck.lazy(splashPresenterProvider);
    instance.navigator = navigatorProvider.get();
  }

  public static void injectSplashPresenter(
      SplashActivity instance, Provider<SplashPresenter> splashPresenterProvider) {
    // Builds a new Lazy, replacing any earlier one together with whatever presenter it had cached.
    instance.splashPresenter = DoubleCheck.lazy(splashPresenterProvider);
  }

  public static void injectNavigator(
      SplashActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }
}
