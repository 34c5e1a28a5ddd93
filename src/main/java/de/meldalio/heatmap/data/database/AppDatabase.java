/*
 * Holds the DBFlow schema migrations for the app database. Migration2 alters the heat map entity
 * table by queuing one added column in its pre-migrate step.
 */
package de.meldalio.heatmap.data.database;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import de.meldalio.heatmap.data.entity.dbflow.DbFlowHeatMapEntity;

public class AppDatabase {

    // Adds the isSimulationMap column to the heat map table
    public static class Migration2 extends AlterTableMigration<DbFlowHeatMapEntity> {

        public Migration2(Class<DbFlowHeatMapEntity> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // SQLite has no boolean type, so the flag is stored as an INTEGER column.
            addColumn(SQLiteType.INTEGER, "isSimulationMap");
        }
    }
}
