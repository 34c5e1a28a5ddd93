/*
 * Builds a ManualDAO wired to the context's DatabaseHelper_, and each getInstance_ call makes a
 * new object. init_ sets dbHelper before afterInject opens the database, which needs it, and
 * rebind repeats that wiring for another context.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

public final class ManualDAO_
    extends ManualDAO
{

    private Context context;

    private ManualDAO_(Context context) {
        this.context = context;
        init_();
    }

    public static ManualDAO_ getInstance_(Context context) {
        return new ManualDAO_(context);
    }

    private void init_() {
        dbHelper = DatabaseHelper_.getInstance_(context);
        afterInject();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
