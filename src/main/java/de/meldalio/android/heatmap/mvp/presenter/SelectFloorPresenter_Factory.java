/*
 * Creates SelectFloorPresenter instances for injection. The presenter needs no dependencies, so
 * each get() builds a new one and runs the members injector on it.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SelectFloorPresenter_Factory implements Factory<SelectFloorPresenter> {
  private final MembersInjector<SelectFloorPresenter> membersInjector;

  public SelectFloorPresenter_Factory(MembersInjector<SelectFloorPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SelectFloorPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new SelectFloorPresenter());
  }

  public static Factory<SelectFloorPresenter> create(
      MembersInjector<SelectFloorPresenter> membersInjector) {
    return new SelectFloorPresenter_Factory(membersInjector);
  }
}
