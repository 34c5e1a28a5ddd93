/*
 * Binds the floor selection view to a non-null activity, from which BaseViewImpl draws the
 * context, content view and focus.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.mvp.view.SelectFloorView;

public abstract class SelectFloorViewImpl extends BaseViewImpl implements
        SelectFloorView {

    protected SelectFloorViewImpl(@NonNull Activity activity) {
        super(activity);
    }

}
