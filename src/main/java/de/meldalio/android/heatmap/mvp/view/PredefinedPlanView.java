/*
 * Contract for the predefined plan screen, which leads either to measurements or to the intro
 * sequence.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface PredefinedPlanView extends View {

    void navigateToMeasurements();

    void navigateToIntroSequence();
}
