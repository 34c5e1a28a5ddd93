/*
 * Wraps DataCollectionErrorHandler with an Android Context: getInstance_ returns a fresh instance
 * on each call, and rebind replaces the stored context before rerunning init_, the same order the
 * constructor uses.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.content.Context;

public final class DataCollectionErrorHandler_
    extends DataCollectionErrorHandler
{

    private Context context_;

    private DataCollectionErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static DataCollectionErrorHandler_ getInstance_(Context context) {
        return new DataCollectionErrorHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
