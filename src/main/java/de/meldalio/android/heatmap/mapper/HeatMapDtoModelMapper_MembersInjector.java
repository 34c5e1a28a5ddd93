/*
 * Fills the field-injected weightedPointMapper of a HeatMapDtoModelMapper. Every injection takes a
 * fresh value from the provider. The factory calls injectMembers right after constructing the
 * mapper.
 */
package de.meldalio.android.heatmap.mapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeatMapDtoModelMapper_MembersInjector
    implements MembersInjector<HeatMapDtoModelMapper> {
  private final Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider;

  public HeatMapDtoModelMapper_MembersInjector(
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    assert weightedPointMapperProvider != null;
    this.weightedPointMapperProvider = weightedPointMapperProvider;
  }

  @Override
  public void injectMembers(HeatMapDtoModelMapper instance) {
    // Fails at once with a clear message instead of a bare field access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.weightedPointMapper = weightedPointMapperProvider.get();
  }

  public static MembersInjector<HeatMapDtoModelMapper> create(
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    return new HeatMapDtoModelMapper_MembersInjector(weightedPointMapperProvider);
  }

  /**
   * Does the same assignment without the explicit null check, so a null instance fails on the
   * field write itself.
   */
  public static void injectWeightedPointDtoModelMapper(
      HeatMapDtoModelMapper instance,
      Provider<WeightedPointDtoModelMapper> weightedPointMapperProvider) {
    instance.weightedPointMapper = weightedPointMapperProvider.get();
  }
}
