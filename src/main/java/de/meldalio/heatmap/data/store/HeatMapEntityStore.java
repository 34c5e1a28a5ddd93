package de.meldalio.heatmap.data.store;

import de.meldalio.heatmap.data.entity.HeatMapEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface for the abstraction of a heatMap entity store. Each store will have its corresponding
 * {@link HeatMapEntity} structure, so this interface marks the main api of the store.
 *
 */
public interface HeatMapEntityStore extends EntityStore {

    /**
     * Save a new heat map
     * @param heatMapEntity HeatMapEntity to be created
     */
    Observable<Long> saveHeatMap(HeatMapEntity heatMapEntity);

    /**
     * Deletes one heat map
     * @param heatMapEntity HeatMapEntity to be deleted
     * @return Boolean depending on if the heat map was deleted
     */
    Observable<Boolean> deleteHeatMap(HeatMapEntity heatMapEntity);

    /**
     * Deletes a list of heat maps
     * @param heatMaps List of heatMaps to be deleted
     */
    Completable deleteHeatMaps(List<HeatMapEntity> heatMaps);

    /**
     * Edits an existing heat map
     * @param heatMapEntity HeatMapEntity
     * @return Boolean depending on if the heat map was edited
     */
    Observable<Boolean> editHeatMap(HeatMapEntity heatMapEntity);

    /**
     * Returns a list of all heat maps of one floor plan
     * @param floorPlanId FloorPlanEntity id of the heat maps
     * @return Single with the heat maps
     */
    Single<List<HeatMapEntity>> getHeatMaps(long floorPlanId);

}
