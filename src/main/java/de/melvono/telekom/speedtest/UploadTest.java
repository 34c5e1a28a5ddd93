/*
 * Measures upload throughput by POSTing an endless body of zero bytes through OkHttp until
 * TcpTest.isStopped is true. Written bytes are credited with addDownloaded. The client can be
 * bound to a given Network on Lollipop and later. A failed call sets failed and rethrows, so
 * TcpTest.start reports it through onError.
 */
package de.melvono.telekom.speedtest;

import android.net.Network;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.melvono.telekom.speedtest.configuration.TcpConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

/**
 * A simple upload speed test which measures the bytes written to the server.
 */
class UploadTest extends TcpTest {

    private final int MAX_UPLOAD_BUFFER_SIZE;
    private final int FILE_SIZE;
    public static final String TAG = "UploadTest";

    public UploadTest(TcpConfiguration config, TcpTestCallback callback, @Nullable int[] loadingTimes) {
        super(config, callback, loadingTimes);
        // Both sizes come from the same upload buffer setting.
        MAX_UPLOAD_BUFFER_SIZE = config.getUploadBufferSize();
        FILE_SIZE = config.getUploadBufferSize();
    }

    UploadTest(TcpConfiguration config, TcpTestCallback callback) {
        super(config, callback);
        MAX_UPLOAD_BUFFER_SIZE = config.getUploadBufferSize();
        FILE_SIZE = config.getUploadBufferSize();
    }

    @Override
    protected boolean singleTest(@Nullable final Network network, final CountDownLatch countDownLatch) throws Exception {
        Log.d(TAG, "singleTest() called");
        // zeroes is the zero-filled source stream, and readBuffer holds each read. Both have the
        // configured buffer size.
        final byte[] readBuffer = new byte[MAX_UPLOAD_BUFFER_SIZE];
        final byte[] zeroes = new byte[MAX_UPLOAD_BUFFER_SIZE];
        // Connect, read and write each use the test's timeout in milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS);

        RequestBody body = new RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return MultipartBody.FORM;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {

                // Closing the sink's stream when the loop ends also ends the request body.
                try (InputStream in = new ByteArrayInputStream(zeroes);
                     OutputStream out = sink.outputStream()) {

                    int bytesRead;

                    // Inside writeTo, the latch wait and startTime both come after OkHttp begins
                    // writing the body.
                    initStartTime(countDownLatch);
                    bytesRead = 0;
                    while (in.available() > 0 && !isStopped()) {
                        // Each pass credits the bytes read in the previous pass, so the first pass
                        // adds zero.
                        addDownloaded(bytesRead);
                        bytesRead = in.read(readBuffer);
                        // The whole buffer is written each pass, whatever read returned.
                        out.write(readBuffer);
                        out.flush();
                        // Reiterate over buffer if necessary to fill the configured buffer size
                        if (in.available() < MAX_UPLOAD_BUFFER_SIZE) {
                            // After one full read nothing is left, so reset rewinds to position 0
                            // and the stream never runs out; only isStopped ends the loop.
                            in.reset();
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage(), e);
                    Thread.currentThread().interrupt();
                    // writeTo may throw only IOException, so the interruption is wrapped after
                    // restoring the thread's interrupt flag.
                    InterruptedIOException ioe = new InterruptedIOException(e.getMessage());
                    ioe.initCause(e);
                    throw ioe;
                }
            }
        };

        Request request = new Request.Builder()
                .url(this.host)
                .post(body)
                .build();


        if (network != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // All of the client's sockets are then opened on the given network.
                builder.socketFactory(network.getSocketFactory());
            } else {
                Log.e(TAG, "Android SDK version do not support network binding.");
            }
        }

        OkHttpClient client = builder.build();
        try {
            // The response is only closed and its body is not read; the measure is the bytes
            // written.
            Response response = client.newCall(request).execute();
            if (response != null) {
                response.close();
            }
        } catch (Exception e) {
            this.failed = true;
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }
        // TcpTest.start ignores this value.
        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

}
