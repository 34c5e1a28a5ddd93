/*
 * Dagger factory that creates a new FloorPlanEntityDtoMapper on each get call and passes it
 * through the members injector it was built with.
 */
package de.meldalio.heatmap.data.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FloorPlanEntityDtoMapper_Factory implements Factory<FloorPlanEntityDtoMapper> {
  private final MembersInjector<FloorPlanEntityDtoMapper> membersInjector;

  public FloorPlanEntityDtoMapper_Factory(
      MembersInjector<FloorPlanEntityDtoMapper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FloorPlanEntityDtoMapper get() {
    // No caching here: each call returns a fresh mapper after member injection.
    return MembersInjectors.injectMembers(membersInjector, new FloorPlanEntityDtoMapper());
  }

  public static Factory<FloorPlanEntityDtoMapper> create(
      MembersInjector<FloorPlanEntityDtoMapper> membersInjector) {
    return new FloorPlanEntityDtoMapper_Factory(membersInjector);
  }
}
