package de.meldalio.android.dslhilfe.network.onebackend;

import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Request factory of the backend clients. Requests time out after 20 seconds; below API 20, HTTPS
 * connections get TLS 1.1/1.2 through TLSSocketFactory.
 * <p>
 * The system property {@value #ROOT_URL_PROPERTY} (e.g. "http://127.0.0.1:8091") replaces scheme,
 * host and port of every URL the clients name, keeping path and query; unset, the URLs stay as the
 * code names them.
 */
public class OneBackendRequestFactory extends SimpleClientHttpRequestFactory {

    private static final Logger logger = Logger.getLogger(OneBackendRequestFactory.class);

    public static final String ROOT_URL_PROPERTY = "dslhilfe.onebackend.rootUrl";

    private static final int TIMEOUT = 20000;

    public OneBackendRequestFactory() {
        setConnectTimeout(TIMEOUT);
        setReadTimeout(TIMEOUT);
    }

    @Override
    public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
        return super.createRequest(URI.create(resolve(uri.toString())), httpMethod);
    }

    @Override
    protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
        super.prepareConnection(connection, httpMethod);
        if (connection instanceof HttpsURLConnection && Build.VERSION.SDK_INT < 20) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(new TLSSocketFactory());
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                logger.warn(e);
            }
        }
    }

    /**
     * The URL with scheme, host and port of the root URL setting, or unchanged when it is unset.
     */
    public static String resolve(String url) {
        String rootUrl = System.getProperty(ROOT_URL_PROPERTY);
        if (rootUrl == null || rootUrl.isEmpty()) {
            return url;
        }
        URI original = URI.create(url);
        String root = rootUrl.endsWith("/") ? rootUrl.substring(0, rootUrl.length() - 1) : rootUrl;
        return root + original.getRawPath() + (original.getRawQuery() != null ? "?" + original.getRawQuery() : "");
    }
}
