package de.meldalio.android.dslhilfe.network.speedtest.util;

import org.androidannotations.annotations.EBean;

/**
 * Error handler of the measurement upload.
 */
@EBean
public class MeasurementsErrorHandler extends OneBackendErrorHandler {

    @Override
    protected String getPath() {
        return "measurements";
    }
}
