/*
 * Supplies StepCounter instances. Each get() builds a new one from the SensorManager the provider
 * returns at that moment, then passes it through the members injector before handing it out. The
 * static create() wires both dependencies in.
 */
package de.meldalio.android.heatmap.sensors;

import android.hardware.SensorManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StepCounter_Factory implements Factory<StepCounter> {
  private final MembersInjector<StepCounter> membersInjector;

  private final Provider<SensorManager> managerProvider;

  public StepCounter_Factory(
      MembersInjector<StepCounter> membersInjector, Provider<SensorManager> managerProvider) {
    // These checks run only when Java assertions are enabled; otherwise null dependencies are
    // stored as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public StepCounter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new StepCounter(managerProvider.get()));
  }

  public static Factory<StepCounter> create(
      MembersInjector<StepCounter> membersInjector, Provider<SensorManager> managerProvider) {
    return new StepCounter_Factory(membersInjector, managerProvider);
  }
}
