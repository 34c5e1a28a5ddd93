/*
 * Creates MainOptionsPresenter instances. get() calls the no-argument constructor and then applies
 * members injection, which is the only dependency this factory holds; create just wraps the
 * injector.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainOptionsPresenter_Factory implements Factory<MainOptionsPresenter> {
  private final MembersInjector<MainOptionsPresenter> membersInjector;

  public MainOptionsPresenter_Factory(MembersInjector<MainOptionsPresenter> membersInjector) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MainOptionsPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MainOptionsPresenter());
  }

  public static Factory<MainOptionsPresenter> create(MembersInjector<MainOptionsPresenter> membersInjector) {
    return new MainOptionsPresenter_Factory(membersInjector);
  }
}
