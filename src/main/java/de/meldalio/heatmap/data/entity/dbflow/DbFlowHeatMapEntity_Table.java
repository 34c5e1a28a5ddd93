/*
 * Maps DbFlowHeatMapEntity objects to and from the `DbFlowHeatMapEntity` SQLite table for DBFlow.
 * Unlike the floor-plan adapter, `id` is an ordinary primary key with no auto-increment handling
 * here, so every insert binds the id already set on the model. The SQL strings and the bind
 * methods form pairs whose placeholder orders must agree. `floorPlanId` is a plain INTEGER column
 * with no foreign-key constraint declared. Rows are found, updated and deleted by `id` alone.
 */
package de.meldalio.heatmap.data.entity.dbflow;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DbFlowHeatMapEntity_Table extends ModelAdapter<DbFlowHeatMapEntity> {
  public static final Property<Long> id = new Property<Long>(DbFlowHeatMapEntity.class, "id");

  public static final Property<String> imgTitle = new Property<String>(DbFlowHeatMapEntity.class, "imgTitle");

  public static final Property<Long> floorPlanId = new Property<Long>(DbFlowHeatMapEntity.class, "floorPlanId");

  public static final Property<Integer> heatMapIndex = new Property<Integer>(DbFlowHeatMapEntity.class, "heatMapIndex");

  public static final Property<String> heatMapImgPath = new Property<String>(DbFlowHeatMapEntity.class, "heatMapImgPath");

  public static final Property<String> thumbnailImgPath = new Property<String>(DbFlowHeatMapEntity.class, "thumbnailImgPath");

  public static final Property<String> weightedPoints = new Property<String>(DbFlowHeatMapEntity.class, "weightedPoints");

  public static final Property<Long> timestamp = new Property<Long>(DbFlowHeatMapEntity.class, "timestamp");

  public static final Property<Boolean> isSimulationMap = new Property<Boolean>(DbFlowHeatMapEntity.class, "isSimulationMap");

  /**
   * Holds the columns in creation-query order. The same array instance is returned by
   * getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,imgTitle,floorPlanId,heatMapIndex,heatMapImgPath,thumbnailImgPath,weightedPoints,timestamp,isSimulationMap};

  public DbFlowHeatMapEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbFlowHeatMapEntity> getModelClass() {
    return DbFlowHeatMapEntity.class;
  }

  @Override
  public final DbFlowHeatMapEntity newInstance() {
    return new DbFlowHeatMapEntity();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Accepts bare or backtick-quoted column names. Any name not listed, including another table's
    // column, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`imgTitle`":  {
        return imgTitle;
      }
      case "`floorPlanId`":  {
        return floorPlanId;
      }
      case "`heatMapIndex`":  {
        return heatMapIndex;
      }
      case "`heatMapImgPath`":  {
        return heatMapImgPath;
      }
      case "`thumbnailImgPath`":  {
        return thumbnailImgPath;
      }
      case "`weightedPoints`":  {
        return weightedPoints;
      }
      case "`timestamp`":  {
        return timestamp;
      }
      case "`isSimulationMap`":  {
        return isSimulationMap;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // The key is declared as a table constraint, PRIMARY KEY(`id`), rather than with
    // AUTOINCREMENT. Inserting a model whose id already exists violates the key.
    return "CREATE TABLE IF NOT EXISTS `DbFlowHeatMapEntity`(`id` INTEGER, `imgTitle` TEXT, `floorPlanId` INTEGER, `heatMapIndex` INTEGER, `heatMapImgPath` TEXT, `thumbnailImgPath` TEXT, `weightedPoints` TEXT, `timestamp` INTEGER, `isSimulationMap` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Binds all nine columns, including `id`, via bindToInsertStatement.
    return "INSERT INTO `DbFlowHeatMapEntity`(`id`,`imgTitle`,`floorPlanId`,`heatMapIndex`,`heatMapImgPath`,`thumbnailImgPath`,`weightedPoints`,`timestamp`,`isSimulationMap`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has ten placeholders. The nine SET values come first, and the WHERE `id` is tenth, bound
    // from the same model field.
    return "UPDATE `DbFlowHeatMapEntity` SET `id`=?,`imgTitle`=?,`floorPlanId`=?,`heatMapIndex`=?,`heatMapImgPath`=?,`thumbnailImgPath`=?,`weightedPoints`=?,`timestamp`=?,`isSimulationMap`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DbFlowHeatMapEntity` WHERE `id`=?";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DbFlowHeatMapEntity model) {
    // `id` is included because this table's adapter never generates keys. The boolean is stored as
    // 1 or 0, and null strings as SQL NULL.
    values.put("`id`", model.id);
    values.put("`imgTitle`", model.imgTitle != null ? model.imgTitle : null);
    values.put("`floorPlanId`", model.floorPlanId);
    values.put("`heatMapIndex`", model.heatMapIndex);
    values.put("`heatMapImgPath`", model.heatMapImgPath != null ? model.heatMapImgPath : null);
    values.put("`thumbnailImgPath`", model.thumbnailImgPath != null ? model.thumbnailImgPath : null);
    values.put("`weightedPoints`", model.weightedPoints != null ? model.weightedPoints : null);
    values.put("`timestamp`", model.timestamp);
    values.put("`isSimulationMap`", model.isSimulationMap ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbFlowHeatMapEntity model, int start) {
    // Positions are start plus 1 to 9, in the same order as the compiled insert query. With start
    // 0, `id` is at 1 and `isSimulationMap` at 9.
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.imgTitle != null ? model.imgTitle : null);
    // The int `heatMapIndex` is bound with bindLong after widening, which matches its INTEGER
    // column.
    statement.bindLong(3 + start, model.floorPlanId);
    statement.bindLong(4 + start, model.heatMapIndex);
    statement.bindStringOrNull(5 + start, model.heatMapImgPath != null ? model.heatMapImgPath : null);
    statement.bindStringOrNull(6 + start, model.thumbnailImgPath != null ? model.thumbnailImgPath : null);
    statement.bindStringOrNull(7 + start, model.weightedPoints != null ? model.weightedPoints : null);
    statement.bindLong(8 + start, model.timestamp);
    statement.bindLong(9 + start, model.isSimulationMap ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DbFlowHeatMapEntity model) {
    // Binding order must follow getUpdateStatementQuery exactly. Positions 1 to 9 are the SET
    // values and position 10 is the WHERE key.
    statement.bindLong(1 , model.id);
    statement.bindStringOrNull(2 , model.imgTitle != null ? model.imgTitle : null);
    statement.bindLong(3 , model.floorPlanId);
    statement.bindLong(4 , model.heatMapIndex);
    statement.bindStringOrNull(5 , model.heatMapImgPath != null ? model.heatMapImgPath : null);
    statement.bindStringOrNull(6 , model.thumbnailImgPath != null ? model.thumbnailImgPath : null);
    statement.bindStringOrNull(7 , model.weightedPoints != null ? model.weightedPoints : null);
    statement.bindLong(8 , model.timestamp);
    statement.bindLong(9 , model.isSimulationMap ? 1 : 0);
    statement.bindLong(10 , model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DbFlowHeatMapEntity model) {
    statement.bindLong(1 , model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DbFlowHeatMapEntity model) {
    // Absent or NULL columns load as 0 or null through the OrDefault getters, so a partial
    // projection still fills a model.
    model.id = cursor.getLongOrDefault("id");
    model.imgTitle = cursor.getStringOrDefault("imgTitle");
    model.floorPlanId = cursor.getLongOrDefault("floorPlanId");
    model.heatMapIndex = cursor.getIntOrDefault("heatMapIndex");
    model.heatMapImgPath = cursor.getStringOrDefault("heatMapImgPath");
    model.thumbnailImgPath = cursor.getStringOrDefault("thumbnailImgPath");
    model.weightedPoints = cursor.getStringOrDefault("weightedPoints");
    model.timestamp = cursor.getLongOrDefault("timestamp");
    // An index of -1 means the cursor lacks the column. That case and a stored NULL both load as
    // false.
    int index_isSimulationMap = cursor.getColumnIndex("isSimulationMap");
    if(index_isSimulationMap != -1 && !cursor.isNull(index_isSimulationMap)) {
      model.isSimulationMap = cursor.getBoolean(index_isSimulationMap);
    } else {
      model.isSimulationMap = false;
    }
  }

  @Override
  public final boolean exists(DbFlowHeatMapEntity model, DatabaseWrapper wrapper) {
    // Always runs a count query on `id`, with no id > 0 guard. A model with id 0 therefore reports
    // true if a row with key 0 is stored.
    return SQLite.selectCountOf()
    .from(DbFlowHeatMapEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DbFlowHeatMapEntity model) {
    // The match uses only `id`, so updates and deletes reach exactly the row whose key equals the
    // model's current id.
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
