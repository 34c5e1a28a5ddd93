/*
 * Wires a fresh ChecklistDAO on each getInstance_ call with the shared module DAO, a new step DAO
 * and the shared database helper. It then calls afterInject, which needs dbHelper already set;
 * rebind repeats this wiring for a new context.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

public final class ChecklistDAO_ extends ChecklistDAO {
    private Context context_;

    private ChecklistDAO_(Context context) {
        context_ = context;
        init_();
    }

    @SuppressWarnings("unused")
	public static ChecklistDAO_ getInstance_(Context context) {
        return new ChecklistDAO_(context);
    }

    private void init_() {
        checklistModuleDAO = ChecklistModuleDAO_.getInstance_(context_);
        checklistStepDAO = ChecklistStepDAO_.getInstance_(context_);
        dbHelper = DatabaseHelper_.getInstance_(context_);
        afterInject();
    }

    @SuppressWarnings("unused")
	public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
