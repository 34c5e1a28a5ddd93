/*
 * Contract for a plan screen offering each floor plan source, a heat maps list, and a Wi-Fi
 * measurement started from an image Uri.
 */
package de.meldalio.android.heatmap.mvp.view;

import android.net.Uri;

public interface PlanView extends View {


    void navigateToWiFiMeasurement(Uri uri);

    void openCreateFloorPlan();

    void openImagePicker();

    void openTakePicture();

    void openHeatMapsList();

    void openPredefinedPlan();
}
