/*
 * Maps DbFlowSimulationMapEntity objects to and from a SQLite table of eight columns, with id as
 * the primary key. The static Property fields name each column for building queries, and
 * getProperty looks them up by name. The bind methods fill the INSERT, UPDATE and DELETE
 * statements returned below by position, so each bind order must match the column order in those
 * SQL strings. loadFromCursor reads a row back into a model by column name, and exists and
 * getPrimaryConditionClause locate a row by its id alone.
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

/**
 * Table that can be queried and inserted into.
 */
public final class DbFlowSimulationMapEntity_Table extends ModelAdapter<DbFlowSimulationMapEntity> {
  /**
   * Primary key column.
   */
  public static final Property<Long> id = new Property<>(DbFlowSimulationMapEntity.class, "id");

  public static final Property<Long> heatMapId = new Property<>(DbFlowSimulationMapEntity.class, "heatMapId");

  public static final Property<String> title = new Property<>(DbFlowSimulationMapEntity.class, "title");

  public static final Property<Long> floorPlanId = new Property<>(DbFlowSimulationMapEntity.class, "floorPlanId");

  public static final Property<String> heatMapImgPath = new Property<>(DbFlowSimulationMapEntity.class, "heatMapImgPath");

  public static final Property<String> thumbnailImgPath = new Property<>(DbFlowSimulationMapEntity.class, "thumbnailImgPath");

  public static final Property<Long> timestamp = new Property<>(DbFlowSimulationMapEntity.class, "timestamp");

  public static final Property<String> weightedPoints = new Property<>(DbFlowSimulationMapEntity.class, "weightedPoints");

  /**
   * Same order as the column lists in the compiled INSERT and UPDATE queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,heatMapId,title,floorPlanId,heatMapImgPath,thumbnailImgPath,timestamp,weightedPoints};

  public DbFlowSimulationMapEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbFlowSimulationMapEntity> getModelClass() {
    return DbFlowSimulationMapEntity.class;
  }

  @Override
  public final DbFlowSimulationMapEntity newInstance() {
    return new DbFlowSimulationMapEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "title" and "`title`" reach the
    // "`title`" case below.
    String $name = QueryBuilder.quoteIfNeeded(name);
    switch ($name) {
      case "`id`": {
        return id;
      }
      case "`heatMapId`": {
        return heatMapId;
      }
      case "`title`": {
        return title;
      }
      case "`floorPlanId`": {
        return floorPlanId;
      }
      case "`heatMapImgPath`": {
        return heatMapImgPath;
      }
      case "`thumbnailImgPath`": {
        return thumbnailImgPath;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`weightedPoints`": {
        return weightedPoints;
      }
      // Any name that is not one of the eight columns ends here, so a typo or another table's
      // column fails fast instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the table name used in every SQL string of this adapter.
    return "`DbFlowSimulationMapEntity`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void bindToInsertValues(ContentValues values, DbFlowSimulationMapEntity model) {
    // Keys are the backtick-quoted column names, the same form that getProperty accepts.
    values.put("`id`", model.id);
    values.put("`heatMapId`", model.heatMapId);
    values.put("`title`", model.title);
    values.put("`floorPlanId`", model.floorPlanId);
    values.put("`heatMapImgPath`", model.heatMapImgPath);
    values.put("`thumbnailImgPath`", model.thumbnailImgPath);
    values.put("`timestamp`", model.timestamp);
    values.put("`weightedPoints`", model.weightedPoints);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbFlowSimulationMapEntity model,
      int start) {
    // start shifts every placeholder index; with start 0, id fills placeholder 1 of
    // getCompiledStatementQuery and weightedPoints fills placeholder 8.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.heatMapId);
    // bindStringOrNull binds SQL NULL when the string field is null, so text columns may be empty
    // of a value.
    statement.bindStringOrNull(3 + start, model.title);
    statement.bindLong(4 + start, model.floorPlanId);
    statement.bindStringOrNull(5 + start, model.heatMapImgPath);
    statement.bindStringOrNull(6 + start, model.thumbnailImgPath);
    statement.bindLong(7 + start, model.timestamp);
    statement.bindStringOrNull(8 + start, model.weightedPoints);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DbFlowSimulationMapEntity model) {
    // Placeholders 1 to 8 are the SET values in column order.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.heatMapId);
    statement.bindStringOrNull(3, model.title);
    statement.bindLong(4, model.floorPlanId);
    statement.bindStringOrNull(5, model.heatMapImgPath);
    statement.bindStringOrNull(6, model.thumbnailImgPath);
    statement.bindLong(7, model.timestamp);
    statement.bindStringOrNull(8, model.weightedPoints);
    // Placeholder 9 is the WHERE id; because it gets the same model.id as placeholder 1, the
    // update rewrites the row's id to its current value.
    statement.bindLong(9, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DbFlowSimulationMapEntity model) {
    // Fills the single id placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DbFlowSimulationMapEntity model) {
    // Columns are read by name rather than index, so the cursor's column order does not matter;
    // these DBFlow getters fall back to a default value when a column is absent or null.
    model.id = cursor.getLongOrDefault("id");
    model.heatMapId = cursor.getLongOrDefault("heatMapId");
    model.title = cursor.getStringOrDefault("title");
    model.floorPlanId = cursor.getLongOrDefault("floorPlanId");
    model.heatMapImgPath = cursor.getStringOrDefault("heatMapImgPath");
    model.thumbnailImgPath = cursor.getStringOrDefault("thumbnailImgPath");
    model.timestamp = cursor.getLongOrDefault("timestamp");
    model.weightedPoints = cursor.getStringOrDefault("weightedPoints");
  }

  @Override
  public final boolean exists(DbFlowSimulationMapEntity model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id and reports whether that count query returned
    // data.
    return SQLite.selectCountOf()
    .from(DbFlowSimulationMapEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DbFlowSimulationMapEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the only primary key column, so one equality condition identifies the row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight placeholders in the order bindToInsertStatement fills them.
    return "INSERT INTO `DbFlowSimulationMapEntity`(`id`,`heatMapId`,`title`,`floorPlanId`,`heatMapImgPath`,`thumbnailImgPath`,`timestamp`,`weightedPoints`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op once the table exists.
    return "CREATE TABLE IF NOT EXISTS `DbFlowSimulationMapEntity`(`id` INTEGER, `heatMapId` INTEGER, `title` TEXT, `floorPlanId` INTEGER, `heatMapImgPath` TEXT, `thumbnailImgPath` TEXT, `timestamp` INTEGER, `weightedPoints` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DbFlowSimulationMapEntity` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values plus the trailing WHERE id bound by
    // bindToUpdateStatement.
    return "UPDATE `DbFlowSimulationMapEntity` SET `id`=?,`heatMapId`=?,`title`=?,`floorPlanId`=?,`heatMapImgPath`=?,`thumbnailImgPath`=?,`timestamp`=?,`weightedPoints`=? WHERE `id`=?";
  }
}
