/*
 * Opens the HTTP connections for the setup-service clients: each request's URI is first passed
 * through OneBackendRequestFactory.resolve, and the JDK connection is then opened on the result.
 * Both timeouts are set once, after injection, on this shared instance.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;

import java.io.IOException;
import java.net.URI;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

@EBean(scope = EBean.Scope.Singleton)
public class RequestFactory extends SimpleClientHttpRequestFactory
{

    /**
     * The setup service's URLs go where the backend setting points them
     * (OneBackendRequestFactory.ROOT_URL_PROPERTY); unset, they stay as named.
     */
    @Override
    public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException
    {
        // The URI goes through a string and back, so resolve must return a valid URI string or
        // URI.create throws IllegalArgumentException.
        return super.createRequest(URI.create(OneBackendRequestFactory.resolve(uri.toString())), httpMethod);
    }

    @AfterInject
    void afterInject()
    {
        // Both values are in milliseconds: a connect or read that stalls for 20 seconds fails with
        // a timeout exception instead of blocking the calling thread.
        setReadTimeout(20000);
        setConnectTimeout(20000);
    }

}
