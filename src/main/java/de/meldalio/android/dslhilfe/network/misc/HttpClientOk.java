package de.meldalio.android.dslhilfe.network.misc;

import org.androidannotations.annotations.EBean;

/**
 * Application wide holder bean for the router HTTP client; the client itself is kept by
 * RouterCommunicationManager.
 */
@EBean(scope = EBean.Scope.Singleton)
public class HttpClientOk {
}
