/*
 * Supplies DbFlowFloorPlanEntityMapper instances to Dagger. get builds a new mapper through its
 * package-private @Inject constructor and then runs the members injector on it, so each call
 * yields a separate instance.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DbFlowFloorPlanEntityMapper_Factory
    implements Factory<DbFlowFloorPlanEntityMapper> {
  private final MembersInjector<DbFlowFloorPlanEntityMapper> membersInjector;

  public DbFlowFloorPlanEntityMapper_Factory(
      MembersInjector<DbFlowFloorPlanEntityMapper> membersInjector) {
    // This check only runs when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DbFlowFloorPlanEntityMapper get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DbFlowFloorPlanEntityMapper());
  }

  public static Factory<DbFlowFloorPlanEntityMapper> create(
      MembersInjector<DbFlowFloorPlanEntityMapper> membersInjector) {
    return new DbFlowFloorPlanEntityMapper_Factory(membersInjector);
  }
}
