package de.meldalio.android.dslhilfe.network.speedtest.util;

import org.androidannotations.annotations.EBean;

/**
 * Error handler of the user creation.
 */
@EBean
public class CreateUserErrorHandler extends OneBackendErrorHandler {

    @Override
    protected String getPath() {
        return "users";
    }
}
