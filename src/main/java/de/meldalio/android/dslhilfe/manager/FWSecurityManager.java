/*
 * Fetches firmware information files over HTTPS and checks them against an RSA signature.
 * downloadFileAsByteArray resolves the URL, rebasing it onto a root taken from a system property
 * when one is set, and reads the whole body into memory. If the certificate path fails in one
 * exact way, it retries once with a trust store built only from a bundled CA certificate.
 * readPublicKey and createKey turn Base64 X.509 key data into an RSA PublicKey, which
 * verifyFirmwareUpdateXML uses to check SHA256withRSA signatures over the downloaded bytes.
 * Download failures are logged, several are also reported through TealiumHelper, and the method
 * then returns null.
 */
package de.meldalio.android.dslhilfe.manager;

import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

public class FWSecurityManager
{
    /**
     * The signature file's path is the XML path with ".sig" appended, so both URLs are rebased the
     * same way by resolve.
     */
    public static final String FIRMWARE_UPDATE_URL = "https://www.update-server.example/tftpboot/cpe/CPE-Information.xml";
    public static final String FIRMWARE_UPDATE_SIGNATURE_URL = "https://www.update-server.example/tftpboot/cpe/CPE-Information.xml.sig";

    /**
     * Asset path of the PEM-armoured public key parsed by readPublicKey.
     */
    private static final String FIRMWARE_UPDATE_PUB_KEY = "certs/rsa2048-pubkey.pem";

    /**
     * Setting (system property, e.g. "http://127.0.0.1:8092") that replaces scheme, host and port of
     * the firmware information URLs, keeping their path; unset, the URLs stay as named.
     */
    public static final String ROOT_URL_PROPERTY = "dslhilfe.firmware.rootUrl";

    /**
     * PEM armour lines that readPublicKey skips before Base64-decoding the lines between them.
     */
    private static final String PUB_KEY_START = "-----BEGIN PUBLIC KEY-----";
    private static final String PUB_KEY_END = "-----END PUBLIC KEY-----";

    /**
     * Returns true only if signature is a valid SHA256withRSA signature over all of xmlData under
     * publicKey. A key unsuitable for RSA verification makes initVerify throw InvalidKeyException,
     * and badly formed signature bytes can throw SignatureException rather than return false.
     */
    public boolean verifyFirmwareUpdateXML(byte[] xmlData, byte[] signature, PublicKey publicKey) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableEntryException, InvalidKeyException, SignatureException
    {
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(publicKey);
        sig.update(xmlData);

        return sig.verify(signature);
    }

    /**
     * Reads the bundled key asset line by line and drops the BEGIN and END lines. It joins the
     * rest and decodes them as an X.509-encoded RSA public key. A key file with no body lines
     * leaves an empty string, which fails in generatePublic.
     */
    public PublicKey readPublicKey() throws Exception
    {
        InputStream inputStream = DSLHilfeApplication.getInstance().getAssets().open(FIRMWARE_UPDATE_PUB_KEY, AssetManager.ACCESS_BUFFER);
        StringBuilder sb = new StringBuilder();
        String read;
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        while ((read = br.readLine()) != null) {
            String trimmed = read.trim();
            // Armour lines are matched after trimming, so surrounding spaces still let them be
            // skipped. Kept lines are appended untrimmed, and readLine has already removed their
            // line breaks.
            if (PUB_KEY_START.equals(trimmed) || PUB_KEY_END.equals(trimmed)) continue;
            sb.append(read);
        }
        inputStream.close();


        // The joined Base64 text becomes the DER bytes of the key structure that
        // X509EncodedKeySpec expects.
        byte[] certificateData = Base64.decode(sb.toString(), Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(certificateData);

        KeyFactory fact = KeyFactory.getInstance("RSA");
        return fact.generatePublic(spec);
    }

    /**
     * Decodes a caller-supplied Base64 string the same way as readPublicKey, but no armour lines
     * are removed. The string must therefore be the bare Base64 body.
     */
    public PublicKey createKey(String xmlPublicKey) throws Exception
    {
        byte[] decodedKey = Base64.decode(xmlPublicKey, Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decodedKey);
        return KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
    }

    /**
     * Returns the full body at downloadUrl, or null when the URL is malformed, connecting or
     * reading fails, or a SecurityException occurs. The only recovery is the single certificate
     * retry in the IOException handler.
     */
    public byte[] downloadFileAsByteArray(String downloadUrl)
    {
        // Declared before the try so the IOException handler can reuse the resolved URL for the
        // retry.
        URL url = null;
        try
        {
            url = new URL(resolve(downloadUrl));
            URLConnection conn = url.openConnection();
            // 5000 ms limits on connecting and on each read, so a stalled server ends in an
            // IOException after about five seconds instead of blocking.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            DataInputStream in = new DataInputStream(conn.getInputStream());
            try
            {
                // The finally block closes the stream whether reading succeeds or throws; an
                // IOException from reading still reaches the outer handler.
                return readFileAsByteArray(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (MalformedURLException e)
        {
            String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "MalformedUrlException");
            TealiumHelper.trackEvent(eventName +"."+e.getMessage());
            Log.e("DownloadFile", e.getMessage(), e);
        }
        catch (IOException e)
        {
            // Every IOException is logged, but the retry runs only for an SSLHandshakeException
            // whose message equals this exact text. Any other IOException falls through to return
            // null without being reported to TealiumHelper.
            Log.e("DownloadFile", e.getMessage(), e);
            if(e instanceof SSLHandshakeException)
            {
                if(e.getMessage().equals("java.security.cert.CertPathValidatorException: Trust anchor for certification path not found."))
                {
                    try
                    {
                        // Retries the same resolved URL once, trusting only the bundled CA. Each
                        // failure of the retry is reported with its exception type name and then
                        // also ends in null.
                        DataInputStream retryIn = new DataInputStream(installCertAndRetry(url));
                        try
                        {
                            return readFileAsByteArray(retryIn);
                        }
                        finally
                        {
                            retryIn.close();
                        }
                    }
                    catch (CertificateException e1)
                    {
                        String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "CertificateException");
                        TealiumHelper.trackEvent(eventName +"."+e1.getMessage());
                        Log.e("DownloadFile", e1.getMessage(), e1);
                    }
                    catch (IOException e1)
                    {
                        String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "IOException");
                        TealiumHelper.trackEvent(eventName +"."+e1.getMessage());
                        Log.e("DownloadFile", e1.getMessage(), e1);
                    }
                    catch (KeyStoreException e1)
                    {
                        String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "KeyStoreException");
                        TealiumHelper.trackEvent(eventName +"."+e1.getMessage());
                        Log.e("DownloadFile", e1.getMessage(), e1);
                    }
                    catch (NoSuchAlgorithmException e1)
                    {
                        String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "NoSuchAlgorithmException");
                        TealiumHelper.trackEvent(eventName +"."+e1.getMessage());
                        Log.e("DownloadFile", e1.getMessage(), e1);
                    }
                    catch (KeyManagementException e1)
                    {
                        String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "KeyManagementException");
                        TealiumHelper.trackEvent(eventName +"."+e1.getMessage());
                        Log.e("DownloadFile", e1.getMessage(), e1);
                    }
                }
            }
        }
        catch (SecurityException e)
        {
            // Reported with its type name, like the other tracked failures.
            String eventName = TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK.toString(), "SecurityException");
            TealiumHelper.trackEvent(eventName +"."+e.getMessage());
            Log.e("DownloadFile", e.getMessage(), e);
        }
        // Reached after every handled failure; success always returns from inside a try block
        // above.
        return null;
    }

    /**
     * Returns downloadUrl unchanged when the property is unset or empty. Otherwise it joins the
     * root, with one trailing slash removed, to the URL's raw path, dropping scheme, host, port,
     * query and fragment. For example, a root ending in "/" joined with FIRMWARE_UPDATE_URL gives
     * that root without the slash, followed by "/tftpboot/cpe/CPE-Information.xml".
     */
    private static String resolve(String downloadUrl)
    {
        String rootUrl = System.getProperty(ROOT_URL_PROPERTY);
        if (rootUrl == null || rootUrl.isEmpty())
        {
            return downloadUrl;
        }
        URI original = URI.create(downloadUrl);
        // Only a single trailing slash is cut, because getRawPath already starts with one.
        // URI.create throws IllegalArgumentException for a badly formed downloadUrl.
        return (rootUrl.endsWith("/") ? rootUrl.substring(0, rootUrl.length() - 1) : rootUrl) + original.getRawPath();
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until the end of the stream and holds the
     * whole body in memory. For example, a 2500-byte body might arrive as reads of 1024, 1024 and
     * 452 bytes, and the result holds all 2500. The stream is left open; callers close it.
     */
    private byte[] readFileAsByteArray(DataInputStream in) throws IOException
    {
        byte[] tempBuffer = new byte[1024];
        int numberOfBytes;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // With a non-empty buffer, read returns at least one byte or -1, so this test stops only
        // at the end of the stream.
        while ((numberOfBytes = in.read(tempBuffer)) > 0)
        {
            byteArrayOutputStream.write(tempBuffer, 0, numberOfBytes);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Builds a TLS context whose trust managers accept only chains anchored at the bundled
     * certificate. It then opens a fresh HTTPS connection with the same five-second limits and
     * returns its stream, which the caller must close.
     */
    private InputStream installCertAndRetry(URL urlNew) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException
    {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // The CA certificate comes from the app's assets; the finally block closes the asset
        // stream even if parsing fails.
        InputStream caInput = new BufferedInputStream(DSLHilfeApplication.getInstance().getAssets().open("certs/wwwt-updatede.crt"));
        Certificate ca;
        try
        {
            ca = cf.generateCertificate(caInput);
        }
        finally
        {
            caInput.close();
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) creates an empty in-memory store, which is required before
        // setCertificateEntry can add the single CA under the alias "ca".
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // Trust managers built from this store trust only that one CA, not the platform's default
        // set.
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        context.init(null, tmf.getTrustManagers(), null);

        HttpsURLConnection urlNewConnection = (HttpsURLConnection) urlNew.openConnection();
        // The socket factory is set on this one connection only, so other connections keep the
        // default trust.
        urlNewConnection.setSSLSocketFactory(context.getSocketFactory());
        urlNewConnection.setConnectTimeout(5000);
        urlNewConnection.setReadTimeout(5000);
        return urlNewConnection.getInputStream();
    }
}
