/*
 * Stores heat maps in a DbFlow database: mapper.map1 turns domain HeatMapEntity objects into
 * DbFlowHeatMapEntity rows for insert, update and delete, and both reads query rows newest-first
 * and turn them back through helper Functions that call this cache's mapper.map2. The save, edit
 * and delete methods for one heat map log a warning and return an empty Observable when given
 * null. The mapper field is package-visible so those helper Functions can reach it.
 */
package de.meldalio.heatmap.data.store.cache.dbflow;

import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import de.meldalio.heatmap.data.entity.HeatMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity_Table;
import de.meldalio.heatmap.data.mapper.dbflow.DbFlowHeatMapEntityMapper;
import de.meldalio.heatmap.data.store.cache.HeatMapCache;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import timber.log.Timber;

public class DbFlowHeatMapCache implements HeatMapCache {

    /**
     * Fetched from FlowManager once per cache and used only by deleteHeatMaps.
     */
    @NonNull
    private final ModelAdapter<DbFlowHeatMapEntity> modelAdapter
            = FlowManager.getModelAdapter(DbFlowHeatMapEntity.class);

    /**
     * Package-private and not final: HeatMapCacheListFunction and HeatMapCacheSecondListFunction
     * read it at mapping time, so replacing it changes how later query results are converted.
     */
    DbFlowHeatMapEntityMapper mapper;

    public DbFlowHeatMapCache(DbFlowHeatMapEntityMapper dbFlowHeatMapEntityMapper) {
        mapper = dbFlowHeatMapEntityMapper;
    }

    @Override
    public Observable<Long> saveHeatMap(HeatMapEntity heatMapEntity) {
        if (heatMapEntity == null) {
            Timber.w("saveHeatMap(): null heatMap");
            return Observable.empty();
        }

        DbFlowHeatMapEntity dbFlowHeatMapEntity = mapper.map1(heatMapEntity);

        return dbFlowHeatMapEntity.insert().toObservable();
    }

    @Override
    public Observable<List<HeatMapEntity>> getAllHeatMaps() {
        // Reads every heat map regardless of floor plan, newest timestamp first, and exposes the
        // single list as an Observable.
        return RXSQLite.rx(
                SQLite
                        .select()
                        .from(DbFlowHeatMapEntity.class)
                        .orderBy(DbFlowHeatMapEntity_Table.timestamp, false)
        ).queryList().map(HeatMapCacheListFunction.create(this)).toObservable();
    }

    @Override
    public Observable<Boolean> deleteHeatMap(HeatMapEntity heatMap) {
        if (heatMap == null) {
            Timber.w("deleteHeatMap(): null heatMap");
            return Observable.empty();
        }

        DbFlowHeatMapEntity dbFlowHeatMapEntity = mapper.map1(heatMap);

        return dbFlowHeatMapEntity.delete().toObservable();
    }

    @Override
    public Completable deleteHeatMaps(List<HeatMapEntity> heatMaps) {
        return RXModelAdapter.from(modelAdapter)
                .deleteAll(mapper.map1(heatMaps));
    }

    @Override
    public Observable<Boolean> editHeatMap(HeatMapEntity heatMapEntity) {
        if (heatMapEntity == null) {
            Timber.w("editHeatMap(): null heatMap");
            return Observable.empty();
        }

        DbFlowHeatMapEntity dbFlowHeatMapEntity = mapper.map1(heatMapEntity);

        return dbFlowHeatMapEntity.update().toObservable();
    }

    @Override
    public Single<List<HeatMapEntity>> getHeatMaps(long floorPlanId) {
        // Only rows whose floorPlanId equals the argument, newest first; e.g. a floorPlanId with
        // no matching rows emits an empty list, not an error.
        return RXSQLite.rx(
                SQLite
                        .select()
                        .from(DbFlowHeatMapEntity.class)
                        .where(DbFlowHeatMapEntity_Table.floorPlanId.eq(floorPlanId))
                        .orderBy(DbFlowHeatMapEntity_Table.timestamp, false)
        ).queryList().map(HeatMapCacheSecondListFunction.create(this));
    }
}
