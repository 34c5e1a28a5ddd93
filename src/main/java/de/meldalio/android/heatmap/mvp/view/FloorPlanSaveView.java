/*
 * Contract for the screen that names and saves a floor plan. It supplies default name suggestions
 * and reports a successful save, an invalid name or a failure. It also controls input errors and
 * the save button, and runs suggestion animations that disposeAnimations releases.
 */
package de.meldalio.android.heatmap.mvp.view;

import de.meldalio.android.heatmap.model.FloorPlanModel;

import java.util.List;

public interface FloorPlanSaveView extends View {
    List<String> getDefaultSuggestionList();

    void showNamingSuggestions(List<String> suggestions);

    void onFloorPlanSaved(FloorPlanModel floorPlanModel);

    void onFloorPlanNameInvalid(String floorPlanName);

    void onFloorPlanSaveError(String floorPlanName);

    void initSlideSuggestionsAnim();

    void prefillNameIfNeeded(String filename);

    void enableButton(boolean canExecute);

    void hideInputError();

    void updateSaveBtnHeight();

    void animateSlideSuggestions();

    void showOverwriteDialog();

    void disposeAnimations();

    void showInputError();
}
