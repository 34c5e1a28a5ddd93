/*
 * Reacts to the end of the point-icon animation on WifiMapActivity. Before the heat map is drawn,
 * it hands the point over to the drag-and-drop view; once drawing is done, it only swaps the icon
 * image.
 */
package de.meldalio.android.heatmap.screens.wifimap;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

class PointIconAnimatorListener extends SimpleAnimatorListener {
    final WifiMapActivity activity;
    final WeightedPoint point;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The drag-and-drop view takes the presenter's still and moving icons for this point,
        // replacing the animated icon and gripper views that are removed next.
        if(!this.activity.isHeatMapDrawDone()) {
            this.activity.dragAndDropView.setVisibility(View.VISIBLE);
            this.activity.dragAndDropView.setBackgroundResId(this.activity.presenter.getDragAndDropIconResIdForAPoint(this.point));
            this.activity.dragAndDropView.setBackgroundDragModeResId(this.activity.presenter.getDragAndDropMovingIconResIdForAPoint(this.point));
            this.activity.binding.heatMapView.removeView(this.activity.pointIconView);
            this.activity.binding.heatMapView.removeView(this.activity.gripperView);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    // Runs 100 ms after the animation ends on a Handler of the calling thread's
                    // looper, restoring the activity's touch listener on the heat map view.
                    activity.binding.heatMapView.setOnTouchListener(activity.touchListener);
                }
            }, 100L);
        } else {
            this.activity.pointIconView.setImageResource(R.drawable.gateway_point_black);
        }

    }

    PointIconAnimatorListener(WifiMapActivity activity, WeightedPoint point) {
        super();
        this.activity = activity;
        this.point = point;
    }
}
