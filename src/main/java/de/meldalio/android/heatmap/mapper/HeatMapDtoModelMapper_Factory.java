/*
 * Creates HeatMapDtoModelMapper instances. get calls the no-argument constructor and then lets the
 * members injector fill the weightedPointMapper field, so each returned mapper is ready to map.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HeatMapDtoModelMapper_Factory implements Factory<HeatMapDtoModelMapper> {
  private final MembersInjector<HeatMapDtoModelMapper> membersInjector;

  public HeatMapDtoModelMapper_Factory(
      MembersInjector<HeatMapDtoModelMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HeatMapDtoModelMapper get() {
    // Without this injection step, weightedPointMapper would stay null and both map methods would
    // fail on their weighted points.
    return MembersInjectors.injectMembers(
        membersInjector, new HeatMapDtoModelMapper());
  }

  public static Factory<HeatMapDtoModelMapper> create(
      MembersInjector<HeatMapDtoModelMapper> membersInjector) {
    return new HeatMapDtoModelMapper_Factory(membersInjector);
  }
}
