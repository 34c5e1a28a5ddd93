package de.meldalio.android.heatmap.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.mvp.view.View;
import de.meldalio.heatmap.data.manager.NetworkManager;

/**
 * Base of the module's presenters. It holds the attached view, which is null while none is
 * attached, and reports analytics to the host. A presenter built with a {@link NetworkManager}
 * refreshes its data whenever the network comes back while it is resumed.
 *
 * @param <V> the view contract of the presenter
 */
public abstract class BasePresenter<V extends View> {

    @Nullable
    private final NetworkManager networkManager;

    protected V view;

    protected BasePresenter() {
        this(null);
    }

    protected BasePresenter(@Nullable NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public final void attachView(@NonNull V view) {
        this.view = view;
        onViewAttached();
    }

    public final void detachView() {
        onViewDetached();
        this.view = null;
    }

    /**
     * Called once the presenter is no longer needed, i.e. when its loader is reset.
     */
    public final void destroy() {
        onDestroyed();
    }

    public void resume() {
        if (networkManager != null) {
            networkManager.add(getClass().getName(), NetworkAvailableListener.create(this));
            networkManager.start();
        }
    }

    public void pause() {
        if (networkManager != null) {
            networkManager.stop();
            networkManager.remove(getClass().getName());
        }
    }

    protected void onViewAttached() {
    }

    protected void onViewDetached() {
    }

    protected void onDestroyed() {
    }

    /**
     * Loads the presenter's data again, e.g. after the network came back.
     */
    public abstract void refreshData();

    /**
     * Reports a shown screen to the host; nothing happens while no host interface is set.
     */
    public void trackContentID(@Nullable String contentID) {
        logAnalytics(HeatmapConstants.ANALYTICS_TYPE.VIEW, contentID);
    }

    /**
     * Reports a user action to the host; nothing happens while no host interface is set.
     */
    public void trackEventID(@Nullable String eventID) {
        logAnalytics(HeatmapConstants.ANALYTICS_TYPE.EVENT, eventID);
    }

    private void logAnalytics(HeatmapConstants.ANALYTICS_TYPE type, @Nullable String title) {
        HeatmapDelegate.IHeatmap heatmapInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
        if (heatmapInterface != null && title != null) {
            heatmapInterface.logAnalyticsWithTitle(type, title, null);
        }
    }
}
