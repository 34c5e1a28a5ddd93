/*
 * Presenter for the main options screen; it adds nothing to BasePresenter, and refreshData has
 * nothing to reload.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.view.MainOptionsView;

import javax.inject.Inject;

@ViewScope
public class MainOptionsPresenter extends BasePresenter<MainOptionsView> {

    @Inject
    public MainOptionsPresenter() {
    }

    @Override
    public void refreshData() {
        //no data to refresh
    }
}
