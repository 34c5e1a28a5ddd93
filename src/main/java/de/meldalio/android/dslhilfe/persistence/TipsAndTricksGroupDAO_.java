/*
 * Creates a new TipsAndTricksGroupDAO on each getInstance_ call, setting dbHelper from the
 * context's DatabaseHelper_ before afterInject opens the database. rebind does the same for
 * another context.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.content.Context;

public final class TipsAndTricksGroupDAO_
    extends TipsAndTricksGroupDAO
{

    private Context context;

    private TipsAndTricksGroupDAO_(Context context) {
        this.context = context;
        init_();
    }

    public static TipsAndTricksGroupDAO_ getInstance_(Context context) {
        return new TipsAndTricksGroupDAO_(context);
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
