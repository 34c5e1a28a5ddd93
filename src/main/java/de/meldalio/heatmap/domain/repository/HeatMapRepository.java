package de.meldalio.heatmap.domain.repository;

import de.meldalio.heatmap.domain.Messenger;
import de.meldalio.heatmap.domain.dto.HeatMapDto;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface for {@link HeatMapDto} repositories.
 */

public interface HeatMapRepository extends Repository {
    /**
     * Only the heat maps of the given floor plan, delivered as one list emission. The no-argument
     * overload below is an Observable instead.
     */
    Single<List<HeatMapDto>> getHeatMaps(long floorPlanId);

    /**
     * get stored maps from the repository as a list
     */
    Observable<List<HeatMapDto>> getHeatMaps();

    /**
     * saves heat map for a floorDto
     *
     * @param map heat map to save
     */
    Observable<Long> saveHeatMap(HeatMapDto map, Messenger messenger);

    /**
     * saves edited heat map
     * @param map heat map to save
     */
    Observable<Boolean> editHeatMap(HeatMapDto map, Messenger messenger);

    /**
     * deletes stored heat map
     * @param map   map to delete
     */
    Observable<Boolean> deleteHeatMap(HeatMapDto map, Messenger messenger);

    /**
     * Bulk delete: completes or fails once for the whole list, with no result per map.
     */
    Completable deleteHeatMaps(List<HeatMapDto> arrList, Messenger messenger);
}
