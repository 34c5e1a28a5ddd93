/*
 * Static helpers that choose a preview or picture size from the lists a Camera.Parameters reports.
 * The two preview pickers use height/width as the target ratio when the display rotation is 90 or
 * 270, so a portrait view is matched against the camera's landscape sizes. None of the helpers
 * keeps state.
 */
package de.meldalio.android.dslhilfe.ui.camera.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Provides static methods for Camera
 */
public class CameraUtils {


    /** aspect ratio tolerance used to optimize the preview size */
    private static final double ASPECT_TOLERANCE = 0.1;


    /**
     * Prefers sizes whose width/height ratio lies within ASPECT_TOLERANCE of the target, then the
     * height closest to the height argument; e.g. rotation 90 with 1080x1920 gives target 1.78, so
     * 1280x720 qualifies and 640x480 (1.33) does not. Ties keep the earlier size because the
     * comparison is strict.
     */
    public static Camera.Size getOptimalPreviewSize(final int displayRotation, final int width, final int height, final Camera.Parameters parameters) {

        final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = null;

        // swap value if it is in portrait mode
        final double targetRatioSwapped = (displayRotation == 90 || displayRotation == 270) ? (height / (double) width) : (width / (double) height);

        double minHeightDiff = Double.MAX_VALUE;

        for (final Camera.Size camSize : sizes) {

            final double ratio = camSize.width / (double) camSize.height;
            if (Math.abs(ratio - targetRatioSwapped) <= ASPECT_TOLERANCE) {
                // Compares with the height argument as given, not swapped, even in portrait.
                if (Math.abs(camSize.height - height) < minHeightDiff) {
                    optimalSize = camSize;
                    minHeightDiff = Math.abs(camSize.height - height);
                }
            }
        }

        // No size within tolerance, so this pass falls back to closest height alone; null is
        // returned only when the list is empty.
        if (optimalSize == null) {
            minHeightDiff = Double.MAX_VALUE;

            for (final Camera.Size camSize : sizes) {
                if (Math.abs(camSize.height - height) < minHeightDiff) {
                    optimalSize = camSize;
                    minHeightDiff = Math.abs(camSize.height - height);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Takes the size whose ratio is nearest the target, ignoring resolution; for target 4/3,
     * 640x480 (diff 0) beats 1280x720 (diff about 0.44), and ties keep the earlier size.
     */
    public static Camera.Size getBestAspectPreviewSize(final int displayOrientation, final int width, final int height, final Camera.Parameters parameters) {

        double targetRatio = width / (double) height;

        // swap value if it is in portrait mode
        if (displayOrientation == 90 || displayOrientation == 270) targetRatio = height / (double) width;


        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double ratioDiff;

        final List<Camera.Size> previewSizes;
        previewSizes = parameters.getSupportedPreviewSizes();

        for (final Camera.Size s : previewSizes) {
            ratioDiff = s.width / (double) s.height - targetRatio;
            if (Math.abs(ratioDiff) < minDiff) {
                optimalSize = s;
                minDiff = Math.abs(ratioDiff);
            }
        }

        return optimalSize;
    }

    /**
     * Returns the picture size with the smallest width*height, the first of equal areas, or null
     * for an empty list.
     */
    public static Camera.Size getSmallestPictureSize(final Camera.Parameters parameters) {

        Camera.Size result = null;

        for (final Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (result == null) {
                result = size;
            } else {
                final int resultArea = result.width * result.height;
                final int newArea = size.width * size.height;

                if (newArea < resultArea) result = size;
            }
        }
        return result;

    }


}
