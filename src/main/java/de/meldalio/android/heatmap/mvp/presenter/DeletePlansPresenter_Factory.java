/*
 * Creates a new DeletePlansPresenter on each get call from the current value of the context
 * provider, then runs the members injector on it.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeletePlansPresenter_Factory implements Factory<DeletePlansPresenter> {
  private final MembersInjector<DeletePlansPresenter> membersInjector;

  private final Provider<Context> contextProvider;

  public DeletePlansPresenter_Factory(
      MembersInjector<DeletePlansPresenter> membersInjector, Provider<Context> contextProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null argument is stored and
    // fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeletePlansPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DeletePlansPresenter(contextProvider.get()));
  }

  /**
   * Static shortcut equivalent to the constructor.
   */
  public static Factory<DeletePlansPresenter> create(
      MembersInjector<DeletePlansPresenter> membersInjector, Provider<Context> contextProvider) {
    return new DeletePlansPresenter_Factory(membersInjector, contextProvider);
  }
}
