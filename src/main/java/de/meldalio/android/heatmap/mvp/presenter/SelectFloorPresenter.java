/*
 * Drives the floor-selection view as a column of floors grown in one direction at a time. When a
 * single floor is shown, either click sets the direction and adds one floor. Further clicks in
 * that direction add floors while fewer than four are shown, and a click in the other direction
 * removes one. floorOffset and addingDownwards persist between clicks and must stay consistent
 * with the view's floor count.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.view.SelectFloorView;

import javax.inject.Inject;

@ViewScope
public class SelectFloorPresenter extends BasePresenter<SelectFloorView> {

    /**
     * Offset passed to the view for the next added floor; it grows and shrinks by floorSpan as
     * floors are added and removed.
     */
    private int floorOffset;
    private boolean addingDownwards = true;

    @Inject
    SelectFloorPresenter() {
    }

    @Override
    public void refreshData() {
    }

    public void upwardsClick(int floorSpan) {

        int count = view.getFloorsCount();

        // With one floor shown, the direction is fixed and the offset restarts at one span,
        // discarding any earlier value.
        if (count == 1) {
            addingDownwards = true;
            floorOffset = floorSpan;

            view.addFloorDownwards(floorOffset);

            view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() +  floorSpan);
        } else if(addingDownwards) {
            // Floors are added only while fewer than four are shown. With a span of 100, offsets
            // go 100, 200, 300 and then stop at four floors.
            if(count < 4) {
                floorOffset += floorSpan;
                view.addFloorDownwards(floorOffset);

                view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() +  floorSpan);
            }
        } else {
            // Clicking against the current direction removes the floor at index 0 and shrinks the
            // container by one span.
            view.removeFloor(0);
            floorOffset -= floorSpan;
            view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() - floorSpan);
        }

        // The view receives the inverse of addingDownwards.
        view.refreshFloorAddedInfoText(!addingDownwards);
    }

    public void downwardsClick(int floorSpan) {
        int count = view.getFloorsCount();

        if (count == 1) {
            addingDownwards = false;
            floorOffset = floorSpan;

            view.addFloorUpwards(floorOffset);

            view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() +  floorSpan);
        } else if(!addingDownwards) {
            if(count < 4) {
                floorOffset += floorSpan;
                view.addFloorUpwards(floorOffset);

                view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() +  floorSpan);
            }
        } else {
            // This branch removes the last floor rather than the first, so the remaining floors'
            // top margins are rebuilt.
            view.removeFloor(count - 1);
            floorOffset -= floorSpan;
            view.setFloorsContainerHeight(view.getFloorsContainerMeasuredHeight() -  floorSpan);

            int topMarginValue = 0;

            // Margins are rebuilt from the new last index upward. With three floors before removal
            // and a span of 50, index 1 gets 0 and index 0 gets 50.
            for(int index = count - 2; index >= 0; index--) {
                view.setFloorAddedTopMargin(index, topMarginValue);

                topMarginValue += floorSpan;
            }
        }

        view.refreshFloorAddedInfoText(!addingDownwards);
    }
}
