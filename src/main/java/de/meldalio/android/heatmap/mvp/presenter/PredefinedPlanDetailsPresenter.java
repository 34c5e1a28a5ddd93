/*
 * Presenter for the predefined-plan details view. It forwards the network manager to BasePresenter
 * and has nothing to refresh.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.view.PredefinedPlanDetailsView;
import de.meldalio.heatmap.data.manager.NetworkManager;

import javax.inject.Inject;

@ViewScope
public class PredefinedPlanDetailsPresenter extends BasePresenter<PredefinedPlanDetailsView> {

    @Inject
    PredefinedPlanDetailsPresenter(@NonNull NetworkManager manager) {
        super(manager);
    }

    @Override
    public void refreshData() {
        // no-op
    }
}
