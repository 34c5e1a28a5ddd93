/*
 * Fills the presenterLazy field of a DeleteHeatMapsActivity. Both the instance method and the
 * static helper store a DoubleCheck Lazy over the provider, so each injected activity obtains its
 * presenter from the provider at most once, on the first get(). Only injectMembers rejects a null
 * activity; the static helper does no such check.
 */
package de.meldalio.android.heatmap.ui.activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import de.meldalio.android.heatmap.mvp.presenter.DeleteHeatMapsPresenter;

import javax.inject.Provider;

public final class DeleteHeatMapsActivity_MembersInjector implements MembersInjector<DeleteHeatMapsActivity> {
  private final Provider<DeleteHeatMapsPresenter> presenterProvider;

  public DeleteHeatMapsActivity_MembersInjector(Provider<DeleteHeatMapsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeleteHeatMapsActivity> create(
          Provider<DeleteHeatMapsPresenter> presenterProvider) {
    return new DeleteHeatMapsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeleteHeatMapsActivity instance) {
    // A null activity fails here with a descriptive message before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
  }

  public static void injectDeleteHeatMapsPresenter(
          DeleteHeatMapsActivity instance, Provider<DeleteHeatMapsPresenter> presenterProvider) {
    instance.presenterLazy = DoubleCheck.lazy(presenterProvider);
  }
}
