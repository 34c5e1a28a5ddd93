/*
 * Carries one preview frame as a Bitmap together with a frames-per-second value, both fixed at
 * construction.
 */
package de.meldalio.android.dslhilfe.ui.camera.events;

import android.graphics.Bitmap;

public class CameraPreviewEvent {

    public final Bitmap previewBitmap;

    public final float fps;

    public CameraPreviewEvent(final Bitmap previewBitmap, final float fps) {
        this.fps = fps;
        this.previewBitmap = previewBitmap;
    }
}
