/*
 * Binds the management view to a non-null activity, which BaseViewImpl uses for every context and
 * view lookup.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.mvp.view.ManagementView;

public abstract class ManagementViewImpl extends BaseViewImpl implements
        ManagementView {

    protected ManagementViewImpl(@NonNull Activity activity) {
        super(activity);
    }
}
