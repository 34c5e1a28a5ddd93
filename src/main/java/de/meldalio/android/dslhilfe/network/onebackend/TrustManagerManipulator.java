/*
 * Wraps the platform's default X509 trust manager and forwards every certificate check to it. The
 * constructor looks that manager up once through defaultTrustManager and keeps it in delegate. The
 * three interface methods then pass their arguments and results straight through, so a chain is
 * accepted or rejected exactly as the default manager decides.
 */
package de.meldalio.android.dslhilfe.network.onebackend;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The platform's default X509 trust manager, for clients that are given an SSL socket factory
 * (TLSSocketFactory) and need the trust manager that goes with it. Certificates are checked as the
 * platform checks them.
 */
public class TrustManagerManipulator implements X509TrustManager {

    /**
     * Set once in the constructor and never null after it, since defaultTrustManager either
     * returns a manager or throws.
     */
    private final X509TrustManager delegate;

    public TrustManagerManipulator() throws NoSuchAlgorithmException, KeyManagementException {
        this.delegate = defaultTrustManager();
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trust
     * store, and the first X509TrustManager among its managers is returned. A KeyStoreException is
     * rewrapped as KeyManagementException, so the constructor keeps its two declared exceptions. A
     * factory that offers no X509 manager ends in NoSuchAlgorithmException.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyManagementException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        }
        throw new NoSuchAlgorithmException("No X509 trust manager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
