/*
 * Connects the main options view to an activity, reusing BaseViewImpl for messages, progress and
 * keyboard handling.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;

import de.meldalio.android.heatmap.mvp.view.MainOptionsView;

public abstract class MainOptionsViewImpl extends BaseViewImpl implements
        MainOptionsView {

    public MainOptionsViewImpl(Activity activity) {
        super(activity);
    }
}
