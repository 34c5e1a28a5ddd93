/*
 * Shows the list of devices connected to the router's WLAN. Once the views are bound, start hooks
 * up pull-to-refresh, sets the headline and sends tracking views. A swipe gesture reloads the list
 * through loadData. A returning screen can ask for a refresh through a result code.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConnectedDevicesActivity;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity
public class ConnectedDevicesMenuActivity extends BaseConnectedDevicesActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final Logger logger = Logger.getLogger(ConnectedDevicesMenuActivity.class);

    /**
     * Runs only after the views are bound, because swipeRefreshLayout and the headline views must
     * already be assigned here.
     */
    @Override
    @AfterViews
    protected void start() {
        super.start();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));

        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.connected_devices);

        // The flow context is checked before apType, so a guest apType inside the MYSPEEDPORT flow
        // is still tracked with the speedport tag. A null apType falls through to the home-network
        // tag, because GUEST.equals(null) is false.
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE, TealiumHelper.getRouterParams());
        } else if (RouterWlan.ApType.GUEST.equals(apType)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE, TealiumHelper.getRouterParams());
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE, TealiumHelper.getRouterParams());
        }

        // This call runs whatever the branch above chose, so each start sends two view events.
        TealiumHelper.trackView(TrackingCodeViews.TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETELISTE, TealiumHelper.getRouterParams());
    }

    @Override
    public int getLayout() {
        return R.layout.my_wlan_connected_devices;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    /**
     * Called by SwipeRefreshLayout when the user pulls down, because start registered this
     * activity as its listener.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The request code is not checked, so any screen started for a result can trigger the reload.
     * Any other result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // reload the device list when the returning screen reports result code 7235
        if (resultCode == 7235) {
            refreshData();
        }
    }
}
