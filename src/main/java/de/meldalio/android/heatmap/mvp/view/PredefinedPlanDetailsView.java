/*
 * Marker contract that adds nothing beyond the base view's message, progress and keyboard calls.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface PredefinedPlanDetailsView extends View {
}
