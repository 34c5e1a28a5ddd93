/*
 * Attaches the splash view to an activity and takes every shared helper from BaseViewImpl.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.SplashView;

public abstract class SplashViewImpl extends BaseViewImpl implements
        SplashView {

    public SplashViewImpl(Activity activity) {
        super(activity);
    }
}
