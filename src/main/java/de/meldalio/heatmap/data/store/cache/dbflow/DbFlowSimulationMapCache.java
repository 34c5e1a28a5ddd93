/*
 * Stores simulation maps in a DbFlow database, mirroring the heat map cache: domain
 * SimulationMapEntity objects become DbFlowSimulationMapEntity rows through mapper.map1 before
 * insert, update or delete, and query results are converted back by helper Functions that call
 * mapper.map2 on this cache. The save, edit and delete methods for a single map log a warning and
 * return an empty Observable for null. Both queries sort by timestamp descending; one filters by
 * floor plan and returns a Single, the other reads all rows and returns an Observable.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import de.meldalio.heatmap.data.entity.SimulationMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowSimulationMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowSimulationMapEntity_Table;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowSimulationMapEntityMapper;
import de.meldalio.heatmap.data.store.cache.SimulationMapCache;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import timber.log.Timber;

public class DbFlowSimulationMapCache implements SimulationMapCache {
    /**
     * Resolved from FlowManager when the cache is built; deleteSimulationMaps wraps it in
     * RXModelAdapter.
     */
    @NonNull
    private final ModelAdapter<DbFlowSimulationMapEntity> modelAdapter
            = FlowManager.getModelAdapter(DbFlowSimulationMapEntity.class);

    /**
     * Package-visible because SimulationMapCacheListFunction and
     * SimulationMapCacheSecondListFunction read it when each query result is mapped.
     */
    DbFlowSimulationMapEntityMapper mapper;

    public DbFlowSimulationMapCache(DbFlowSimulationMapEntityMapper dbFlowSimulationMapEntityMapper) {
        mapper = dbFlowSimulationMapEntityMapper;
    }

    @Override
    public Observable<Long> saveSimulationMap(SimulationMapEntity simulationMapEntity) {
        // Null emits nothing and completes, so a subscriber waiting for the new id gets only
        // onComplete.
        if (simulationMapEntity == null) {
            Timber.w("saveSimulationMap(): null simulationMapEntity");
            return Observable.empty();
        }

        DbFlowSimulationMapEntity dbFlowHeatMapEntity = mapper.map1(simulationMapEntity);

        return dbFlowHeatMapEntity.insert().toObservable();
    }

    @Override
    public Observable<Boolean> deleteSimulationMap(SimulationMapEntity simulationMapEntity) {
        if (simulationMapEntity == null) {
            Timber.w("deleteSimulationMap(): null simulationMapEntity");
            return Observable.empty();
        }

        DbFlowSimulationMapEntity dbFlowSimulationMapEntity = mapper.map1(simulationMapEntity);

        return dbFlowSimulationMapEntity.delete().toObservable();
    }

    @Override
    public Completable deleteSimulationMaps(List<SimulationMapEntity> simulationMaps) {
        // The whole list is mapped first, then deleted in one call; the Completable carries no
        // count of removed rows.
        return RXModelAdapter.from(modelAdapter)
                .deleteAll(mapper.map1(simulationMaps));
    }

    @Override
    public Observable<Boolean> editSimulationMap(SimulationMapEntity simulationMapEntity) {
        if (simulationMapEntity == null) {
            Timber.w("editSimulationMap(): null simulationMapEntity");
            return Observable.empty();
        }

        DbFlowSimulationMapEntity dbFlowHeatMapEntity = mapper.map1(simulationMapEntity);

        return dbFlowHeatMapEntity.update().toObservable();
    }

    @Override
    public Single<List<SimulationMapEntity>> getSimulationMapsForAFloorPlan(long floorPlanId) {
        // Filters by floorPlanId and sorts newest first; for example rows with timestamps 10 and
        // 20 under that floor plan come back as 20 then 10.
        return RXSQLite.rx(
                SQLite
                        .select()
                        .from(DbFlowSimulationMapEntity.class)
                        .where(DbFlowSimulationMapEntity_Table.floorPlanId.eq(floorPlanId))
                        .orderBy(DbFlowSimulationMapEntity_Table.timestamp, false)
        ).queryList().map(SimulationMapCacheListFunction.create(this));
    }

    @Override
    public Observable<List<SimulationMapEntity>> getAllSimulationMaps() {
        return RXSQLite.rx(
                SQLite
                        .select()
                        .from(DbFlowSimulationMapEntity.class)
                        .orderBy(DbFlowSimulationMapEntity_Table.timestamp, false)
        ).queryList().map(SimulationMapCacheSecondListFunction.create(this)).toObservable();
    }
}
