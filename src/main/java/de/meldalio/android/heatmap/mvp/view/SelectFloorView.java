/*
 * Contract for choosing a floor. Floors are added above or below or removed by count, and the view
 * reports its floor count and container height so callers can size the layout.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface SelectFloorView extends View {

    void refreshFloorAddedInfoText(boolean shouldShowAddFloorInfoText);

    void addFloorDownwards(int floorsNumber);

    void addFloorUpwards(int floorsNumber);

    int getFloorsContainerMeasuredHeight();

    void setFloorAddedTopMargin(int topMargin, int floorsNumber);

    int getFloorsCount();

    void removeFloor(int floorsNumber);

    void setFloorsContainerHeight(int floorsNumber);
}
