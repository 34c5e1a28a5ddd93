/*
 * Dagger Factory that builds TooltipView through its three-argument constructor, taking the
 * Context, AttributeSet and style value from providers and then applying the members injector to
 * the new instance.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.util.AttributeSet;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TooltipView_Factory implements Factory<TooltipView> {
  /**
   * Applied after construction, so injected members are set only once the constructor, including
   * setupViews, has finished.
   */
  private final MembersInjector<TooltipView> tooltipViewMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AttributeSet> attrsProvider;
  private final Provider<Integer> defStyleProvider;

  public TooltipView_Factory(
    MembersInjector<TooltipView> tooltipViewMembersInjector,
    Provider<Context> contextProvider,
    Provider<AttributeSet> attrsProvider,
    Provider<Integer> defStyleProvider) {
    // These assertions reject null dependencies only when the JVM runs with assertions enabled.
    assert tooltipViewMembersInjector != null;
    this.tooltipViewMembersInjector = tooltipViewMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert attrsProvider != null;
    this.attrsProvider = attrsProvider;
    assert defStyleProvider != null;
    this.defStyleProvider = defStyleProvider;
  }

  @Override
  public TooltipView get() {
    // Each get() call builds a new TooltipView; no instance is cached.
    return MembersInjectors.injectMembers(
      tooltipViewMembersInjector,
      new TooltipView(contextProvider.get(), attrsProvider.get(), defStyleProvider.get()));
  }

  /**
   * Static entry point that simply calls the constructor with the same four arguments.
   */
  public static Factory<TooltipView> create(
      MembersInjector<TooltipView> tooltipViewMembersInjector,
      Provider<Context> contextProvider,
      Provider<AttributeSet> attrsProvider,
      Provider<Integer> defStyleProvider) {
    return new TooltipView_Factory(
        tooltipViewMembersInjector, contextProvider, attrsProvider, defStyleProvider);
  }
}
