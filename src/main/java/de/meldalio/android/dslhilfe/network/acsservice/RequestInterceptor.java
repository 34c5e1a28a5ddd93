/*
 * Hooks into every request of the setup-service clients; intercept hands the request and body to
 * the next execution step and returns its response. The class also holds debug-logging helpers for
 * requests and responses, and three ways to read an InputStream into a String.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import android.support.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Scanner;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@EBean(scope = EBean.Scope.Singleton)
public class RequestInterceptor
        implements ClientHttpRequestInterceptor
{

    private static final Logger logger = Logger.getLogger(RequestInterceptor.class);

    @Override
    public ClientHttpResponse intercept(final HttpRequest request, final byte[] body,
            final ClientHttpRequestExecution execution)
            throws IOException
    {
        // Request, body and response pass through untouched, so the interceptor changes nothing
        // about what is sent or received.
        return execution.execute(request, body);
    }

    private void logRequest(final HttpRequest request, final byte[] body)
    {
        logger.debug("logRequest Header: " + request.getHeaders().toString());
        logger.debug("logRequest Method: " + request.getMethod().toString());
        logger.debug("logRequest Path: " + request.getURI().toString());
        // Decodes the body with the platform default charset; an empty array gives an empty
        // string.
        final String body_str = new String(body);
        logger.debug("logRequest Body: " + body_str);
    }

    private void logResponse(final ClientHttpResponse response)
    {
        try {
            logger.debug("logResponse StatusText: " + response.getStatusText());
            logger.debug("logResponse StatusCode: " + response.getStatusCode().toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line and then resets it, so the same bytes can still be consumed
     * afterwards. Line breaks are dropped, so "a\nb" becomes "ab". On a stream without mark
     * support the reset fails silently, and the stream stays consumed.
     */
    private static String stringOf(final InputStream inputStream)
    {

        // mark so the stream can be rewound after reading it
        inputStream.mark(Integer.MAX_VALUE);

        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        final StringBuilder logSb = new StringBuilder();

        try {
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                logSb.append(line);
            }
        }
        catch (final IOException ioEx) {
        }

        try {
            inputStream.reset();
        }
        catch (final IOException ioEx) {
        }

        return logSb.toString();

    }

    private String convertStreamToString(final InputStream is)
    {
        // The \A delimiter matches only at the start of input, so the first token is the whole
        // stream. An empty stream has no token and yields "".
        final java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Reads in 4096-char chunks with the given charset until end of stream. A null stream gives
     * "", IOExceptions propagate, and the stream is not closed here.
     */
    public static String copyToString(@Nullable InputStream in, Charset charset) throws IOException
    {
        if (in == null) {
            return "";
        }

        StringBuilder out = new StringBuilder();
        InputStreamReader reader = new InputStreamReader(in, charset);
        char[] buffer = new char[4096];
        int charsRead;
        while ((charsRead = reader.read(buffer)) != -1) {
            out.append(buffer, 0, charsRead);
        }
        return out.toString();
    }
}
