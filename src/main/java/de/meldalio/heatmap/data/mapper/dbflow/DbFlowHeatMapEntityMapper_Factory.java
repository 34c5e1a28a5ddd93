/*
 * Supplies DbFlowHeatMapEntityMapper instances to Dagger. get constructs a fresh mapper, which
 * builds its own Gson, and then applies the members injector before returning it.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DbFlowHeatMapEntityMapper_Factory
    implements Factory<DbFlowHeatMapEntityMapper> {
  private final MembersInjector<DbFlowHeatMapEntityMapper> membersInjector;

  public DbFlowHeatMapEntityMapper_Factory(
      MembersInjector<DbFlowHeatMapEntityMapper> membersInjector) {
    // This check only runs when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DbFlowHeatMapEntityMapper get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DbFlowHeatMapEntityMapper());
  }

  public static Factory<DbFlowHeatMapEntityMapper> create(
      MembersInjector<DbFlowHeatMapEntityMapper> membersInjector) {
    return new DbFlowHeatMapEntityMapper_Factory(membersInjector);
  }
}
