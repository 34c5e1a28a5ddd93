// Stand-in for DBFlow 4 (not served by Maven Central): a small working subset with only the members
// the heat map module calls.
package com.raizlabs.android.dbflow.sql.migration;

/**
 * A migration with empty before and after steps.
 */
public abstract class BaseMigration implements Migration {

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void onPostMigrate() {
    }
}
