/*
 * Shared helpers for notification parsers. They pull the "notification" object out of a push
 * payload, download a picture over HTTP off the main thread, and decode a saved image file into a
 * bitmap scaled down toward a requested size. A picture would be fetched with downloadPicture,
 * saved to a file, and then passed by path to resampleDownloadedBitmap, which reads the image
 * bounds first and then decodes at a reduced sample size.
 */
package com.zenleren.sdk.tracking.d360.notification.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.zenleren.sdk.tracking.d360.http.D360SSLSocketFactory;
import com.zenleren.sdk.tracking.d360.http.HttpExecutor;
import com.zenleren.sdk.tracking.d360.http.Request;
import com.zenleren.sdk.tracking.d360.http.Response;
import com.zenleren.sdk.utils.D360Logger;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

class BaseParser
{
    private static final String TAG = "BaseParser";

    /**
     * Returns null, after logging, when the payload has no "notification" object, so callers test
     * for null instead of catching an exception.
     */
    JSONObject getNotificationDefinition(
            JSONObject _payload
    )
    {
        JSONObject notification = null;

        try
        {
            notification = _payload.getJSONObject("notification");
        }
        catch (JSONException e)
        {
            D360Logger.e("Unable to extract notification from given payload");
        }

        return notification;
    }

    Response downloadPicture(
            Context _context,
            String url
    )
    {
        // Network I/O on the main looper is refused; the method returns null, the same as a failed
        // setup, so null does not tell the caller which case occurred.
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            D360Logger.e("[BaseParser#downloadPicture()] "
                    + "Attempt to start downloading in a main thread. Escaping the method!");
            return null;
        }

        Response response = null;

        Request request = new Request();
        request
                .setMethod("GET")
                .setUrl(url);

        try
        {
            HttpExecutor httpExecutor = new HttpExecutor(_context, new D360SSLSocketFactory());
            // Any exception from the SSL socket factory setup leaves response as null.
            response = httpExecutor.execute(request, true);
        }
        catch (NoSuchAlgorithmException | KeyManagementException e)
        {
            D360Logger.e("[BaseParser#downloadPicture()] "
                    + "Unable to download the picture. Message: " + e.getMessage());
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Picks the largest power of two that keeps both halved dimensions above the request. For a
     * 2000x1500 image and a request of 400x300, the halves are 1000x750: the factor becomes 2
     * (1000>400, 750>300), then 4 (500>400, 375>300), and stops there because 250 is not above
     * 400. The decode is then about 500x375. Missing options or a non-positive size gives 0.
     */
    private int calculateInSampleSize(
            BitmapFactory.Options options,
            int reqWidth,
            int reqHeight
    )
    {
        if (options == null || reqHeight < 1 || reqWidth < 1)
        {
            return 0;
        }

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the requested size keeps a factor of 1, so it is never scaled
        // up.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    Bitmap resampleDownloadedBitmap(
            String _pathToLoadedFile,
            int _reqWidth,
            int _reqHeight
    )
    {
        if (_pathToLoadedFile == null || _reqWidth < 1 || _reqHeight < 1)
        {
            return null;
        }

        File downloadedFile = new File(_pathToLoadedFile);

        if (!downloadedFile.exists())
        {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(downloadedFile.getPath(), options);

        Bitmap resampledBitmap = null;

        if (_reqWidth > 0 && _reqHeight > 0)
        {
            options.inSampleSize = calculateInSampleSize(options, _reqWidth, _reqHeight);
            // Bounds-only mode must be turned off, or the second decode would also return no
            // bitmap.
            options.inJustDecodeBounds = false;

            resampledBitmap = BitmapFactory.decodeFile(downloadedFile.getPath(), options);
        }

        return resampledBitmap;
    }
}
