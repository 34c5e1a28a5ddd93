package de.meldalio.android.dslhilfe.network.speedtest.util;

import org.androidannotations.annotations.EBean;

/**
 * Error handler of the device registration.
 */
@EBean
public class UserErrorHandler extends OneBackendErrorHandler {

    @Override
    protected String getPath() {
        return "users/device";
    }
}
