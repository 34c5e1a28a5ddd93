/*
 * Waits for a mesh base to show up in the network after new devices are connected, then switches
 * off WLAN on the current router. searchDeviceAndDataTransfer clears the stop flag and starts a
 * UPnP search in the background; each finished search waits five seconds, then either fetches the
 * full topology from the mesh base or starts the next try, until MAX_TOPOLOGY_RETRIES tries are
 * used up. The topology is stored in InternetSetupModel as a backup, which startWlanDeactivation
 * later reads to decide which band or bands to write. Results reach the UI only through the two
 * handler interfaces, and a null handler drops them.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.net.wifi.WifiInfo;
import android.os.Build;

import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/** Class can be used fot the following actions:
 * - search for mesh extended devices in network
 * - check if new devices have been connected and are visible in topology
 * - start WLAN deactivation at router side
 */
@EBean(scope = EBean.Scope.Singleton)
public class MeshBasisConnectHandler {

    /**
     * Each try is one UPnP search plus a 5 s wait, so giving up takes at least 18 × 5 = 90 s of
     * waiting on top of search time.
     */
    private static final int MAX_TOPOLOGY_RETRIES = 18;

    public interface IMeshDeviceConnectHandler{
        /**
         * Receives true whenever the topology fetch succeeds; the node list itself is not checked
         * for extended devices.
         */
        void onConnectionCheckFinished(boolean foundAtLeastOneExtendend);
    }

    public interface IMeshWLANDeactivationHandler{
        void onWLANDeactiviationFinished(boolean success);
    }

    @Bean
    InternetSetupModel internetSetupModel;

    /**
     * Checked at the start of every try and cleared only by searchDeviceAndDataTransfer.
     */
    private boolean topologyRefreshStopped = false;

    IMeshDeviceConnectHandler meshDeviceConnectHandler = null;

    IMeshWLANDeactivationHandler meshWLANDeactivationHandler = null;

    /** Start the device search and topology check with the first try */
    public void searchDeviceAndDataTransfer(){
        topologyRefreshStopped = false;
        // Try count starts at 0, so tries 0 through 17 search and the call with tryNumber 18
        // reports false.
        startUpnpDeviceSearch(0);
    }

    /** Stops further search retries.  */
    public void stopRefreshTopology(){
        topologyRefreshStopped = true;
    }

    /** Starts async UPNP search to find new devices. Check topology for mesh extendeds if found ones.
     *  If no mesh base is present retry search up to MAX_TOPOLOGY_RETRIES times.
     *
     *  UI callback via interface IMeshDeviceConnectHandler
     *
     * @param tryNumber Service parameter to count retries
     */
    @Background
    protected void startUpnpDeviceSearch(final int tryNumber){
        // A stop only takes effect when the next try begins; a search already in flight still
        // completes and may still call back.
        if(topologyRefreshStopped) return;

        if( tryNumber < MAX_TOPOLOGY_RETRIES ) {
            RouterSearchManager.INSTANCE.searchUpnpDevices(new IUPnPSearchHandler() {
                @Override
                public void onDeviceFound(NetworkBaseDevice device) {
                }

                @Override
                public void onSearchComplete() {
                    //sleep 5 seconds after device search is finished
                    try {
                        // Blocks the callback thread for five seconds; an interrupt is only logged
                        // and the check goes ahead anyway.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (NetworkManager.INSTANCE.getMeshBase() != null) {
                        //preserve current topology
                        internetSetupModel.setMeshTopologyBackup(NetworkManager.INSTANCE.getMeshBase().mTopology);
                        NetworkManager.INSTANCE.getMeshBase().fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, (success, iBaseResponse) -> {
                            // The instanceof test also excludes null, so a successful but empty or
                            // differently typed response counts as failure.
                            if(success && iBaseResponse!=null && iBaseResponse instanceof TopologyAll){
                                internetSetupModel.setMeshTopologyBackup((TopologyAll) iBaseResponse);
                                handleDeviceConnected(true);
                            } else {
                                handleDeviceConnected(false);
                            }
                        });
                    } else {
                        // Called on the generated subclass, this goes through its background
                        // override, so each retry starts as a new background task instead of
                        // nesting on this thread.
                        startUpnpDeviceSearch(tryNumber + 1);
                    }
                }
            }, RouterSearchManager.SEARCHTYPE.OTHER_DEVICES);
        }else{
            // All tries used up without finding a mesh base.
            handleDeviceConnected(false);
        }
    }

    /**
     * Handle Wlan deactivation at router side.
     *
     * UI callback via interface IMeshWLANDeactivationHandler
     */
    @Background
    public void startWlanDeactivation(TelekomStyledActivity activity){
        // Precondition: a topology backup with at least one node must be stored; its first node is
        // taken as the master node.
        NodeExtended masterNode = internetSetupModel.getMeshTopologyBackup().nodes.get(0);
        GenericRouter currentRouter = RouterProvider.INSTANCE.getRouter();

        // null means both bands are written in one step; it also stays null when no SSID matches
        // below.
        RouterWlan.Frequency freqency = null;

        RouterWlan routerWlan24 = currentRouter.routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
        RouterWlan routerWlan5 = currentRouter.routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);

        // Example: 2.4 GHz and 5 GHz both named "Home" and master 2.4 GHz SSID "Home" gives null,
        // so both bands are switched off together.
        if(routerWlan24 != null && routerWlan5 != null
                && routerWlan24.ssid.equals(routerWlan5.ssid)
                && routerWlan24.ssid.equals(masterNode.wifiInfo2G.ssid)) {
            //ssids on main module are merged, so both bands will be configured in one step
            freqency = null; //both
        } else if(routerWlan24 != null && routerWlan24.ssid.equals(masterNode.wifiInfo2G.ssid)) {
            //Master Node: 2,4 GHz
            freqency = RouterWlan.Frequency.FREQ_2_4;
        } else if(routerWlan5 != null && routerWlan5.ssid.equals(masterNode.wifiInfo5G.ssid)) {
            //MASTER Node: 5 GHz
            freqency = RouterWlan.Frequency.FREQ_5;
        }

        //Fritzbox needs to deactivated depending on device frequency, currently connected to
        if (currentRouter instanceof FritzBoxRouter && freqency == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reached for a FRITZ!Box with null frequency, whether from merged SSIDs or no match;
            // WifiInfo.getFrequency needs API 21, hence the version check.
            WifiInfo info = activity.telekomWifiManager.getWifiInfo();
            RouterWlan.Frequency currentWifiFrequency;
            // 2.4 GHz channels run 1 to 14, so any channel above 14 is treated as the 5 GHz band.
            int channel = Integer.valueOf(activity.telekomWifiManager.convertFrequency2Channel(info.getFrequency()));

            if(channel > 14) {
                currentWifiFrequency = RouterWlan.Frequency.FREQ_5;
                RouterWlan.Frequency notCurrentFrequency = RouterWlan.Frequency.FREQ_2_4;
                // The band the phone is not using is written first, and the phone's own band only
                // after that write succeeded, so the connection stays up while the first request
                // is sent.
                RouterProvider.INSTANCE.getRouter().presentationController.writeWifiStatus(responseGeneric -> {
                    if (responseGeneric.getSpeedportError() == null) {
                        RouterProvider.INSTANCE.getRouter().presentationController.writeWifiStatus(response ->
                                handleOnWLANDeactivation(null == response.getSpeedportError()), currentWifiFrequency, false);
                    } else {
                        // The first write failed, so the phone's own band is left untouched and
                        // failure is reported.
                        handleOnWLANDeactivation(false);
                    }
                }, notCurrentFrequency, false);
            } else {
                // Mirror of the branch above with the bands swapped: 5 GHz first, then 2.4 GHz.
                currentWifiFrequency = RouterWlan.Frequency.FREQ_2_4;
                RouterWlan.Frequency notCurrentFrequency = RouterWlan.Frequency.FREQ_5;
                RouterProvider.INSTANCE.getRouter().presentationController.writeWifiStatus(responseGeneric -> {
                    if (responseGeneric.getSpeedportError() == null) {
                        RouterProvider.INSTANCE.getRouter().presentationController.writeWifiStatus(response ->
                                handleOnWLANDeactivation(null == response.getSpeedportError()), currentWifiFrequency, false);
                    } else {
                        handleOnWLANDeactivation(false);
                    }
                }, notCurrentFrequency, false);
            }
        } else {
            // Covers non-FRITZ!Box routers, FRITZ!Box with a single matched band, and devices
            // below API 21; a null frequency is passed through as is.
            RouterProvider.INSTANCE.getRouter().presentationController.writeWifiStatus(response ->
                            handleOnWLANDeactivation(null == response.getSpeedportError()),
                    freqency, false);
        }
    }


    void handleDeviceConnected(boolean isExtendedFound){
        // Skipped when no handler is registered, so results that arrive after the UI has
        // unregistered are dropped.
        if(meshDeviceConnectHandler != null ) meshDeviceConnectHandler.onConnectionCheckFinished(isExtendedFound);
    }

    void handleOnWLANDeactivation(boolean success){
        // success is true only when the last write returned no Speedport error.
        if(meshWLANDeactivationHandler != null ) meshWLANDeactivationHandler.onWLANDeactiviationFinished(success);
    }

    /**
     * Replaces any earlier handler; there is only one per singleton.
     */
    public void setMeshDeviceConnectHandler(IMeshDeviceConnectHandler meshDeviceConnectHandler) {
        this.meshDeviceConnectHandler = meshDeviceConnectHandler;
    }

    public void setMeshWLANDeactivationHandler(IMeshWLANDeactivationHandler meshWLANDeactivationHandler) {
        // Replaces any earlier handler; pass null to stop receiving deactivation results.
        this.meshWLANDeactivationHandler = meshWLANDeactivationHandler;
    }

}
