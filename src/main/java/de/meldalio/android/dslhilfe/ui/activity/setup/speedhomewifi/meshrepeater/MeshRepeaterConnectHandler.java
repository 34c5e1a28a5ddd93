/*
 * Watches a mesh base station for a newly joined repeater and then checks that repeater's signal,
 * reporting each outcome through one of two listener interfaces. Both checks poll the base's full
 * topology through Delayed.perform and call themselves again with a growing retry counter until
 * one of four things ends them: a result, the retry limit, a missing base or a stop flag. The
 * topology poll compares each fetch with the backup topology held in InternetSetupModel and stores
 * the new node's device id there. The signal check later reads that id back, and if no node
 * matches it, the check reports true. Both listeners must be registered before a check starts,
 * because reporting throws without them.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.NodeExtended;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.device.speedhome.utils.SpeedHomeWifiUtils;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.util.Delayed;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class MeshRepeaterConnectHandler {
    /**
     * Allows up to 60 topology polls, each preceded by a 6000 ms wait, so a repeater has about 60
     * × 6000 ms = 6 minutes to appear before failure is reported.
     */
    private static final int MAX_TOPOLOGY_RETRIES = 60;
    private static final int TOPOLOGY_RETRY_DELAY = 6000;
    /**
     * Only retry 0 passes the test currentRetry < 1, so just one signal fetch happens. A zero RSSI
     * calls refreshSignal(1), which fails the limit test and reports true after 3000 ms, so the
     * check takes about 15 s + 3 s at most.
     */
    private static final int MAX_SIGNAL_RETRIES = 1;
    private static final int SIGNAL_RETRY_DELAY = 15000;


    /**
     * Singleton model that carries the topology backup and the new device id from the connect
     * check to the signal check.
     */
    @Bean
    InternetSetupModel internetSetupModel;

    /**
     * Receivers of the two results; handleDeviceConnected and handleSignalCheck throw a
     * RuntimeException while the matching field is null.
     */
    private IMeshDeviceConnectHandler meshDeviceConnectHandler = null;
    private IMeshSignalLookupHandler meshSignalHandler = null;
    /**
     * Stop flags read only at the entry of each retry step. A poll already waiting in
     * Delayed.perform still fetches and can still report, but the retry it schedules returns
     * silently.
     */
    private boolean topologyRefreshStopped = false;
    private boolean signalRefreshStopped = false;

    public MeshRepeaterConnectHandler() {
    }

    /**
     * Clears the stop flag before polling, so an earlier stopRefreshTopology does not cancel the
     * new run. With no base, false is reported after 3000 ms through Delayed rather than inside
     * this call.
     */
    public void searchDeviceAndDataTransfer() {
        if (NetworkManager.INSTANCE.getMeshBase() != null) {
            if (internetSetupModel.getMeshDeviceType() == InternetSetupModel.MESHDEVICETYPE.SMARTHOMEWIFI) {
                topologyRefreshStopped = false;
                refreshTopology(0);

            } else {
                topologyRefreshStopped = false;
                refreshTopology(0);
            }
        } else {
            Delayed.perform(() -> handleDeviceConnected(false), 3000L);
        }
    }

    /**
     * One poll step: it waits TOPOLOGY_RETRY_DELAY, fetches the full topology and passes the
     * model's backup and the fresh topology to SpeedHomeWifiUtils.getNewNodes. A non-empty result
     * ends the poll with true; an empty result, a failed fetch or an object of another type
     * schedules step currentRetry + 1.
     */
    private void refreshTopology(int currentRetry) {
        if (topologyRefreshStopped)
            return;

        // Reached at retry 60 or when no base is known; false is then reported at once, without
        // the delay.
        if (currentRetry < MAX_TOPOLOGY_RETRIES && NetworkManager.INSTANCE.getMeshBase() != null) {
            Delayed.perform(() -> {
                // The base is read again after the delay because it may have been cleared while
                // waiting.
                if (NetworkManager.INSTANCE.getMeshBase() == null) {
                    handleDeviceConnected(false);
                    return;
                }
                NetworkManager.INSTANCE.getMeshBase().fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, (success, object) -> {

                if (success && object != null && object instanceof TopologyAll) {
                    TopologyAll oldTopology = internetSetupModel.getMeshTopologyBackup();
                    TopologyAll newTopology = (TopologyAll) object;
                    List<NodeExtended> lstNewNodes = SpeedHomeWifiUtils.getNewNodes(oldTopology, newTopology);
                    if (lstNewNodes.size() > 0) {
                        // The fetched topology becomes the new backup, and only the device id of
                        // the first listed node is kept, for refreshSignal to match against.
                        internetSetupModel.setMeshTopologyBackup(newTopology);
                        internetSetupModel.setmNewMeshDeviceId(lstNewNodes.get(0).deviceInfo.deviceId);
                        handleDeviceConnected(true);
                    } else {
                        refreshTopology(currentRetry + 1);
                        return;
                    }
                } else {
                    // Any null object, whether the fetch succeeded or not, switches the transport
                    // type to Wi-Fi before retrying; a non-null result of the wrong type retries
                    // without switching.
                    if (object == null) {
                        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    }
                    refreshTopology(currentRetry + 1);
                    return;
                }
            });
            }, TOPOLOGY_RETRY_DELAY);

        } else {
            handleDeviceConnected(false);
        }
    }

    @Background
    protected void startUpnpDeviceSearch(int currentRetry) {
        if (topologyRefreshStopped)
            return;

        if (currentRetry < MAX_TOPOLOGY_RETRIES) {

            RouterSearchManager.INSTANCE.searchUpnpDevices(new IUPnPSearchHandler() {
                @Override
                public void onDeviceFound(NetworkBaseDevice device) {
                }

                @Override
                public void onSearchComplete() {
                    // Waits 5000 ms after each completed search before checking for a base; an
                    // interrupt only prints the trace and the check goes on.
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (NetworkManager.INSTANCE.getMeshBase() != null) {
                        // Saving the cached topology first leaves a backup in place even when the
                        // fetch below fails.
                        internetSetupModel.setMeshTopologyBackup(NetworkManager.INSTANCE.getMeshBase().mTopology);
                        NetworkManager.INSTANCE.getMeshBase().fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, (success, object) -> {
                            boolean topologyFetched;
                            if (success && object != null && object instanceof TopologyAll) {
                                internetSetupModel.setMeshTopologyBackup((TopologyAll) object);
                                topologyFetched = true;
                            } else
                                topologyFetched = false;

                            handleDeviceConnected(topologyFetched);
                        });

                    } else {
                        startUpnpDeviceSearch(currentRetry + 1);
                    }
                }
            }, RouterSearchManager.SEARCHTYPE.OTHER_DEVICES);
        } else {
            handleDeviceConnected(false);
        }
    }

    /**
     * Sets the flag checked by refreshTopology and startUpnpDeviceSearch;
     * searchDeviceAndDataTransfer clears it again.
     */
    public void stopRefreshTopology() {
        topologyRefreshStopped = true;
    }

    /**
     * With no mesh base, true is reported after 3000 ms, so a missing base counts as acceptable
     * signal.
     */
    public void checkSignalStrength() {
        if (NetworkManager.INSTANCE.getMeshBase() != null) {
            signalRefreshStopped = false;
            refreshSignal(0);
        } else {
            Delayed.perform(() -> handleSignalCheck(true), 3000L);
        }

    }

    /**
     * Fetches the full topology, stores it as the backup, and looks for the node whose device id
     * equals the one saved by the topology poll. A found node with a nonzero connectRssi is judged
     * by SpeedHomeWifiUtils.isSignalQualityOk; a failed fetch or no matching node gives true.
     */
    private void refreshSignal(int currentRetry) {
        if (signalRefreshStopped)
            return;

        if (currentRetry < MAX_SIGNAL_RETRIES && NetworkManager.INSTANCE.getMeshBase() != null) {
            Delayed.perform(() -> {
                if (NetworkManager.INSTANCE.getMeshBase() == null) {
                    handleSignalCheck(true);
                    return;
                }
                NetworkManager.INSTANCE.getMeshBase().fetchData(IMeshInfos.STATUSTYPE.TPLG_ALL, (success, object) -> {
                if (success && object != null && object instanceof TopologyAll) {
                    internetSetupModel.setMeshTopologyBackup((TopologyAll) object);
                    for (NodeExtended node : internetSetupModel.getMeshTopologyBackup().nodes) {
                        if (node.deviceInfo != null && !TextUtils.isEmpty(node.deviceInfo.deviceId) &&
                                node.deviceInfo.deviceId.equals(internetSetupModel.getmNewMeshDeviceId())) {
                            // An RSSI of exactly 0 leads to another step; with one allowed retry,
                            // that step is the 3000 ms default report of true.
                            if (node.deviceInfo.connectRssi == 0) {
                                refreshSignal(currentRetry + 1);
                            } else {
                                handleSignalCheck(SpeedHomeWifiUtils.isSignalQualityOk(node));
                            }

                            // Returning here skips the default report below, so each step sends at
                            // most one result.
                            return;
                        }
                    }
                }
                handleSignalCheck(true);
            });
            }, SIGNAL_RETRY_DELAY);

        } else {
            Delayed.perform(() -> handleSignalCheck(true), 3000L);
        }
    }

    public void stopRefreshSignal() {
        signalRefreshStopped = true;
    }


    /**
     * Public, so callers can report a result directly. It calls the listener on whichever thread
     * got here, whether a Delayed callback, a fetch callback or the background search.
     */
    public void handleDeviceConnected(boolean bIsConnected) {
        if (meshDeviceConnectHandler == null) {
            throw new RuntimeException("handler must not be null!");
        }

        meshDeviceConnectHandler.onConnectionCheckFinished(bIsConnected);
    }

    private void handleSignalCheck(boolean bIsOk) {
        if (meshSignalHandler == null) {
            throw new RuntimeException("handler must not be null!");
        }

        meshSignalHandler.onSignalChecked(bIsOk);
    }

    public void setMeshDeviceConnectHandler(IMeshDeviceConnectHandler handler) {
        meshDeviceConnectHandler = handler;
    }

    public void setMeshSignalHandler(IMeshSignalLookupHandler handler) {
        meshSignalHandler = handler;
    }

    /**
     * Receives true when a new node was found, or, on the UPnP path, when the topology fetch
     * succeeded.
     */
    public interface IMeshDeviceConnectHandler {
        public void onConnectionCheckFinished(boolean bIsFinished);
    }

    public interface IMeshSignalLookupHandler {
        public void onSignalChecked(boolean bIsOk);
    }
}
