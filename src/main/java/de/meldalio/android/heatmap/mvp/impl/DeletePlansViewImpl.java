/*
 * Binds the plan-deletion view to an activity through BaseViewImpl; its two setSubtitle overrides
 * do nothing at this level.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.support.annotation.StringRes;

import de.meldalio.android.heatmap.mvp.view.DeletePlansView;

public abstract class DeletePlansViewImpl extends BaseViewImpl implements
        DeletePlansView {

    public DeletePlansViewImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void setSubtitle(@StringRes int countsList) {

    }

    @Override
    public void setSubtitle(String s) {

    }
}
