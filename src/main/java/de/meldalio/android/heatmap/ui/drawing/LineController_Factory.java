/*
 * Dagger provider for LineController. Each get constructs one from a context and the display
 * helper, then runs member injection on it. Injected members are therefore filled only after the
 * constructor has returned.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

public final class LineController_Factory implements Factory<LineController> {
  /**
   * Fills the injected members of each LineController after it has been constructed.
   */
  private final MembersInjector<LineController> lineControllerMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<DisplayUtils> utilsProvider;

  public LineController_Factory(
      MembersInjector<LineController> lineControllerMembersInjector,
      Provider<Context> contextProvider,
      Provider<DisplayUtils> utilsProvider) {
    // These null checks run only when assertions are enabled.
    assert lineControllerMembersInjector != null;
    this.lineControllerMembersInjector = lineControllerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public LineController get() {
    // Construction comes first, so the LineController constructor cannot use any member-injected
    // field.
    return MembersInjectors.injectMembers(
        lineControllerMembersInjector, new LineController(contextProvider.get(), utilsProvider.get()));
  }

  public static Factory<LineController> create(
      MembersInjector<LineController> lineControllerMembersInjector,
      Provider<Context> contextProvider,
      Provider<DisplayUtils> utilsProvider) {
    // Static counterpart to the constructor that wraps all three providers.
    return new LineController_Factory(lineControllerMembersInjector, contextProvider, utilsProvider);
  }
}
