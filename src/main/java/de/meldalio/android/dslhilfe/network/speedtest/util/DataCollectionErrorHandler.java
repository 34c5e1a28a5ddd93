package de.meldalio.android.dslhilfe.network.speedtest.util;

import org.androidannotations.annotations.EBean;

/**
 * Error handler of the data collection upload.
 */
@EBean
public class DataCollectionErrorHandler extends OneBackendErrorHandler {

    @Override
    protected String getPath() {
        return "datacollections";
    }
}
