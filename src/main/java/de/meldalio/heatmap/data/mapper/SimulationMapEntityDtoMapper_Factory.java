/*
 * Dagger factory that creates a new SimulationMapEntityDtoMapper on each get call and passes it
 * through the members injector it was built with.
 */
package de.meldalio.heatmap.data.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SimulationMapEntityDtoMapper_Factory implements Factory<SimulationMapEntityDtoMapper> {
  private final MembersInjector<SimulationMapEntityDtoMapper> membersInjector;

  public SimulationMapEntityDtoMapper_Factory(
      MembersInjector<SimulationMapEntityDtoMapper> membersInjector) {
    // With assertions enabled, a null injector fails here at construction rather than later inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SimulationMapEntityDtoMapper get() {
    // Every call creates a new mapper; any caching would have to come from the component using
    // this factory.
    return MembersInjectors.injectMembers(membersInjector, new SimulationMapEntityDtoMapper());
  }

  public static Factory<SimulationMapEntityDtoMapper> create(
      MembersInjector<SimulationMapEntityDtoMapper> membersInjector) {
    return new SimulationMapEntityDtoMapper_Factory(membersInjector);
  }
}
