/*
 * Checks whether an HTTP GET request comes back with status 200 and cookies that fit the expected
 * domain. The overload that takes a timeout builds and owns its own client, and always shuts it
 * down. The overload that takes a client only sends the request and judges the answer. Every
 * failure ends as false with a debug log line, so callers never have to catch anything.
 */
package de.meldalio.android.dslhilfe.ui.util;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;

/**
 * Helper to request some HTTP URl to check internet connection
 */
public class HTTPRequestTestHelper {
    private static final Logger logger = Logger.getLogger(HTTPRequestTestHelper.class);

    /**
     * Helper to request Google.de to test internet connection
     *
     * @param connectionTimeout timeout for request
     * @return boolean (true = connection is established)
     */
    public static boolean isHTTPResponding(int connectionTimeout) {
        // The same value is used as the connect timeout and the socket read timeout, both in
        // milliseconds.
        HttpClient client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, connectionTimeout);

        try {
            return isHTTPResponding(client);
        } finally {
            // The finally block shuts down the connection manager on success, on a false result
            // and on an exception.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Helper to request Google.de to test internet connection
     *
     * @param httpClient http request client
     * @return boolean (true = connection is established)
     */
    public static boolean isHTTPResponding(HttpClient httpClient) {
        HttpGet getRequest = new HttpGet(OneBackendRequestFactory.resolve("http://www.google.de/"));
        CookieStore cookieStore = new BasicCookieStore();
        HttpContext httpContext = new BasicHttpContext();
        // A new cookie store is made for each call, so only cookies set by this one response are
        // checked.
        httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        try {
            HttpResponse response = httpClient.execute(getRequest, httpContext);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                List<Cookie> cookies = cookieStore.getCookies();
                // If the response set no cookies, a 200 status alone counts as success.
                if (!cookies.isEmpty()) {
                    Cookie sessionInfo = cookies.get(0);
                    // Only the first stored cookie is checked. Its domain must contain
                    // "google.de".
                    if (!sessionInfo.getDomain().contains("google.de")) {
                        throw new Exception("response is probably not from google -> dns spoofing");
                    }
                }
                return true;
            }
            // Exceptions thrown inside the try land in the catch below, so a non-200 status and a
            // wrong domain both return false.
            throw new Exception("not HTTP_OK");
        } catch (Exception e) {
            logger.debug(e.getMessage());
        }
        return false;
    }
}
