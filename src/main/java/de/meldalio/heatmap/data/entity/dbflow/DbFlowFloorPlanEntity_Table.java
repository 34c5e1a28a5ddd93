/*
 * Maps DbFlowFloorPlanEntity objects to and from the `DbFlowFloorPlanEntity` SQLite table for
 * DBFlow. The static Property constants name each column for typed queries, and getProperty
 * resolves them by name. The SQL strings and the bind methods are written as matching pairs, where
 * each query's placeholder order must equal the order its bind method uses. The `id` column is
 * auto-incremented, so plain inserts leave it out and let SQLite assign it. loadFromCursor fills a
 * model from a result row, and exists and getPrimaryConditionClause find rows by `id` alone.
 */
package de.meldalio.heatmap.data.entity.dbflow;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DbFlowFloorPlanEntity_Table extends ModelAdapter<DbFlowFloorPlanEntity> {
  public static final Property<Long> id = new Property<Long>(DbFlowFloorPlanEntity.class, "id");

  public static final Property<String> imgPath = new Property<String>(DbFlowFloorPlanEntity.class, "imgPath");

  public static final Property<String> title = new Property<String>(DbFlowFloorPlanEntity.class, "title");

  public static final Property<Long> timestamp = new Property<Long>(DbFlowFloorPlanEntity.class, "timestamp");

  public static final Property<Boolean> isCustomDrawn = new Property<Boolean>(DbFlowFloorPlanEntity.class, "isCustomDrawn");

  public static final Property<String> shapes = new Property<String>(DbFlowFloorPlanEntity.class, "shapes");

  public static final Property<Float> boundLeft = new Property<Float>(DbFlowFloorPlanEntity.class, "boundLeft");

  public static final Property<Float> boundTop = new Property<Float>(DbFlowFloorPlanEntity.class, "boundTop");

  public static final Property<Float> boundRight = new Property<Float>(DbFlowFloorPlanEntity.class, "boundRight");

  public static final Property<Float> boundBottom = new Property<Float>(DbFlowFloorPlanEntity.class, "boundBottom");

  /**
   * Holds the columns in the same order as the creation query. getAllColumnProperties hands out
   * this one shared array, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,imgPath,title,timestamp,isCustomDrawn,shapes,boundLeft,boundTop,boundRight,boundBottom};

  public DbFlowFloorPlanEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DbFlowFloorPlanEntity> getModelClass() {
    return DbFlowFloorPlanEntity.class;
  }

  @Override
  public final DbFlowFloorPlanEntity newInstance() {
    return new DbFlowFloorPlanEntity();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both match the same
    // case below. A name that matches no column, or that uses other quoting, falls through to the
    // exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`imgPath`":  {
        return imgPath;
      }
      case "`title`":  {
        return title;
      }
      case "`timestamp`":  {
        return timestamp;
      }
      case "`isCustomDrawn`":  {
        return isCustomDrawn;
      }
      case "`shapes`":  {
        return shapes;
      }
      case "`boundLeft`":  {
        return boundLeft;
      }
      case "`boundTop`":  {
        return boundTop;
      }
      case "`boundRight`":  {
        return boundRight;
      }
      case "`boundBottom`":  {
        return boundBottom;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // `title` is UNIQUE ON CONFLICT FAIL, so inserting or updating a row with a title another row
    // already has fails with a constraint error. A null title does not collide, because SQLite
    // treats NULLs as distinct for UNIQUE.
    return "CREATE TABLE IF NOT EXISTS `DbFlowFloorPlanEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imgPath` TEXT, `title` TEXT UNIQUE ON CONFLICT FAIL, `timestamp` INTEGER, `isCustomDrawn` INTEGER, `shapes` TEXT, `boundLeft` REAL, `boundTop` REAL, `boundRight` REAL, `boundBottom` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out `id` so SQLite assigns the next key. The nine placeholders are filled by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `DbFlowFloorPlanEntity`(`imgPath`,`title`,`timestamp`,`isCustomDrawn`,`shapes`,`boundLeft`,`boundTop`,`boundRight`,`boundBottom`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes `id` and so has ten placeholders. bindToStatement fills them, with `id` at position
    // 1 and the other columns shifted to positions 2 to 10.
    return "INSERT INTO `DbFlowFloorPlanEntity`(`id`,`imgPath`,`title`,`timestamp`,`isCustomDrawn`,`shapes`,`boundLeft`,`boundTop`,`boundRight`,`boundBottom`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has eleven placeholders. The tenth SET value is `boundBottom`, and the eleventh is the WHERE
    // key, so the row's `id` is rewritten to the same value it is matched by.
    return "UPDATE `DbFlowFloorPlanEntity` SET `id`=?,`imgPath`=?,`title`=?,`timestamp`=?,`isCustomDrawn`=?,`shapes`=?,`boundLeft`=?,`boundTop`=?,`boundRight`=?,`boundBottom`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DbFlowFloorPlanEntity` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(DbFlowFloorPlanEntity model, Number id) {
    // Stores the key SQLite generated back into the model after an insert, so later updates and
    // deletes address that row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DbFlowFloorPlanEntity model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<DbFlowFloorPlanEntity> createSingleModelSaver() {
    // Uses DBFlow's auto-increment saver, which inserts without `id` and then writes the generated
    // key through updateAutoIncrement.
    return new AutoIncrementModelSaver<DbFlowFloorPlanEntity>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DbFlowFloorPlanEntity model) {

    // Keys carry backtick quoting, and `id` is left out for the same reason as in the insert
    // query. Null strings are stored as SQL NULL.
    values.put("`imgPath`", model.imgPath != null ? model.imgPath : null);
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`timestamp`", model.timestamp);
    // The boolean is stored in an INTEGER column as 1 or 0.
    values.put("`isCustomDrawn`", model.isCustomDrawn ? 1 : 0);
    values.put("`shapes`", model.shapes != null ? model.shapes : null);
    values.put("`boundLeft`", model.boundLeft);
    values.put("`boundTop`", model.boundTop);
    values.put("`boundRight`", model.boundRight);
    values.put("`boundBottom`", model.boundBottom);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DbFlowFloorPlanEntity model) {
    // Puts `id` first, then adds the same nine columns as an insert.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DbFlowFloorPlanEntity model, int start) {
    // Positions are start plus 1 to 9. With start 0 they fill the insert query's placeholders 1 to
    // 9. With start 1, from bindToStatement, they fill 2 to 10 after `id`.
    statement.bindStringOrNull(1 + start, model.imgPath != null ? model.imgPath : null);
    statement.bindStringOrNull(2 + start, model.title != null ? model.title : null);
    statement.bindLong(3 + start, model.timestamp);
    statement.bindLong(4 + start, model.isCustomDrawn ? 1 : 0);
    statement.bindStringOrNull(5 + start, model.shapes != null ? model.shapes : null);
    statement.bindDouble(6 + start, model.boundLeft);
    statement.bindDouble(7 + start, model.boundTop);
    statement.bindDouble(8 + start, model.boundRight);
    statement.bindDouble(9 + start, model.boundBottom);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DbFlowFloorPlanEntity model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DbFlowFloorPlanEntity model) {
    // Binding order must follow getUpdateStatementQuery exactly. Positions 1 to 10 are the SET
    // values and position 11 is the WHERE `id`.
    statement.bindLong(1 , model.id);
    statement.bindStringOrNull(2 , model.imgPath != null ? model.imgPath : null);
    statement.bindStringOrNull(3 , model.title != null ? model.title : null);
    statement.bindLong(4 , model.timestamp);
    statement.bindLong(5 , model.isCustomDrawn ? 1 : 0);
    statement.bindStringOrNull(6 , model.shapes != null ? model.shapes : null);
    statement.bindDouble(7 , model.boundLeft);
    statement.bindDouble(8 , model.boundTop);
    statement.bindDouble(9 , model.boundRight);
    statement.bindDouble(10 , model.boundBottom);
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DbFlowFloorPlanEntity model) {
    statement.bindLong(1 , model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DbFlowFloorPlanEntity model) {
    // The OrDefault getters yield 0, 0f or null when a column is absent from the row or holds
    // NULL, so a partial projection still loads without error.
    model.id = cursor.getLongOrDefault("id");
    model.imgPath = cursor.getStringOrDefault("imgPath");
    model.title = cursor.getStringOrDefault("title");
    model.timestamp = cursor.getLongOrDefault("timestamp");
    // A column index of -1 means the column is not in this cursor. Both that case and a stored
    // NULL load as false.
    int index_isCustomDrawn = cursor.getColumnIndex("isCustomDrawn");
    if(index_isCustomDrawn != -1 && !cursor.isNull(index_isCustomDrawn)) {
      model.isCustomDrawn = cursor.getBoolean(index_isCustomDrawn);
    } else {
      model.isCustomDrawn = false;
    }
    model.shapes = cursor.getStringOrDefault("shapes");
    model.boundLeft = cursor.getFloatOrDefault("boundLeft");
    model.boundTop = cursor.getFloatOrDefault("boundTop");
    model.boundRight = cursor.getFloatOrDefault("boundRight");
    model.boundBottom = cursor.getFloatOrDefault("boundBottom");
  }

  @Override
  public final boolean exists(DbFlowFloorPlanEntity model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or below short-circuits to false without any query, so an unsaved
    // model is treated as new. Otherwise the method counts rows with the matching `id`.
    return model.id > 0 && SQLite.selectCountOf()
    .from(DbFlowFloorPlanEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DbFlowFloorPlanEntity model) {
    // The match uses only `id`. Two models with equal ids address the same row even if every other
    // field differs.
    final OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
