/*
 * Carries the context of one measurement point into Lottie's asynchronous composition loading. The
 * presenter, target animation view, map flow type and weighted point are captured when the
 * listener is created. Once Lottie reports the loaded composition, all four are forwarded with it
 * to the presenter's static onMeasurementAnimationLoaded.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

final class WifiMapCompositionListener implements OnCompositionLoadedListener {

    private final WifiMapPresenter presenter;
    private final LottieAnimationView view;
    private final WifiMapActivity.MapFlowType type;
    private final WeightedPoint point;

    private WifiMapCompositionListener(
            WifiMapPresenter presenter,
            LottieAnimationView view,
            WifiMapActivity.MapFlowType type,
            WeightedPoint point
    ) {
        this.presenter = presenter;
        this.view = view;
        this.type = type;
        this.point = point;
    }

    public static OnCompositionLoadedListener create(
            WifiMapPresenter presenter,
            LottieAnimationView view,
            WifiMapActivity.MapFlowType type,
            WeightedPoint point
    ) {
        return new WifiMapCompositionListener(presenter, view, type, point);
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // Lottie calls this after loading finishes, which can be later than creation. The view and
        // point passed on are the ones captured for this request, not any state current at
        // callback time.
        WifiMapPresenter.onMeasurementAnimationLoaded(this.presenter, this.view, this.type, this.point, composition);
    }
}
