/*
 * Routes each touch on the heat map view. A visible tooltip or a blocked step stops it, and a
 * drawn heat map forwards the position to access$6000. Otherwise the touch selects a point for
 * dragging, continues a drag, or checks Wi-Fi before forwarding the position.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

class WifiMapActivity$1 implements View.OnTouchListener {
    final WifiMapActivity this$0;

    @Override
    @SuppressLint({"ClickableViewAccessibility", "RxLeakedSubscription", "RxSubscribeOnError"})
    public boolean onTouch(View view, MotionEvent event) {
        // After drawing, any touch first dismisses the selection hint and calls access$6300 with
        // false.
        if(this$0.isHeatMapDrawDone() && this$0.shouldShowSelectionHint()) {
            this$0.hideSelectionHint();
            WifiMapActivity.access$6300(this$0, false);
        }

        // While the tooltip is visible or nextStepBlocked is set, the touch only hides the
        // assistant, and only if the tooltip is not mid-animation; false is returned either way.
        if(((ActivityWifiMapBinding) this$0.binding).tooltip.isVisible() || this$0.nextStepBlocked) {
            if(!((ActivityWifiMapBinding) this$0.binding).tooltip.isAnimationRunning()) {
                ((ActivityWifiMapBinding) this$0.binding).tooltip.hideAssistant();
            }

            return false;
        } else {
            if(this$0.isHeatMapDrawDone()) {
                WifiMapActivity.access$6000(this$0, event.getX(), event.getY(), this$0.dropPoint.x, this$0.dropPoint.y);
                return false;
            } else {

                // A new selection is tested only when no drag is running, so a drag passing over
                // another point keeps its edited point.
                boolean isPointClicked = !this$0.dragging && this$0.mapPresenter.wasPointClicked(event.getX(), event.getY());
                if(isPointClicked) {
                    if(((ActivityWifiMapBinding) this$0.binding).heatMapView.indexOfChild(this$0.dragAndDropView) != -1) {
                        WifiMapActivity.access$11800(this$0, false);
                    }

                    // editedPoint is the point that later drag events pass to access$6100.
                    this$0.editedPoint = (WeightedPoint) this$0.mapPresenter.getPoints().get(this$0.mapPresenter.getSelectedPointIndex());
                    this$0.mapPresenter.enablePointDrag(this$0.dropPoint.x, this$0.dropPoint.y, event);
                } else if(this$0.dragging) {
                    WifiMapActivity.access$6100(this$0, this$0.editedPoint, event);
                } else {
                    // A failed connectivity check is treated as connected
                    this$0.wifiNetworkProvider.get().isWifiConnected().onErrorReturnItem(true).subscribe(isConnected -> {
                        if(isConnected) {
                            WifiMapActivity.access$6000(this$0, event.getX(), event.getY(), this$0.dropPoint.x, this$0.dropPoint.y);
                        } else {
                            this$0.onWifiDisconnected();
                            this$0.wifiDisconnectedDialog.show();
                        }
                    });
                    return false;
                }

                // Returning true for selection and drag events claims the gesture, so the
                // following move events keep arriving here.
                return true;
            }
        }
    }

    WifiMapActivity$1(WifiMapActivity this$0) {
        this.this$0 = this$0;
    }
}
