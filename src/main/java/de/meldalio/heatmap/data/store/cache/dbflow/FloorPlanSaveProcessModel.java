/*
 * Stateless processing step shared through one static instance: for each model in a floor plan
 * transaction it casts the object to DbFlowFloorPlanEntity and calls save(); any other type throws
 * ClassCastException.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity;

final class FloorPlanSaveProcessModel implements ProcessModelTransaction.ProcessModel {

    private static final FloorPlanSaveProcessModel instance =
            new FloorPlanSaveProcessModel();

    private FloorPlanSaveProcessModel() {}

    public static ProcessModelTransaction.ProcessModel getInstance() {
        return instance;
    }

    @Override
    public void processModel(Object model, DatabaseWrapper wrapper) {
        ((DbFlowFloorPlanEntity) model).save();
    }

}
