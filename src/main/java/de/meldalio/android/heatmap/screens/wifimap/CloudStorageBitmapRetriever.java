/*
 * Decodes the image behind a content Uri into a Bitmap when subscribed as an RxJava Single source.
 * A null Uri, an unopenable descriptor or an IOException is reported as an error instead.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.IOException;

public class CloudStorageBitmapRetriever implements SingleOnSubscribe<Bitmap> {

    private Context context;
    private Uri uri;

    public CloudStorageBitmapRetriever(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void subscribe(@NonNull SingleEmitter<Bitmap> emitter) throws Exception {
        try {
            if (uri != null) {
                // Opens the Uri read-only through the context's ContentResolver; a null descriptor
                // falls through to the generic error below.
                ParcelFileDescriptor image = context.getContentResolver().openFileDescriptor(uri, "r");
                if (image != null) {
                    Bitmap bmp = BitmapFactory.decodeFileDescriptor(image.getFileDescriptor());
                    // The descriptor is closed after decoding has read it and before the bitmap is
                    // emitted.
                    image.close();
                    emitter.onSuccess(bmp);
                    return;
                }
            }
            emitter.onError(new IOException("No content could be opened at " + uri));
        } catch (IOException e) {
            emitter.onError(e);
        }
    }
}
