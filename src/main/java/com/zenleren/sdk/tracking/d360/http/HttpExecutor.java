/*
 * Runs one HTTP request over HttpURLConnection and packs status, headers, URL and body into a
 * Response. execute checks connectivity, gets a connection, sets method and headers, and writes
 * any payload. It then reads the body into memory or into a file under the cache directory, and
 * finally records whether redirects changed the URL. For GET and HEAD the connection comes from a
 * probe that already connects and follows 301, 302 and 303 by hand, while other methods get an
 * unconnected connection. The connection is kept in a field, so later calls on the same executor
 * reuse it.
 */
package com.zenleren.sdk.tracking.d360.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenleren.sdk.utils.ConnectionInfo;
import com.zenleren.sdk.utils.D360Logger;
import com.zenleren.sdk.utils.DateUtil;
import com.zenleren.sdk.utils.RandomUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpExecutor
{
    private static final String LOG_PREFIX = "HttpExecutor";

    /**
     * Shared by all executors and computed once, from whichever context first calls getCacheDir.
     */
    private static String       sCacheDir;

    /**
     * getFinalConnection throws once its redirect count reaches this value, so at most 9 redirects
     * are followed. The hop reached by the ninth redirect is still opened, and a tenth redirect
     * fails.
     */
    private final int        REDIRECT_LIMIT_MAX   = 10;
    private final Context    mContext;

    /**
     * Filled by getConnection on first use and replaced only through setHttpUrlConnection; execute
     * disconnects it at the end but does not clear it.
     */
    private HttpURLConnection mHttpUrlConnection   = null;
    private SSLSocketFactory  mSSLSocketFactory    = null;

    public HttpExecutor(final Context context, @Nullable final SSLSocketFactory sslSocketFactory)
    {
        mContext = context;
        mSSLSocketFactory = sslSocketFactory;
    }

    /**
     * Appends /360dialog to the context's cache directory; the context passed on later calls is
     * ignored.
     */
    public static String getCacheDir(final Context context)
    {
        if(sCacheDir == null)
        {
            sCacheDir = context.getCacheDir() + "/360dialog";
        }

        return sCacheDir;
    }

    public HttpURLConnection getHttpUrlConnection()
    {
        return mHttpUrlConnection;
    }

    public HttpExecutor setHttpUrlConnection(final HttpURLConnection httpUrlConnection)
    {
        mHttpUrlConnection = httpUrlConnection;
        return this;
    }

    public Response execute(final Request request)
    {
        return execute(request, false);
    }

    /**
     * Returns null when the connectivity check fails, when no connection can be made (bad URL, too
     * many redirects, failed open), or when the body stream cannot be opened. With downloadFile
     * set, the body goes to a file and only its path is kept; otherwise the bytes are held in the
     * Response.
     */
    public Response execute(final Request request, final boolean downloadFile)
    {
        Response response = null;
        boolean abortRequest = !ConnectionInfo.isConnected(mContext);

        if(abortRequest)
        {
            D360Logger.d("[HttpExecutor#execute()] There is no active connection. Aborting the request");
        }
        else
        {
            HttpURLConnection httpUrlConnection = null;

            try
            {
                // A ProtocolException here comes from the redirect limit; the connection then
                // stays null and the request is dropped.
                httpUrlConnection = getConnection(request);
            }
            catch (ProtocolException e)
            {
                D360Logger.e("[HttpExecutor#execute()] Can't get connection. Message: " + e.getMessage());
            }

            if(httpUrlConnection != null)
            {
                if(request.getMethod() != null)
                {
                    try
                    {
                        // Works for the unconnected connections made for other methods. For GET
                        // and HEAD the probe has already connected, so HttpURLConnection rejects
                        // the change with a ProtocolException, which is only logged.
                        httpUrlConnection.setRequestMethod(request.getMethod());
                    }
                    catch (ProtocolException e)
                    {
                        D360Logger.e("[HttpExecutor#execute()] Can't use selected HTTP method: " + request.getMethod() + ". Message: " + e.getMessage());
                    }
                }

                if(!request.getHeaders().isEmpty())
                {
                    try
                    {
                        for(String header : request.getHeaders().keySet())
                        {
                            httpUrlConnection.setRequestProperty(header, request.getHeaders().get(header));
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        // Already connected by the redirect probe; headers were applied in createConnection.
                        D360Logger.d("[HttpExecutor#execute()] Connection already open, headers were set before connecting.");
                    }
                }

                // Method and headers are set first because opening the output stream connects,
                // after which they can no longer change.
                if(request.getPayload() != null)
                {
                    sendRequestContents(httpUrlConnection, request);
                }

                BufferedInputStream bufferedInputStream = null;

                try
                {
                    // Reading the input stream sends the request if it has not gone out yet and
                    // waits for the reply.
                    bufferedInputStream = new BufferedInputStream(httpUrlConnection.getInputStream());

                    // It means that we're in need to process a downloadable file.
                    if(downloadFile)
                    {
                        response = getCachedContentsInResponse(httpUrlConnection, bufferedInputStream);
                    }
                    // Default: We're in need of processing an array of bytes
                    else
                    {
                        response = getRawContentsInResponse(httpUrlConnection, bufferedInputStream);
                    }

                    // Works on the response built from the final connection, whose URL reflects
                    // any redirects followed.
                    response = checkForRedirects(httpUrlConnection, request, response);
                }
                catch (IOException e)
                {
                    // HttpURLConnection also throws here for status codes of 400 and above, so
                    // such replies leave response null.
                    D360Logger.e("[HttpExecutor#execute()] Can't create InputStream. Message: " + e.getMessage());
                }
                finally
                {
                    if(bufferedInputStream != null)
                    {
                        try
                        {
                            bufferedInputStream.close();
                        }
                        catch (IOException ignored)
                        {
                        }
                    }
                    // Runs on every path through the read, but the field still holds the
                    // disconnected connection.
                    httpUrlConnection.disconnect();
                }
            }
        }

        return response;
    }

    /**
     * Copies the stream into memory, up to 4096 bytes per read. If reading fails partway, the
     * bytes read so far are dropped and the Response has no content, though its status and headers
     * are kept.
     */
    private Response getRawContentsInResponse(HttpURLConnection httpUrlConnection, InputStream inputStream)
    {
        Response response = applyCommonResponseData(httpUrlConnection);
        byte[] contents = null;

        if(inputStream != null)
        {
            try
            {
                byte[] buffer = new byte[4096];
                int read;

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                while ((read = inputStream.read(buffer)) > 0)
                {
                    byteArrayOutputStream.write(buffer, 0, read);
                }

                contents = byteArrayOutputStream.toByteArray();

                inputStream.close();
            }
            catch (IOException exception)
            {
                D360Logger.e("[HttpExecutor#getRawContentsInResponse()] IOException caught while converting the HTTP response. Message: " + exception.getMessage());
            }
        }

        if(contents != null)
        {
            response.setContent(contents);
        }

        return response;
    }

    /**
     * Streams the body into a new file under the cache directory and stores the file's path in the
     * Response. Returns null only when the directory cannot be made. A failed copy still returns
     * the Response, without a path, after the partial file is deleted.
     */
    private Response getCachedContentsInResponse(HttpURLConnection httpUrlConnection, InputStream inputStream)
    {
        Response response = applyCommonResponseData(httpUrlConnection);
        String cacheDir = getCacheDir(mContext);

        if(!warmCacheDir(cacheDir))
        {
            return null;
        }

        // The name joins a timestamp and a random number so that downloads made in the same
        // instant are unlikely to share a file.
        String targetFileName = "dialog_download_" + DateUtil.currentTimestampAsString() + "_" + RandomUtil.getRandomNumber();
        String targetFilePath = cacheDir + "/" + targetFileName;

        boolean success = false;
        OutputStream outputStream = null;

        try
        {
            outputStream = new FileOutputStream(targetFilePath);

            int read;
            byte[] buffer = new byte[4096];
            while (-1 != (read = inputStream.read(buffer)))
            {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            outputStream.close();

            success = true;
        }
        catch (IOException e)
        {
            D360Logger.e("[HttpExecutor#getCachedContentsInResponse()] Can't download the file");
        }
        finally
        {
            if(outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }

        if(success)
        {
            response.setCachedContentPath(targetFilePath);
        }
        else
        {
            new File(targetFilePath).delete();
        }

        return response;
    }

    /**
     * True when the path already is a directory or mkdirs creates it; false when a plain file sits
     * at that path or creation fails.
     */
    private boolean warmCacheDir(final String cacheDir)
    {
        File dir = new File(cacheDir);

        if(dir.exists())
        {
            return dir.isDirectory();
        }
        else
        {
            return dir.mkdirs();
        }
    }

    /**
     * Fills the fields every Response shares. The URL is the connection's, which after followed
     * redirects is the final one. When the status cannot be read it stays at -1, which
     * DefaultEventParser treats like a 4xx.
     */
    private Response applyCommonResponseData(final HttpURLConnection httpUrlConnection)
    {
        Response response = new Response();
        response.setContentType(httpUrlConnection.getContentType());
        response.setHeaders(httpUrlConnection.getHeaderFields());
        response.setOriginalUrl(httpUrlConnection.getURL().toString());

        try
        {
            response.setStatusCode(httpUrlConnection.getResponseCode());
        }
        catch (IOException e)
        {
            D360Logger.e("[HttpExecutor#applyCommonResponseData()] Can't obtain the HTTP response code. Message: " + e.getMessage());
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Builds the connection once per executor. GET and HEAD go through getFinalConnection, which
     * connects to resolve redirects. Any other method gets an unconnected connection so the method
     * and body can still be set. The request's method must not be null here, since contentEquals
     * is called on it.
     */
    private HttpURLConnection getConnection(final Request request) throws ProtocolException
    {
        if(getHttpUrlConnection() == null)
        {
            final HttpURLConnection connection = !request.getMethod().contentEquals("GET") && !request.getMethod().contentEquals("HEAD") ?
                                                 createConnection(request) :
                                                 getFinalConnection(request.getUrl(), request, 0);

            setHttpUrlConnection(connection);
        }

        return getHttpUrlConnection();
    }

    @Nullable
    private HttpURLConnection createConnection(final Request request)
    {
        // Opens but does not connect, and sets only the connect timeout from the request. Headers
        // are applied here because the GET probe connects before execute reaches them.
        URL url                           = null;
        HttpURLConnection connection      = null;

        try
        {
            url = new URL(request.getUrl());
        }
        catch (MalformedURLException e)
        {
            D360Logger.e("[HttpExecutor#createConnection()] Incorrect URL given. Can't continue with the request. Message: " + e.getMessage());
        }

        if(url != null)
        {
            try
            {
                HttpURLConnection rawConnection = (HttpURLConnection) url.openConnection();
                rawConnection.setConnectTimeout(request.getTimeoutMilliseconds());
                rawConnection.setInstanceFollowRedirects(true);

                if(!request.getHeaders().isEmpty())
                {
                    for(String header : request.getHeaders().keySet())
                    {
                        rawConnection.setRequestProperty(header, request.getHeaders().get(header));
                    }
                }

                // The custom socket factory is used only when one was given and the URL is HTTPS.
                connection = mSSLSocketFactory != null && rawConnection instanceof HttpsURLConnection ? applySSLSocketSetting((HttpsURLConnection) rawConnection, mSSLSocketFactory) : rawConnection;
            }
            catch (IOException e)
            {
                D360Logger.e("[HttpExecutor#createConnection()] Unable to open URL connection. Message: " + e.getMessage());
            }
        }

        return connection;
    }

    /**
     * Opens the URL and reads its status. For 301, 302 or 303 it follows the Location header by
     * calling itself with the count raised by one. Any other status, or a failed status read,
     * returns the open connection.
     */
    private HttpURLConnection getFinalConnection(final String url, final Request request, final int redirectCount) throws ProtocolException
    {
        D360Logger.d("[HttpExecutor#getFinalConnection()] Request url: " + url);

        if(redirectCount == 1)
        {
            D360Logger.d("[HttpExecutor#getFinalConnection()] Is redirected " + redirectCount + " time.");
        }
        else if(redirectCount > 1)
        {
            D360Logger.d("[HttpExecutor#getFinalConnection()] Is redirected " + redirectCount + " times.");
        }

        if(redirectCount >= REDIRECT_LIMIT_MAX)
        {
            throw new ProtocolException("Too many redirects");
        }

        final HttpURLConnection connection = createConnection(request);

        if(connection != null)
        {
            int status;

            try
            {
                status = connection.getResponseCode();
                D360Logger.d("[HttpExecutor#getFinalConnection()] Connection status: " + status);
            }
            catch (IOException e)
            {
                D360Logger.e("[HttpExecutor#getFinalConnection()] Can't obtain the HTTP response code. Message: " + e.getMessage());
                return connection;
            }

            if(status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_SEE_OTHER)
            {
                int currentRedirectCount = redirectCount + 1;
                // A missing or relative Location cannot be parsed as a URL, so createConnection
                // returns null and so does this method.
                String newUrl = connection.getHeaderField("Location");
                // The redirect reply is closed before the next hop is opened.
                connection.disconnect();
                // The request URL is set to each hop while it is opened and restored afterwards,
                // so checkForRedirects later compares against the first URL.
                request.setUrl(newUrl);
                try
                {
                    return getFinalConnection(newUrl, request, currentRedirectCount);
                }
                finally
                {
                    request.setUrl(url);
                }
            }
        }

        return connection;
    }

    private HttpsURLConnection applySSLSocketSetting(@NonNull final HttpsURLConnection connection, @NonNull final SSLSocketFactory sslSocketFactory)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            // Below API level 16 the given factory is not applied and the connection keeps its
            // default one.
            D360Logger.d("[HttpExecutor#" + "applySSLSocketSettings()" + "] Can't apply TLSv1.1+ on API level < 16");
        }
        else
        {
            D360Logger.d("[HttpExecutor#" + "applySSLSocketSettings()" + "] Applying internal SSLSocketFactory to the HTTPS connection");
            connection.setSSLSocketFactory(sslSocketFactory);
        }

        return connection;
    }

    /**
     * Streams the payload in fixed-length mode with its byte count, so no chunked encoding is used
     * and exactly that many bytes must be written. getBytes uses the platform default charset. If
     * the output stream cannot be opened, nothing is written and the error is only logged.
     */
    private void sendRequestContents(final HttpURLConnection connection, final Request request)
    {
        if(request.getPayload() != null)
        {
            connection.setDoOutput(true);

            final byte[] payloadBytes = request.getPayload().getBytes();
            connection.setFixedLengthStreamingMode(payloadBytes.length);

            OutputStream outputStream = null;

            try
            {
                outputStream = new BufferedOutputStream(connection.getOutputStream());
            }
            catch (Exception e)
            {
                D360Logger.e("[HttpExecutor#sendRequestContents()] Failed to open output stream. Message: " + e.getMessage());
                e.printStackTrace();
            }

            byte[] outputBytes = new byte[4096];
            int count;

            InputStream inputStream = new ByteArrayInputStream(payloadBytes);

            if(outputStream != null)
            {
                try
                {
                    // Moves at most 4096 bytes per pass; a 10000-byte payload goes out as 4096,
                    // 4096 and 1808.
                    while ((count = inputStream.read(outputBytes)) != -1)
                    {
                        outputStream.write(outputBytes, 0, count);
                    }

                    outputStream.flush();
                    outputStream.close();
                }
                catch (IOException e)
                {
                    D360Logger.e("[HttpExecutor#sendRequestContents()] Can't write to the output stream. Message: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Compares the connection's final URL with the request URL, which getFinalConnection restores
     * to the first one. When they differ, the Response is flagged as redirected, with the request
     * URL as original and the final URL as target. For example, a request to /a that ends at /b
     * gets original /a and target /b. Returns null when the connection or its URL is null.
     */
    private Response checkForRedirects(final HttpURLConnection connection, final Request request, final Response response)
    {
        if(connection != null && connection.getURL() != null)
        {
            String targetUrl = connection.getURL().toString();
            String originalUrl = request.getUrl();

            if(!targetUrl.equals(originalUrl))
            {
                response.setRedirected(true);
                response.setOriginalUrl(request.getUrl());
                response.setTargetUrl(connection.getURL().toString());
            }

            return response;
        }
        else
        {
            return null;
        }
    }
}
