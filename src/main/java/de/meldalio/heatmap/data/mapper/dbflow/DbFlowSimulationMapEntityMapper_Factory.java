/*
 * Supplies DbFlowSimulationMapEntityMapper instances to Dagger. get creates a new mapper on each
 * call and runs the members injector on it before handing it out.
 */
package de.meldalio.heatmap.data.mapper.dbflow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DbFlowSimulationMapEntityMapper_Factory
    implements Factory<DbFlowSimulationMapEntityMapper> {
  private final MembersInjector<DbFlowSimulationMapEntityMapper> membersInjector;

  public DbFlowSimulationMapEntityMapper_Factory(
      MembersInjector<DbFlowSimulationMapEntityMapper> membersInjector) {
    // This check only runs when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DbFlowSimulationMapEntityMapper get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DbFlowSimulationMapEntityMapper());
  }

  public static Factory<DbFlowSimulationMapEntityMapper> create(
      MembersInjector<DbFlowSimulationMapEntityMapper> membersInjector) {
    return new DbFlowSimulationMapEntityMapper_Factory(membersInjector);
  }
}
