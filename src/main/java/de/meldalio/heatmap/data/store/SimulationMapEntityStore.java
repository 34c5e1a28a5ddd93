package de.meldalio.heatmap.data.store;

import de.meldalio.heatmap.data.entity.SimulationMapEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface for the abstraction of a simulationMap entity store. Each store will have its corresponding
 * {@link SimulationMapEntity} structure, so this interface marks the main api of the store.
 *
 */
public interface SimulationMapEntityStore extends EntityStore {

    /**
     * Save the simulation map
     * @param simulationMapEntity SimulationMapEntity to be created
     */
    Observable<Long> saveSimulationMap(SimulationMapEntity simulationMapEntity);

    /**
     * Deletes one simulation map
     * @param simulationMapEntity SimulationMapEntity to be deleted
     * @return Boolean depending on if the simulation map was deleted
     */
    Observable<Boolean> deleteSimulationMap(SimulationMapEntity simulationMapEntity);

    /**
     * Deletes a list of simulation maps
     * @param simulationMaps List of simulationMaps to be deleted
     */
    Completable deleteSimulationMaps(List<SimulationMapEntity> simulationMaps);

    /**
     * Edit simulationMapEntity
     * @param simulationMapEntity SimulationMapEntity to be edited
     * @return Boolean depending on if the simulation map was edited or not
     */
    Observable<Boolean> editSimulationMap(SimulationMapEntity simulationMapEntity);

    /**
     * Returns a list of simulationMaps for one floorPlan
     * @param floorPlanId FloorPlanEntity id of the simulation maps
     * @return Single simulation maps structure
     */
    Single<List<SimulationMapEntity>> getSimulationMapsForAFloorPlan(long floorPlanId);

}
