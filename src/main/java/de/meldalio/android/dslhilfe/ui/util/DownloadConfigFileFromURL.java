/*
 * An AsyncTask that downloads a properties file and reports it through a callback. doInBackground
 * joins a base URL and a file name, fetches the result over HttpURLConnection and streams an HTTP
 * 200 response into a cache-directory file. onPostExecute runs on the main thread, parses that
 * file as Properties, calls success or error and deletes the file. A non-200 response or a failed
 * download reaches onPostExecute as a null file and ends in error, and a cancelled task deletes
 * the file in onCancelled.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.AsyncTask;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DownloadConfigFileFromURL extends AsyncTask<String, Void, File> {

    private static final Logger logger = Logger.getLogger(DownloadConfigFileFromURL.class);

    private IDownloadCallback callback;

    /**
     * Both are stored from the params so that getStorageUrl and deleteFile, called later from
     * other callbacks, rebuild the same cache path.
     */
    private String urlString;
    private String fileName;

    boolean isDownloaded;
    boolean isDownloading;

    public DownloadConfigFileFromURL(IDownloadCallback callback){
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... params) {

        // params[0] is the base URL and params[1] the file name; with fewer than two params this
        // throws ArrayIndexOutOfBoundsException before any network work.
        urlString = params[0];
        fileName = params[1];

        // Returning null here makes onPostExecute report an error.
        if(isDownloaded || isDownloading) return null;

        logger.info("doInBackground");

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        File outfile = null;

        try {
            // The two parts are joined with no separator, so the base URL must end with a slash,
            // for example a base ending in "/cfg/" plus "app.properties".
            URL url = new URL(urlString + fileName);
            conn = (HttpURLConnection)url.openConnection();

            if ((conn.getResponseCode() == HttpURLConnection.HTTP_OK)) {
                in = new BufferedInputStream(conn.getInputStream());
                int i = 0;
                byte[] buff = new byte[4096];

                try {
                    // The cache file is named after the last path segment of the base URL, not
                    // after the file name; for example, a base ending in "/Cfg/" gives cacheDir +
                    // "/cfg".
                    outfile = new File(getStorageUrl());
                    out = new FileOutputStream(outfile);
                    while ((i = in.read(buff)) != -1) {
                        // cancel during download
                        if(isCancelled()){
                            in.close();
                            return null;
                        }
                        out.write(buff, 0, i);
                    }
                    out.flush();
                }catch (Exception e){
                    logger.error("Error: " + e.getMessage(),e);
                    e.printStackTrace();
                    deleteFile();
                    outfile = null;
                }

                return outfile;
            }
        } catch (Exception e) {
            logger.error("Error: " + e.getMessage(), e);
            e.printStackTrace();
            deleteFile();
            outfile = null;
        } finally {
            // Streams are closed and the connection released on every exit, including the early
            // returns above.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // This call runs on the background thread, unlike the callback calls in
                // onPostExecute.
                callback.error();
            }
            isDownloading = false;
            if(conn != null){
                conn.disconnect();
            }
        }

        return outfile;
    }

    @Override
    protected void onPostExecute(File resultFile) {
        // Runs on the main thread, so the callback can touch the UI.
        isDownloading = false;

        if(resultFile == null){
            callback.error();
        }else{
            Properties props = new Properties();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(resultFile);
                // Properties.load with an InputStream reads key=value lines as ISO 8859-1.
                props.load(fis);
                // parse result
                callback.success(props);
            }catch(Exception e){
                e.printStackTrace();
                logger.error(e);

                callback.error();
            }finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        logger.error(e);
                    }
                }
            }

            // delete temporary result file
            deleteFile();
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after a cancel, so neither success nor error
     * fires for a cancelled download.
     */
    @Override
    protected void onCancelled(File file) {
        logger.info("onCancelled("+file+")");
        isDownloading = false;
        // delete file if download is canceled
        deleteFile();
    }

    /**
     * The German locale keeps the lower-cased name from changing with the device language.
     */
    public String getStorageUrl(){
        File tmpURL = new File(urlString);

        // save in app cache
        return DSLHilfeApplication.getInstance().getAppContext().getCacheDir() + "/" + tmpURL.getName().toLowerCase(Locale.GERMAN);
    }


    public void deleteFile(){
        File f = new File(getStorageUrl());
        // Nothing is done when the file does not exist.
        if(f.exists()) f.delete();
    }

    public interface IDownloadCallback {

        void success(Properties props);

        void error();
    }
}
