/*
 * Sets weightedPointMapper on a SimulationMapDtoModelMapper from a provider. The factory calls
 * this after construction, and every call takes a new value from the provider.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimulationMapDtoModelMapper_MembersInjector
    implements MembersInjector<SimulationMapDtoModelMapper> {
  private final Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider;

  public SimulationMapDtoModelMapper_MembersInjector(
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    assert weightedPointMapperProvider != null;
    this.weightedPointMapperProvider = weightedPointMapperProvider;
  }

  @Override
  public void injectMembers(SimulationMapDtoModelMapper instance) {
    // Rejects a null target with a descriptive exception before touching the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.weightedPointMapper = weightedPointMapperProvider.get();
  }

  public static MembersInjector<SimulationMapDtoModelMapper> create(
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    return new SimulationMapDtoModelMapper_MembersInjector(weightedPointMapperProvider);
  }

  /**
   * Assigns the same field without the null check, so a null instance fails on the assignment.
   */
  public static void injectWeightedPointDtoModelMapper(
      SimulationMapDtoModelMapper instance,
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    instance.weightedPointMapper = weightedPointMapperProvider.get();
  }
}
