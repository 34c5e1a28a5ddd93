/*
 * Rx Action that binds a simulation map repository to a raw list at creation and, on each run,
 * forwards the same list to the repository's shareFloorPlans.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Action;

import java.util.List;

final class SimulationMapListAction implements Action {

    private final SimulationMapRepositoryImpl repository;

    private final List simulationMaps;

    private SimulationMapListAction(SimulationMapRepositoryImpl repository,
                                    List simulationMaps) {
        this.repository = repository;
        this.simulationMaps = simulationMaps;
    }

    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static Action create(SimulationMapRepositoryImpl repository, List simulationMaps) {
        return new SimulationMapListAction(repository, simulationMaps);
    }

    @Override
    public void run() throws Exception {
        repository.shareFloorPlans(simulationMaps);
    }

}
