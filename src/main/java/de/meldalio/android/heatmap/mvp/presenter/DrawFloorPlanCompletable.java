/*
 * Wraps a presenter, a bitmap and a floor plan model as the subscribe logic of an RxJava
 * Completable. Each subscription hands the three captured values and the emitter to the
 * presenter's static saveThumbnail. That method must signal completion or error through the
 * emitter, or the Completable never terminates.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.graphics.Bitmap;

import de.meldalio.android.heatmap.model.FloorPlanModel;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

final class DrawFloorPlanCompletable implements CompletableOnSubscribe {

    private final DrawFloorPlanPresenter presenter;
    private final Bitmap bitmap;
    private final FloorPlanModel model;

    private DrawFloorPlanCompletable(
        DrawFloorPlanPresenter presenter,
        Bitmap bitmap,
        FloorPlanModel model
    ) {
        this.presenter = presenter;
        this.bitmap = bitmap;
        this.model = model;
    }

    public static CompletableOnSubscribe create(
        DrawFloorPlanPresenter presenter,
        Bitmap bitmap,
        FloorPlanModel model
    ) {
        return new DrawFloorPlanCompletable(presenter, bitmap, model);
    }

    @Override
    public void subscribe(CompletableEmitter e) throws Exception {
        // This runs again for every subscriber, so resubscribing repeats the call with the same
        // bitmap and model.
        DrawFloorPlanPresenter.saveThumbnail(this.presenter, this.bitmap, this.model, e);
    }
}
