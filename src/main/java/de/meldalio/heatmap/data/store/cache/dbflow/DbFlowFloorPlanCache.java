/*
 * Stores floor plans in a DbFlow database: each call converts domain FloorPlanEntity objects to
 * DbFlowFloorPlanEntity rows with mapper.map1, then inserts, updates, deletes or saves them. Reads
 * query the table newest-first and convert back through FloorPlanMapFunction, which calls
 * mapper.map2. The create, edit and delete methods for one floor plan return reactive results, and
 * a null argument there logs a warning and yields an empty Observable instead. Bulk saving runs as
 * an asynchronous DbFlow transaction whose per-model progress comes back into logModelProcessed
 * through FloorPlanProcessListener.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import de.meldalio.heatmap.data.database.AppDatabase;
import de.meldalio.heatmap.data.entity.FloorPlanEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity_Table;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowFloorPlanEntityMapper;
import de.meldalio.heatmap.data.store.cache.FloorPlanCache;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import timber.log.Timber;

/**
 * {@link FloorPlanCache} implementation based in DbFlow library.
 */
public class DbFlowFloorPlanCache implements FloorPlanCache {

    @NonNull
    private final ModelAdapter<DbFlowFloorPlanEntity> modelAdapter
            = FlowManager.getModelAdapter(DbFlowFloorPlanEntity.class);

    private final DbFlowFloorPlanEntityMapper mapper;

    public DbFlowFloorPlanCache(DbFlowFloorPlanEntityMapper dbFlowFloorPlanEntityMapper) {
        mapper = dbFlowFloorPlanEntityMapper;
    }

    @Override
    public Observable<Long> createFloorPlanIfNotExists(FloorPlanEntity floorPlan) {
        // A null entity emits nothing and completes, so subscribers get neither an id nor an
        // error.
        if (floorPlan == null) {
            Timber.w("createFloorPlanIfNotExists(): null floorPlan");
            return Observable.empty();
        }

        DbFlowFloorPlanEntity dbFlowFloorPlanEntity =
                mapper.map1(floorPlan);
        return dbFlowFloorPlanEntity.insert().toObservable();
    }

    @Override
    public Observable<Boolean> editFloorPlan(FloorPlanEntity floorPlan) {
        if (floorPlan == null) {
            Timber.w("editFloorPlan(): null floorPlan");
            return Observable.empty();
        }

        DbFlowFloorPlanEntity dbFlowFloorPlanEntity = mapper.map1(floorPlan);

        return dbFlowFloorPlanEntity.update().toObservable();
    }

    @Override
    public Observable<Boolean> deleteFloorPlan(FloorPlanEntity floorPlan) {
        if (floorPlan == null) {
            Timber.w("deleteFloorPlan(): null floorPlan");
            return Observable.empty();
        }

        DbFlowFloorPlanEntity dbFlowFloorPlanEntity = mapper.map1(floorPlan);

        return dbFlowFloorPlanEntity.delete().toObservable();
    }

    @Override
    public Observable<List<FloorPlanEntity>> getFloorPlans() {
        // Rows are ordered by timestamp with ascending set to false, so the newest floor plan
        // comes first; e.g. timestamps 5, 9, 7 come back as 9, 7, 5.
        return RXSQLite.rx(
                SQLite
                        .select()
                        .from(DbFlowFloorPlanEntity.class)
                        .orderBy(DbFlowFloorPlanEntity_Table.timestamp, false)
        ).queryList().map(FloorPlanMapFunction.create(mapper)).toObservable();
    }

    @Override
    public void saveFloorPlan(FloorPlanEntity floorPlan) {
        // Has no null guard, unlike the reactive methods, and reports no result.
        DbFlowFloorPlanEntity dbFlowFloorPlanEntity
                = mapper.map1(floorPlan);
        dbFlowFloorPlanEntity.save();
    }

    @Override
    public void saveFloorPlans(List<FloorPlanEntity> floorPlans) {
        // Every mapped row is queued into one transaction that saves each with
        // FloorPlanSaveProcessModel and reports each to the listener.
        final ProcessModelTransaction<DbFlowFloorPlanEntity> processModelTransaction =
                new ProcessModelTransaction.Builder<>(FloorPlanSaveProcessModel.getInstance()).
                        processListener(FloorPlanProcessListener.create(this))
                        .addAll(mapper.map1(floorPlans)).build();
        // The transaction starts asynchronously, so this method returns before the rows are
        // written.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(processModelTransaction)
                .build().execute();
    }

    @Override
    public Completable deleteFloorPlans(List<FloorPlanEntity> floorPlans) {
        List<DbFlowFloorPlanEntity> dbFlowFloorPlanEntity =
                mapper.map1(floorPlans);
        return RXModelAdapter.from(modelAdapter).deleteAll(dbFlowFloorPlanEntity);
    }

    /**
     * Called through FloorPlanProcessListener for each model of the saveFloorPlans transaction;
     * logs index and total, e.g. "onModelProcessed(): 2 of 5", then the model.
     */
    final void logModelProcessed(long modelIndex, long totalModelCount, DbFlowFloorPlanEntity result) {
        Timber.d("onModelProcessed(): " + modelIndex + " of " + totalModelCount);
        Timber.d("onModelProcessed(): model=" + result);
    }


}
