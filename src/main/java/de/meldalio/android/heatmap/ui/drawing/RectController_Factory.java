/*
 * Supplies a new RectangleEditor on every get, built from a context and the display helper taken
 * from their providers.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

/**
 * Dagger factory: constructs the RectangleEditor, then runs member injection on the new instance.
 */
public final class RectController_Factory implements Factory<RectangleEditor> {
  /**
   * Fills the injected members of each RectangleEditor after it has been constructed.
   */
  private final MembersInjector<RectangleEditor> rectControllerMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<DisplayUtils> utilsProvider;

  public RectController_Factory(
      MembersInjector<RectangleEditor> rectControllerMembersInjector,
      Provider<Context> contextProvider,
      Provider<DisplayUtils> utilsProvider) {
    // These null checks run only when assertions are enabled.
    assert rectControllerMembersInjector != null;
    this.rectControllerMembersInjector = rectControllerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public RectangleEditor get() {
    // The constructor sees only its two arguments, because member injection comes after it.
    // injectMembers returns the same instance.
    return MembersInjectors.injectMembers(
        rectControllerMembersInjector,
        new RectangleEditor(contextProvider.get(), utilsProvider.get()));
  }

  public static Factory<RectangleEditor> create(
      MembersInjector<RectangleEditor> rectControllerMembersInjector,
      Provider<Context> contextProvider,
      Provider<DisplayUtils> utilsProvider) {
    // Static counterpart to the constructor.
    return new RectController_Factory(rectControllerMembersInjector, contextProvider, utilsProvider);
  }
}
