/*
 * Wraps the socket factory of a default-initialized TLS SSLContext and passes each createSocket
 * call to it, then narrows the new socket's enabled protocols to TLSv1.1, TLSv1.2 and TLSv1.3
 * where the socket supports any of them. Cipher suites come unchanged from the wrapped factory.
 * createInstance turns setup failures into null, so callers must check its result.
 */
package com.zenleren.sdk.tracking.d360.http;

import com.zenleren.sdk.utils.D360Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS socket factory with TLSv1.1 and newer switched on for every socket it makes
 * (older platforms have them off by default).
 */
public class D360SSLSocketFactory extends SSLSocketFactory {

    private static final String LOG_PREFIX = "D360SSLSocketFactory";
    /**
     * The only protocols enableTls keeps, so older ones such as TLSv1 end up disabled whenever at
     * least one of these is supported.
     */
    private static final List<String> TLS_PROTOCOLS = Arrays.asList("TLSv1.1", "TLSv1.2", "TLSv1.3");

    private final SSLSocketFactory mDelegate;

    public D360SSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults, so server certificates are checked against the default trust store.
        context.init(null, null, null);
        mDelegate = context.getSocketFactory();
    }

    /**
     * @return a new factory, or null when the platform can't make one
     */
    public static D360SSLSocketFactory createInstance() {
        try {
            return new D360SSLSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            D360Logger.e("[" + LOG_PREFIX + "#createInstance()] Can't create the socket factory. Message: " + e.getMessage());
        }
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls(mDelegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(mDelegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Example: a socket supporting SSLv3, TLSv1, TLSv1.1 and TLSv1.2 ends up with only TLSv1.1 and
     * TLSv1.2 enabled, in the socket's own supported order.
     */
    private Socket enableTls(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (TLS_PROTOCOLS.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            // When the socket supports none of the listed protocols, its default enabled protocols
            // are left as they are.
            if (!protocols.isEmpty()) {
                sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
            }
        }
        return socket;
    }
}
