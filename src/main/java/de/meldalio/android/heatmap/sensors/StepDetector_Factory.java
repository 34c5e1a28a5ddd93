/*
 * Supplies StepDetector instances. Each get() builds a new one from the SensorManager the provider
 * returns at that moment, then passes it through the members injector before handing it out. The
 * static create() wires both dependencies in.
 */
package de.meldalio.android.heatmap.sensors;

import android.hardware.SensorManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StepDetector_Factory implements Factory<StepDetector> {
  private final MembersInjector<StepDetector> membersInjector;

  private final Provider<SensorManager> managerProvider;

  public StepDetector_Factory(
      MembersInjector<StepDetector> membersInjector, Provider<SensorManager> managerProvider) {
    // These checks run only when Java assertions are enabled; otherwise null dependencies are
    // stored as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public StepDetector get() {
    return MembersInjectors.injectMembers(membersInjector, new StepDetector(managerProvider.get()));
  }

  public static Factory<StepDetector> create(
      MembersInjector<StepDetector> membersInjector, Provider<SensorManager> managerProvider) {
    return new StepDetector_Factory(membersInjector, managerProvider);
  }
}
