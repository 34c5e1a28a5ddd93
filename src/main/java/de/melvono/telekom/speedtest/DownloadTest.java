package de.melvono.telekom.speedtest;

import android.net.Network;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class executes a TCP Download speed test for a given host.
 */
class DownloadTest extends TcpTest {
    public final static String TAG = "DownloadTest";

    /**
     * Buffer that incoming bytes are read into, sized by the configured download buffer size.
     */
    public final byte[] DEFAULT_BUFFER;

    /**
     * A new instance of a download test.
     *
     * @param configuration      The configuration for this test.
     * @param callback           The callback for test results.
     */
    DownloadTest(TcpConfiguration configuration, TcpTestCallback callback) {
        super(configuration, callback);
        DEFAULT_BUFFER = new byte[configuration.getDownloadBufferSize()];
    }

    /**
     * A new instance of a download test with additional test properties.
     *
     * @param configuration
     * @param callback
     * @param testProperties
     */
    public DownloadTest(TcpConfiguration configuration, TcpTestCallback callback, int[] testProperties) {
        super(configuration, callback, testProperties);
        DEFAULT_BUFFER = new byte[configuration.getDownloadBufferSize()];
    }

    /**
     * Starts the download for this measurement.
     *
     * @param network      Network to bind the socket to. Can be null, then no binding is done.
     * @param sync         A count-down latch passed on to the start timer.
     * @return             <code>true</code> when this task execution succeeded,
     *                     else <code>false</code> when reading the response failed.
     * @throws Exception   A generic exception for unknown network problems.
     */
    @Override
    protected boolean singleTest(final @Nullable Network network, final CountDownLatch sync) throws Exception {
        Log.d(TAG, "singleTest() called");
        // Only connect and write timeouts are set; reads use the client's default.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        final Request request = new Request.Builder().url(host).build();

        // Bind the client's sockets to the given network
        if (network != null) {
            // Network binding is only available from API 21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Sockets from this factory route over the given network; below API 21 the test
                // runs unbound.
                clientBuilder.socketFactory(network.getSocketFactory());
            } else {
                Log.e(TAG, "Android SDK version do not support network binding.");
            }
        }

        final OkHttpClient client = clientBuilder.build();

        try (final Response response = client.newCall(request).execute()) {
            try (final InputStream in = response.body().byteStream()) {

                final long total = response.body().contentLength();
                // The clock starts after the response headers arrive, so connection setup is not
                // timed.
                initStartTime(sync);
                int read = 0;
                // Each pass counts the chunk read on the previous pass, so the first pass adds 0
                // and the last chunk is counted before -1 ends the loop. Reading stops at the
                // content length or on stop.
                do {
                    if ((total >= 0 && getDownloaded() >= total) || isStopped()) {
                        break;
                    }
                    addDownloaded(read);
                    read = in.read(DEFAULT_BUFFER);
                } while (read != -1);
                return true;

            } catch (Exception e) {
                // A read failure is recorded and reported as false without touching the latch
                // here.
                exception = e;
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        } catch (Exception e) {
            // Failures before reading, such as the request itself, mark the test failed and
            // release the latch so waiters are not blocked, then propagate.
            failed = true;
            countDownLatch(sync);
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
