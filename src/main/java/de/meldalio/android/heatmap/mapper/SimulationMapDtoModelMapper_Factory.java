/*
 * Builds SimulationMapDtoModelMapper instances. get runs the no-argument constructor, then applies
 * members injection to set weightedPointMapper before returning the mapper.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SimulationMapDtoModelMapper_Factory implements
    Factory<SimulationMapDtoModelMapper> {
  private final MembersInjector<SimulationMapDtoModelMapper> membersInjector;

  public SimulationMapDtoModelMapper_Factory(
      MembersInjector<SimulationMapDtoModelMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SimulationMapDtoModelMapper get() {
    // The returned mapper is the same object that was just injected.
    return MembersInjectors.injectMembers(
        membersInjector, new SimulationMapDtoModelMapper());
  }

  public static Factory<SimulationMapDtoModelMapper> create(
      MembersInjector<SimulationMapDtoModelMapper> membersInjector) {
    return new SimulationMapDtoModelMapper_Factory(membersInjector);
  }
}
