package de.meldalio.android.heatmap.screens.wifimap;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.databinding.ActivityWifiMapBinding;
import de.meldalio.android.heatmap.mvp.presenter.WifiMapPresenter;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

/**
 * Runs when the point icon animation finishes. The outcome depends on whether the heat map draw is
 * done.
 */
class PointIconAnimatorListener extends SimpleAnimatorListener {
    final WifiMapActivity this$0;
    final WeightedPoint val$point;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Before the draw is done, the static icon and gripper are replaced by the drag view,
        // using icons chosen for this point.
        if(!this.this$0.isHeatMapDrawDone()) {
            this.this$0.dragAndDropView.setVisibility(View.VISIBLE);
            this.this$0.dragAndDropView.setBackgroundResId(((WifiMapPresenter)this.this$0.presenter).getDragAndDropIconResIdForAPoint(this.val$point));
            this.this$0.dragAndDropView.setBackgroundDragModeResId(((WifiMapPresenter)this.this$0.presenter).getDragAndDropMovingIconResIdForAPoint(this.val$point));
            ((ActivityWifiMapBinding)this.this$0.binding).heatMapView.removeView(this.this$0.pointIconView);
            ((ActivityWifiMapBinding)this.this$0.binding).heatMapView.removeView(this.this$0.gripperView);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    ((ActivityWifiMapBinding)this$0.binding).heatMapView.setOnTouchListener(this$0.touchListener);
                }
            }, 100L);
        } else {
            // After the draw is done, only the icon image changes.
            this.this$0.pointIconView.setImageResource(R.drawable.gateway_point_black);
        }

    }

    PointIconAnimatorListener(WifiMapActivity this$0, WeightedPoint val$point) {
        super();
        this.this$0 = this$0;
        this.val$point = val$point;
    }
}
