/*
 * Downloads a manual in the background and reports progress through the callback. The worker
 * thread streams the manual's resolved URL into its temp storage file and publishes a percentage
 * per chunk. The UI-thread methods then act on the result: onPostExecute moves the finished file
 * to its storage path, or deletes the files and shows an error, and onCancelled removes the
 * partial file. All of these methods share the fields item, inst, errorOccurred and lastProgress,
 * and doInBackground sets item and inst first. Every path asks the callback to refresh the adapter
 * entry by item id.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.AsyncTask;

import de.meldalio.android.dslhilfe.domain.Manual;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.adapter.ManualItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class DownloadFileFromURL extends AsyncTask<ManualItem, Integer, Long> {
    private static final Logger logger = Logger.getLogger(DownloadFileFromURL.class);

    /**
     * Receives adapter refresh requests, keyed by the item id, and the error display for a failed
     * manual.
     */
    private IDownloadCallback callback;
    private ManualItem item;
    /**
     * Taken from the item in doInBackground and read afterwards by the UI-thread callbacks.
     */
    public Manual inst = null;
    /**
     * Set on a non-200 response or on any exception; onPostExecute uses it to choose between
     * keeping the file and cleaning up.
     */
    boolean errorOccurred = false;
    /**
     * Last percentage that triggered an adapter refresh, used to throttle refreshes in
     * onProgressUpdate.
     */
    int lastProgress = 0;

    public interface IDownloadCallback {
        void updateAdapter(int itemId);
        void showError(Manual m);
    }

    public DownloadFileFromURL(IDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(ManualItem... i)
    {
        // Only exactly one item is handled; any other count returns before item and inst are set.
        if(i.length != 1) {
            return null;
        }

        item = i[0];
        inst = item.getManual();

        // Runs only when the manual is not yet downloaded and its downloading flag is already set
        // by the caller; otherwise nothing is fetched and errorOccurred stays false.
        if(inst.isDownloaded() || !inst.isDownloading())  {
            return null;
        }

        inst.setProgress(0);

        logger.info("doInBackground");
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;

        try {
            connection = (HttpURLConnection) new URL(OneBackendRequestFactory.resolve(inst.getUrl())).openConnection();
            // Any status other than 200 counts as an error; the finally block still clears the
            // downloading flag and disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorOccurred = true;
                return null;
            }

            // getContentLength gives -1 when the length is unknown, so no progress is published in
            // that case.
            int fileLength = connection.getContentLength();
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(new File(inst.getTempStorageUrl()));

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            Thread.sleep(1000);
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per 4096-byte chunk; the partially written temp
                // file is removed later by onCancelled.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // Computed in long to avoid int overflow, e.g. 2048 of 8192 bytes gives
                // 2048*100/8192 = 25.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            output.flush();
        } catch (Exception e) {
            // Any exception, including a failed connection or write, resets progress and marks the
            // download as failed.
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_MANUALS_NETWORK);
            logger.error("Error: " + e.getMessage(),e);
            e.printStackTrace();
            inst.setProgress(0);
            callback.updateAdapter(item.getId());
            errorOccurred = true;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            // Runs on every path, so the manual never stays flagged as downloading after this task
            // ends.
            inst.setDownloading(false);

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Updates that arrive after cancellation are ignored.
        if(!isCancelled()) {
            inst.setProgress(progress[0]);
            // The adapter is refreshed only when progress moves more than one point past the last
            // refresh: with lastProgress 10, a value of 11 only updates the manual, while 12
            // refreshes and stores 12.
            if(lastProgress + 1 < progress[0]) {
                callback.updateAdapter(item.getId());
                lastProgress = progress[0];
            }
        }
    }

    @Override
    protected void onPostExecute(Long aLong) {
        inst.setDownloading(false);
        logger.info("onPostExecute: " + inst.getName() + " canceled:" + isCancelled() + " errorOccurred:" + errorOccurred);
        if(!isCancelled()) {
            // On success the temp file is renamed to the storage path only if nothing is there
            // yet; otherwise the temp file stays.
            if (!errorOccurred) {
                File src = new File(inst.getTempStorageUrl());
                File dest = new File(inst.getStorageUrl());
                if (!dest.exists()) {
                    src.renameTo(dest);
                }
            } else {
                // On failure both the temp and the final manual file are removed before the error
                // is shown.
                inst.deleteTmpFile();
                inst.deleteManualFile();
                callback.showError(inst);
            }
        }
        else {
            inst.deleteTmpFile();
        }
        // The adapter entry is refreshed in every case so the list reflects the final state.
        callback.updateAdapter(item.getId());
    }

    @Override
    protected void onCancelled(Long result) {
        logger.info("onCancelled(" + result + ")");
        inst.setDownloading(false);
        inst.setProgress(0);
        inst.deleteTmpFile();
        callback.updateAdapter(item.getId());
    }
}
