/*
 * Binds the heat-map deletion view to its host activity, taking messages, progress and keyboard
 * handling from BaseViewImpl.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.mvp.view.DeleteHeatMapsView;

public abstract class DeleteHeatMapsViewImpl extends BaseViewImpl implements DeleteHeatMapsView {

    public DeleteHeatMapsViewImpl(@NonNull Activity activity) {
        super(activity);
    }
}
