/*
 * Wraps MeasurementsErrorHandler with an Android Context: getInstance_ returns a new instance on
 * each call, and rebind replaces the stored context before rerunning init_, as the constructor
 * does.
 */
package de.meldalio.android.dslhilfe.network.speedtest.util;

import android.content.Context;

public final class MeasurementsErrorHandler_
    extends MeasurementsErrorHandler
{

    private Context context_;

    private MeasurementsErrorHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static MeasurementsErrorHandler_ getInstance_(Context context) {
        return new MeasurementsErrorHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
