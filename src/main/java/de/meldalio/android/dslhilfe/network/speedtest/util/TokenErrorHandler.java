package de.meldalio.android.dslhilfe.network.speedtest.util;

import org.androidannotations.annotations.EBean;

/**
 * Error handler of the token requests.
 */
@EBean
public class TokenErrorHandler extends OneBackendErrorHandler {

    @Override
    protected String getPath() {
        return "users/requestToken";
    }
}
