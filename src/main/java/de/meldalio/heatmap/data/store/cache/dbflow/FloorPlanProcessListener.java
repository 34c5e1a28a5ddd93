/*
 * Per-model callback for the floor plan save transaction: DbFlow calls it after each model is
 * processed, and it casts the result to DbFlowFloorPlanEntity and forwards index, total and model
 * to the cache's logModelProcessed.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity;

final class FloorPlanProcessListener implements ProcessModelTransaction.OnModelProcessListener {

    private final DbFlowFloorPlanCache cache;

    private FloorPlanProcessListener(DbFlowFloorPlanCache cache) {
        this.cache = cache;
    }

    public static ProcessModelTransaction.OnModelProcessListener create(
            DbFlowFloorPlanCache cache) {
        return new FloorPlanProcessListener(cache);
    }

    @Override
    public void onModelProcessed(long modelIndex, long totalModelCount, Object result) {
        cache.logModelProcessed(modelIndex, totalModelCount, (DbFlowFloorPlanEntity) result);
    }

}
