/*
 * Dagger members injector for BaseIntroActivity. It keeps three providers; injectMembers wraps the
 * presenter provider in a caching Lazy and reads the other two right away. The static inject
 * methods each set one field from a given provider.
 */
package de.meldalio.android.heatmap.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mvp.presenter.IntroSequencePresenter;
import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

public final class BaseIntroActivity_MembersInjector implements MembersInjector<BaseIntroActivity> {
  private final Provider<IntroSequencePresenter> presenterProvider;
  private final Provider<DisplayUtils> displayUtilsProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BaseIntroActivity_MembersInjector(
      Provider<IntroSequencePresenter> presenterProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {  
    // These asserts check only when Java assertions are enabled. Otherwise a null provider is
    // stored, and get on it throws later.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert displayUtilsProvider != null;
    this.displayUtilsProvider = displayUtilsProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseIntroActivity> create(
      Provider<IntroSequencePresenter> presenterProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BaseIntroActivity_MembersInjector(presenterProvider, displayUtilsProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseIntroActivity instance) {
    // Throws before any field is written, so a null instance is left untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider);
    instance.displayUtils = displayUtilsProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  public static void injectPresenter(
      BaseIntroActivity instance, Provider<IntroSequencePresenter> presenterProvider) {
    instance.presenterProvider = DoubleCheck.lazy(presenterProvider); 
  }

  public static void injectDisplayUtils(
      BaseIntroActivity instance, Provider<DisplayUtils> displayUtilsProvider) {
    instance.displayUtils = displayUtilsProvider.get();
  }

  public static void injectSharedPreferences(
      BaseIntroActivity instance, Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
