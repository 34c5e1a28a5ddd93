/*
 * Registers migration 2 and three table adapters with the holder; with no configured name the file
 * is AppDatabase.db at version 2.
 */
package com.raizlabs.android.dbflow.config;

import de.meldalio.heatmap.data.database.AppDatabase;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowFloorPlanEntity_Table;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity_Table;
import de.meldalio.heatmap.data.entity.dbflow.DbFlowSimulationMapEntity_Table;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;

/**
 * This is generated code. Please do not modify */
public final class AppDatabaseAppDatabase_Database extends DatabaseDefinition {
  public AppDatabaseAppDatabase_Database(DatabaseHolder holder) {
    addMigration(2, new AppDatabase.Migration2(DbFlowHeatMapEntity.class));
    addModelAdapter(new DbFlowFloorPlanEntity_Table(this), holder);
    addModelAdapter(new DbFlowHeatMapEntity_Table(this), holder);
    addModelAdapter(new DbFlowSimulationMapEntity_Table(this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    return 2;
  }

  @Override
  public final String getDatabaseName() {
    return "AppDatabase";
  }
}
