/*
 * Rx Action that holds a heat map repository and a raw list and, when run, passes the list to that
 * repository's shareFloorPlans method; it does nothing else.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Action;

import java.util.List;

final class HeatMapListAction implements Action {

    private final HeatMapRepositoryImpl repository;

    private final List heatMaps;

    private HeatMapListAction(HeatMapRepositoryImpl repository, List heatMaps) {
        this.repository = repository;
        this.heatMaps = heatMaps;
    }

    public static Action create(HeatMapRepositoryImpl repository, List heatMaps) {
        return new HeatMapListAction(repository, heatMaps);
    }

    @Override
    public void run() throws Exception {
        repository.shareFloorPlans(heatMaps);
    }

}
