/*
 * Builds FloorPlanDtoModelMapper instances for injection. get calls the constructor with the
 * ShapeDtoModelMapper from its provider, then runs the members injector on the result. Each get
 * call creates a new mapper.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FloorPlanDtoModelMapper_Factory implements Factory<FloorPlanDtoModelMapper> {
  private final MembersInjector<FloorPlanDtoModelMapper> membersInjector;
  
  private final Provider<ShapeDtoModelMapper> shapeMapperProvider;
  
  public FloorPlanDtoModelMapper_Factory(MembersInjector<FloorPlanDtoModelMapper> membersInjector, Provider<ShapeDtoModelMapper> shapeMapperProvider) {
    // These null checks only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert shapeMapperProvider != null;
    this.shapeMapperProvider = shapeMapperProvider;
  }
  
  @Override
  public FloorPlanDtoModelMapper get() {
    // The constructor dependency is resolved first. Members injection then runs on the finished
    // object, and injectMembers returns that same object.
    return MembersInjectors.injectMembers(this.membersInjector, new FloorPlanDtoModelMapper(this.shapeMapperProvider.get()));
  }
  
  public static Factory<FloorPlanDtoModelMapper> create(MembersInjector<FloorPlanDtoModelMapper> membersInjector, Provider<ShapeDtoModelMapper> shapeMapperProvider) {
    return new FloorPlanDtoModelMapper_Factory(membersInjector, shapeMapperProvider);
  }
}
