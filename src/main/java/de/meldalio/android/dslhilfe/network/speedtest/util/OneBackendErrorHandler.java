package de.meldalio.android.dslhilfe.network.speedtest.util;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;

/**
 * Error handling shared by the backend clients: a response with a 4xx or 5xx status is logged and
 * tracked as network error of the client's path, and not thrown, so the call returns what the
 * response holds.
 */
public abstract class OneBackendErrorHandler extends DefaultResponseErrorHandler {

    private static final Logger logger = Logger.getLogger(OneBackendErrorHandler.class);

    /**
     * The path of the client's calls, for the tracking event, e.g. "users/requestToken".
     */
    protected abstract String getPath();

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        logger.error("OneBackend request " + getPath() + " failed: " + response.getRawStatusCode() + " " + response.getStatusText());
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ONEBACKEND_NETWORK_ERROR.toString().replace("%path%", getPath()));
    }
}
