/*
 * Presenter for the plan view. It only passes the network manager to BasePresenter, and
 * refreshData intentionally does nothing.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.view.PlanView;
import de.meldalio.heatmap.data.manager.NetworkManager;

import javax.inject.Inject;

@ViewScope
public class PlanPresenter extends BasePresenter<PlanView> {

    @Inject
    PlanPresenter(@NonNull NetworkManager manager) {
        super(manager);
    }

    @Override
    public void refreshData() {
        // no-op
    }
}
