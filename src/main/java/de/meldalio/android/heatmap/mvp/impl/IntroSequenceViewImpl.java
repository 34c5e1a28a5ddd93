/*
 * Binds the intro sequence view to a non-null activity, from which BaseViewImpl resolves the
 * context, content view and focus.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.mvp.view.IntroSequenceView;

public abstract class IntroSequenceViewImpl extends BaseViewImpl implements
        IntroSequenceView {

    protected IntroSequenceViewImpl(@NonNull Activity activity) {
        super(activity);
    }
}
