/*
 * Contract for the main options screen, offering the ways to start a floor plan plus a save step
 * for a chosen image Uri.
 */
package de.meldalio.android.heatmap.mvp.view;

import android.net.Uri;

public interface MainOptionsView extends View {

    void navigateToFloorPlanSaveScreen(Uri imageUri);

    void openCreateFloorPlan();

    void openImagePicker();

    void openTakePicture();

    void openPredefinedPlan();
}
