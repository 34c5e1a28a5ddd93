/*
 * Creates a new ChecklistStepDAO on each call, sets the shared database helper and then calls
 * afterInject to open the database. rebind redoes both steps for another context.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

public final class ChecklistStepDAO_ extends ChecklistStepDAO {
    private Context context_;

    private ChecklistStepDAO_(Context context) {
        context_ = context;
        init_();
    }

    public static ChecklistStepDAO_ getInstance_(Context context) {
        return new ChecklistStepDAO_(context);
    }

    private void init_() {
        dbHelper = DatabaseHelper_.getInstance_(context_);
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
