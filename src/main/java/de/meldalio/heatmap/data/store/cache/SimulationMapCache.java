package de.meldalio.heatmap.data.store.cache;

import de.meldalio.heatmap.data.entity.SimulationMapEntity;
import de.meldalio.heatmap.data.store.SimulationMapEntityStore;

import io.reactivex.Observable;

import java.util.List;

/**
 * Interface for the abstraction of a {@link SimulationMapEntity} for
 * keeping the mechanism to use it in memory.
 * <p>
 *     This interface do not describe any cache specifics mechanism, it is only that
 *     more that a {@link SimulationMapEntityStore} with memory cache support.
 * </p>
 */
public interface SimulationMapCache
        extends SimulationMapEntityStore, Cache {

    /**
     * Obtain all simulationMaps entities from the store.
     *
     * @return {@link SimulationMapEntity} entity structures from the store.
     */
    Observable<List<SimulationMapEntity>> getAllSimulationMaps();

}
