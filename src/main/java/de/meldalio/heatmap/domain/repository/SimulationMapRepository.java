package de.meldalio.heatmap.domain.repository;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.SimulationMapDto;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface for {@link SimulationMapDto} repositories.
 */

public interface SimulationMapRepository extends Repository {
    /**
     * saves simulation for a floorDto
     *
     * @param map simulation to save
     */
    Observable<Long> saveSimulationMap(SimulationMapDto map, Messenger messenger);

    /**
     * saves edited simulation
     * @param map simulation to save
     */
    Observable<Boolean> editSimulationMap(SimulationMapDto map, Messenger messenger);

    /**
     * deletes stored simulation
     * @param map   map to delete
     */
    Observable<Boolean> deleteSimulationMap(SimulationMapDto map, Messenger messenger);

    /**
     * Only the simulation maps of one floor plan, emitted once as a list rather than as a stream.
     */
    Single<List<SimulationMapDto>> getSimulationMapsForAFloorPlan(long floorPlanId);

    /**
     * get stored maps from the repository as a list
     */
    Observable<List<SimulationMapDto>> getAllSimulationMaps();

    /**
     * Deletes every listed simulation map as one operation and signals only completion or an
     * error.
     */
    Completable deleteSimulationMaps(List<SimulationMapDto> arrList, Messenger messenger);
}
