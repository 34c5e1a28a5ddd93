package de.meldalio.heatmap.data.store.cache;

import de.meldalio.heatmap.data.entity.HeatMapEntity;
import de.meldalio.heatmap.data.store.HeatMapEntityStore;

import io.reactivex.Observable;

import java.util.List;

/**
 * Interface for the abstraction of a {@link HeatMapEntity} for
 * keeping the mechanism to use it in memory.
 * <p>
 *     This interface do not describe any cache specifics mechanism, it is only that
 *     more that a {@link HeatMapEntityStore} with memory cache support.
 * </p>
 */
public interface HeatMapCache
        extends HeatMapEntityStore, Cache {

    /**
     * Obtain all heatMap entities from the store.
     *
     * @return {@link HeatMapEntity} entity structures from the store.
     */
    Observable<List<HeatMapEntity>> getAllHeatMaps();
}
