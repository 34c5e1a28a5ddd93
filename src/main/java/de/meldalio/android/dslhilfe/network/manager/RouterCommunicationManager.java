/*
 * Callers turn a request object into XML with createRequest and pass the text to one of the
 * postParameterValues overloads, which all go through post to execute; simpleRequest skips post
 * and sends a GET straight to execute. execute takes the one shared OkHttpClient from getClient,
 * which is built on first use and kept until resetOkHttpClient drops it. When a password is given,
 * execute derives a per-call copy of that client with its own DigestAuthenticator. The reply is
 * decoded to text, checked by status code, then read back by the same Persister that wrote the
 * request. Every post overwrites lastRequest, so with concurrent calls it holds whichever action
 * came last.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;

import java.io.IOException;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.log4j.Logger;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * Talks SOAP (TR-064 and the v2 parameter protocol) and plain HTTP to the router. Requests are
 * built from the SimpleXML request classes, posted with OkHttp and, where credentials are given,
 * authenticated with HTTP digest. Replies are read into the given SimpleXML class, SOAP faults
 * included. Transport and HTTP errors become a RouterCommunicationException carrying the matching
 * SpeedportError.
 */
public enum RouterCommunicationManager {
    /**
     * The single constant makes the manager one instance for the whole process, so the client, the
     * serializer and lastRequest are shared by all callers.
     */
    INSTANCE;

    private static final Logger logger = Logger.getLogger(RouterCommunicationManager.class);

    private static final MediaType SOAP_MEDIA_TYPE = MediaType.parse("text/xml; charset=\"utf-8\"");
    /**
     * A connect fails after 10 s and a read or write after 30 s; either surfaces in execute as
     * SocketTimeoutException and so as SpeedportError.Timeout.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    private static final int READ_TIMEOUT_SECONDS = 30;

    /**
     * The SOAP action of the last request posted, shown in error reports.
     */
    public String lastRequest;

    /**
     * Null until the first request and again after resetOkHttpClient; it is only read and written
     * inside the synchronized getClient and resetOkHttpClient.
     */
    private OkHttpClient okHttpClient;

    /**
     * The Format puts this XML declaration in front of every serialized request; the same
     * Persister also parses the replies in execute.
     */
    private final Serializer serializer = new Persister(new Format("<?xml version=\"1.0\" encoding=\"utf-8\"?>"));

    /**
     * Serializes a request object into its SOAP envelope. Returns "" when it can't be written.
     */
    public String createRequest(Object request) {
        StringWriter writer = new StringWriter();
        try {
            // Fails when the object isn't a type SimpleXML can write, e.g. a required element is
            // null; the empty string returned then is posted as it stands, because post sends
            // whatever body it gets.
            serializer.write(request, writer);
        } catch (Exception e) {
            logger.error("createRequest: " + e.getMessage(), e);
            return "";
        }
        return writer.toString();
    }

    /**
     * Posts without credentials. charset names the encoding of the reply; null takes the one the
     * reply declares, else UTF-8.
     */
    public <T> T postParameterValues(Class<T> clazz, String url, String action, String body, String charset) throws RouterCommunicationException {
        // Without credentials execute adds no authenticator, so a digest challenge ends as a 401,
        // which is turned into the error mapped for that code.
        return post(clazz, url, action, body, charset, null, null);
    }

    /**
     * Posts with digest credentials. A null or empty password sends the request without them.
     */
    public <T> T postParameterValues(Class<T> clazz, String url, String action, String body, String username, String password) throws RouterCommunicationException {
        // charset is passed as null, so the reply is decoded with the charset its Content-Type
        // declares, else with UTF-8.
        return post(clazz, url, action, body, null, username, password);
    }

    public <T> T postParameterValues(Class<T> clazz, String url, String action, String body, String charset, String username, String password) throws RouterCommunicationException {
        return post(clazz, url, action, body, charset, username, password);
    }

    /**
     * Plain GET of a file the router serves, read into clazz. Credentials as for the posts.
     */
    public Object simpleRequest(Class<?> clazz, String url, String username, String password) throws RouterCommunicationException {
        // No SOAPACTION header and no body, and lastRequest keeps the action of the last post; the
        // reply must still be XML the Persister can read into clazz.
        Request request = new Request.Builder().url(url).get().build();
        return execute(clazz, request, null, username, password);
    }

    /**
     * Drops the client, so the next request starts with a new one and no connection or
     * authentication state of the old router is kept.
     */
    public synchronized void resetOkHttpClient() {
        if (okHttpClient != null) {
            // Closes the idle pooled connections so no keep-alive socket to the previous router
            // stays open; a call already running keeps the client it took.
            okHttpClient.connectionPool().evictAll();
        }
        okHttpClient = null;
    }

    private <T> T post(Class<T> clazz, String url, String action, String body, String charset, String username, String password) throws RouterCommunicationException {
        // Set before the request is built, so it names this action even when the URL is rejected
        // below.
        lastRequest = action;

        Request request;
        try {
            // A null action is sent as an empty SOAPACTION header and a null body as an empty POST
            // body, so only the URL can make the builder throw.
            request = new Request.Builder()
                    .url(url)
                    .addHeader("SOAPACTION", action != null ? action : "")
                    .post(RequestBody.create(SOAP_MEDIA_TYPE, body != null ? body : ""))
                    .build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // url is missing or not an http or https URL
            logger.error("post: " + e.getMessage());
            throw new RouterCommunicationException(SpeedportError.NetworkError);
        }

        return execute(clazz, request, charset, username, password);
    }

    private <T> T execute(Class<T> clazz, Request request, String charset, String username, String password) throws RouterCommunicationException {
        // With a password, newBuilder gives a client that shares the pool of the shared client but
        // carries a fresh DigestAuthenticator, whose nonce count therefore starts at 0 on every
        // call.
        OkHttpClient client = getClient();
        if (!TextUtils.isEmpty(password)) {
            client = client.newBuilder().authenticator(new DigestAuthenticator(username, password)).build();
        }

        String content;
        int code;
        // try-with-resources closes the response, so the body must be read completely inside this
        // block.
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
            byte[] bytes = response.body() != null ? response.body().bytes() : new byte[0];
            // Example: charset "ISO-8859-1" wins over a reply declaring UTF-8; with charset null
            // and a Content-Type of text/xml; charset=utf-8 the reply is decoded as UTF-8; with
            // neither, UTF-8 is used. An unknown charset name makes Charset.forName throw an
            // unchecked exception that none of the catches below handle.
            Charset replyCharset = !TextUtils.isEmpty(charset) ? Charset.forName(charset)
                    : (response.body() != null && response.body().contentType() != null && response.body().contentType().charset() != null)
                    ? response.body().contentType().charset() : Charset.forName("UTF-8");
            content = new String(bytes, replyCharset);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and SSLException both extend IOException, so their catches
            // must come before the general one to keep their own SpeedportError.
            logger.error("execute: " + request.url() + " timed out");
            throw new RouterCommunicationException(SpeedportError.Timeout);
        } catch (SSLException e) {
            logger.error("execute: " + request.url() + " SSL error " + e.getMessage());
            throw new RouterCommunicationException(SpeedportError.SSLError);
        } catch (IOException e) {
            logger.error("execute: " + request.url() + " " + e.getMessage());
            throw new RouterCommunicationException(SpeedportError.NetworkError);
        }

        logger.debug("execute: " + request.url() + " -> " + code);

        // A SOAP fault comes with status 500 and is read like any other reply.
        if (code != 200 && !(code == 500 && !TextUtils.isEmpty(content))) {
            // Example: a 401 from a refused login, a 404, or a 500 with an empty body end here;
            // ErrorManager picks the SpeedportError from the code and the raw code stays on the
            // exception.
            RouterCommunicationException exception = new RouterCommunicationException(ErrorManager.INSTANCE.getErrorFromResponse(code));
            exception.setErrorCode(code);
            throw exception;
        }

        try {
            // strict false lets the reply carry elements that clazz does not map; a reply that
            // still can't be read becomes GenericError with the HTTP code kept, e.g. 500 for a
            // fault that doesn't fit clazz.
            return serializer.read(clazz, content, false);
        } catch (Exception e) {
            logger.error("execute: reply of " + request.url() + " could not be read: " + e.getMessage());
            RouterCommunicationException exception = new RouterCommunicationException(SpeedportError.GenericError);
            exception.setErrorCode(code);
            throw exception;
        }
    }

    /**
     * Synchronized together with resetOkHttpClient, so two first calls can't build two clients and
     * a reset can't interleave with a build.
     */
    private synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            // retryOnConnectionFailure lets OkHttp try the request again on a new connection when
            // a pooled one turns out to be dead, before any IOException reaches execute.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            try {
                // The router's TR-064 port serves a certificate it signed itself.
                X509TrustManager routerTrustManager = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{routerTrustManager}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), routerTrustManager)
                        .hostnameVerifier((hostname, session) -> true);
            } catch (Exception e) {
                // A failing TLS setup is only logged; the client is then built with OkHttp's
                // default TLS settings.
                logger.error("getClient: " + e.getMessage(), e);
            }
            // Built once and reused until resetOkHttpClient, so all later calls share its
            // connection pool.
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Answers an HTTP digest challenge (RFC 2617, MD5, qop "auth" when offered) once per request.
     * A challenge of any other scheme can't be answered: the 401 goes to the caller.
     */
    private static class DigestAuthenticator implements Authenticator {

        private final String username;
        private final String password;
        /**
         * Counts the answers this instance has sent; since a request that already carries
         * Authorization is never answered again, the first and usual value is 1.
         */
        private int nonceCount = 0;

        DigestAuthenticator(String username, String password) {
            // A null user name is sent as empty, so neither HA1 nor the header contains the text
            // "null"; the password is non-empty, because execute only creates this authenticator
            // when one is given.
            this.username = username != null ? username : "";
            this.password = password;
        }

        @Override
        public Request authenticate(Route route, Response response) {
            // The credentials were sent and refused: give up, the 401 goes to the caller.
            if (response.request().header("Authorization") != null) {
                return null;
            }

            String challenge = response.header("WWW-Authenticate");
            if (challenge == null || !challenge.trim().toLowerCase(Locale.ROOT).startsWith("digest")) {
                return null;
            }

            // Strips the scheme word and parses the rest, e.g. Digest realm="r", nonce="n",
            // qop="auth" gives realm r, nonce n and qop auth; startsWith above ignores case, so
            // "DIGEST" is cut the same way.
            Map<String, String> params = parseChallenge(challenge.trim().substring("digest".length()));
            String realm = params.get("realm");
            String nonce = params.get("nonce");
            String opaque = params.get("opaque");
            String qop = params.get("qop");
            // A qop of "auth", or a list containing it, turns on the qop form of the answer;
            // without qop the form without nc and cnonce is used.
            boolean useQop = qop != null && qop.toLowerCase(Locale.ROOT).contains("auth");

            String method = response.request().method();
            // The digest uri is the request target as sent, raw path plus raw query, e.g.
            // /upnp/control/x?y=1 rather than the full URL, because the server hashes the same
            // value.
            String uri = response.request().url().encodedPath()
                    + (response.request().url().encodedQuery() != null ? "?" + response.request().url().encodedQuery() : "");

            String ha1 = md5(username + ":" + realm + ":" + password);
            String ha2 = md5(method + ":" + uri);
            // Eight lowercase hex digits, e.g. 00000001 for the first answer.
            String nc = String.format(Locale.ROOT, "%08x", ++nonceCount);
            // The first 16 hex digits of the MD5 of the current nanoTime, so it differs between
            // answers.
            String cnonce = md5(Long.toString(System.nanoTime())).substring(0, 16);
            // With qop: MD5(HA1:nonce:nc:cnonce:auth:HA2); without: MD5(HA1:nonce:HA2), where HA1
            // = MD5(user:realm:password) and HA2 = MD5(method:uri).
            String digest = useQop
                    ? md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)
                    : md5(ha1 + ":" + nonce + ":" + ha2);

            // Values go into quotes exactly as received; qop and nc stay unquoted, and opaque is
            // echoed back only when the server sent one.
            StringBuilder header = new StringBuilder("Digest ")
                    .append("username=\"").append(username).append("\", ")
                    .append("realm=\"").append(realm).append("\", ")
                    .append("nonce=\"").append(nonce).append("\", ")
                    .append("uri=\"").append(uri).append("\", ")
                    .append("response=\"").append(digest).append("\"");
            if (useQop) {
                header.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\"");
            }
            if (opaque != null) {
                header.append(", opaque=\"").append(opaque).append("\"");
            }
            header.append(", algorithm=MD5");

            // OkHttp sends this copy next; because it carries Authorization, a second 401 stops at
            // the first check in this method.
            return response.request().newBuilder().header("Authorization", header.toString()).build();
        }

        /**
         * Reads comma-separated key=value pairs, quoted or bare, with keys lowercased; e.g.
         * realm="a,b", qop=auth gives realm a,b and qop auth, because a comma inside quotes
         * doesn't split. A later duplicate key overwrites the earlier one, and the loop ends when
         * no further = follows.
         */
        private static Map<String, String> parseChallenge(String text) {
            Map<String, String> params = new LinkedHashMap<>();
            int i = 0;
            while (i < text.length()) {
                while (i < text.length() && (text.charAt(i) == ',' || Character.isWhitespace(text.charAt(i)))) i++;
                int eq = text.indexOf('=', i);
                if (eq < 0) break;
                String key = text.substring(i, eq).trim().toLowerCase(Locale.ROOT);
                i = eq + 1;
                String value;
                if (i < text.length() && text.charAt(i) == '"') {
                    int end = text.indexOf('"', i + 1);
                    // An unclosed quote takes the rest of the text as the value.
                    if (end < 0) end = text.length();
                    value = text.substring(i + 1, end);
                    i = end + 1;
                } else {
                    int end = text.indexOf(',', i);
                    if (end < 0) end = text.length();
                    value = text.substring(i, end).trim();
                    i = end;
                }
                params.put(key, value);
            }
            return params;
        }

        /**
         * Lowercase hex of the MD5 of the UTF-8 bytes, 32 characters; %02x prints a negative byte
         * as two digits, e.g. -1 as ff.
         */
        private static String md5(String value) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] hash = md.digest(value.getBytes(Charset.forName("UTF-8")));
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    hex.append(String.format(Locale.ROOT, "%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // MD5 is a MessageDigest that Java platforms must provide; its absence is turned
                // into an unchecked error.
                throw new IllegalStateException(e);
            }
        }
    }
}
