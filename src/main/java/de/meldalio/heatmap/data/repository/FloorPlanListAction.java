/*
 * Rx Action that captures a repository and a raw list when created and, each time it runs, hands
 * that same list to the repository's shareFloorPlans method.
 */
package de.meldalio.heatmap.data.repository;

import io.reactivex.functions.Action;

import java.util.List;

final class FloorPlanListAction implements Action {

    private final FloorPlanRepositoryImpl repository;

    private final List floorPlans;

    private FloorPlanListAction(FloorPlanRepositoryImpl repository, List floorPlans) {
        this.repository = repository;
        this.floorPlans = floorPlans;
    }

    /**
     * Static factory and the only way to build an instance, since the constructor is private.
     */
    public static Action create(FloorPlanRepositoryImpl repository, List floorPlans) {
        return new FloorPlanListAction(repository, floorPlans);
    }

    @Override
    public void run() throws Exception {
        repository.shareFloorPlans(floorPlans);
    }

}
