/*
 * Runs a router or UPnP search on top of NetworkManager for a handler the caller supplies.
 * searchRouter or searchUpnpDevices stores the handler and search type, subscribes this singleton
 * to the bus and posts a START command. Added-device events are then routed to the handler by
 * search type, and the manager's FINISHED status produces the final callback from the devices
 * NetworkManager collected. Handler, search type and desired ID are shared fields, so each new
 * search replaces those of the previous one. Unsubscribing, in the FINISHED handler or in
 * stopSearch, ends delivery of further events.
 */
package de.meldalio.android.dslhilfe.network.manager;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.UnsupportedRouter;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkDeviceAddedMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkManagerCmdMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkManagerStatusMessage;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.persistence.UnsupportedRouterDAO_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public enum RouterSearchManager {


    INSTANCE;

    private static final Logger logger = Logger.getLogger(RouterSearchManager.class);

    private NetworkManager networkManager = NetworkManager.INSTANCE;

    /**
     * Public and replaced by every search call. Every branch in the two handlers depends on it.
     */
    public SEARCHTYPE searchtype = SEARCHTYPE.FIRSTROUTER;

    private IRouterSearchHandler routerSearchHandler;
    private IUPnPSearchHandler uPnPSearchHandler;
    /**
     * In ID_MATCH it is compared case-insensitively with the unique ID of each configurable router
     * found.
     */
    private String desiredRouterID;

    public enum SEARCHTYPE 
    {

        FIRSTROUTER(1), ALL_ROUTER(2), OTHER_DEVICES(4), ID_MATCH(8), UNKNOWN(16), DATA_COLLECTION(16+2);

        private int code;

        SEARCHTYPE(int code) {
            this.code = code;
        }

    }

    /**
     * Unsubscribes before posting STOP, so the later FINISHED status cannot cause a second
     * completion callback. While overrideStopCMD is set, none of this happens and events keep
     * arriving.
     */
    public void stopSearch() {

        if (!NetworkManager.INSTANCE.overrideStopCMD) {
            unregisterFromEventBus();
            NetworkManagerCmdMessage cmd = new NetworkManagerCmdMessage(NetworkManagerCmdMessage.COMMAND.STOP, SEARCHTYPE.UNKNOWN);
            MainEventBus.INSTANCE.postEvent(cmd);
        }

    }


    private void registerOnEventBus() {
        if (!MainEventBus.INSTANCE.isRegistered(this)) MainEventBus.INSTANCE.register(this);
    }

    private void unregisterFromEventBus() {
        if (MainEventBus.INSTANCE.isRegistered(this))
            MainEventBus.INSTANCE.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(NetworkDeviceAddedMessage message) {
        // OTHER_DEVICES and DATA_COLLECTION send every added device to the UPnP handler, whatever
        // its type.
        if (searchtype == SEARCHTYPE.OTHER_DEVICES || searchtype.equals(SEARCHTYPE.DATA_COLLECTION)) {
            if (uPnPSearchHandler == null) {
                logger.error("uPnPSearchHandler not registered");
                return;
            }
            logger.debug("Generic UPNP Device found: " + message.getNetworkDevice().getFriendlyName());
            uPnPSearchHandler.onDeviceFound(message.getNetworkDevice());
        }
        else {
            if (routerSearchHandler == null) {
                logger.error("routerSearchHandler not registered");
                return;
            }
            if (message.getNetworkDevice() != null && message.getNetworkDevice().isConfigurableRouter()) {
                switch (searchtype) {
                    case FIRSTROUTER:
                        logger.debug("First Router found: " + message.getNetworkDevice().getFriendlyName());
                        // Stopping comes before the callback, so only this first configurable
                        // router is reported as the result.
                        stopSearch();
                        final GenericRouter firstRouter = (GenericRouter) message.getNetworkDevice();
                        routerSearchHandler.onSearchComplete(new ArrayList<GenericRouter>() {{
                            add(firstRouter);
                        }});
                        break;
                    case ID_MATCH:
                        final GenericRouter udnRouter = (GenericRouter) message.getNetworkDevice();
                        // The router is converted to its specific type only to read its unique ID.
                        // A router that does not match is ignored and the search goes on.
                        GenericRouter _specificRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(udnRouter), udnRouter);
                        if (null != _specificRouter) {
                            if (!TextUtils.isEmpty(_specificRouter.getUniqueID()) && desiredRouterID.equalsIgnoreCase(_specificRouter.getUniqueID())) {
                                logger.debug("UDN Router found: " + message.getNetworkDevice().getFriendlyName());
                                stopSearch();
                                routerSearchHandler.onSearchComplete(new ArrayList<GenericRouter>() {{
                                    add(udnRouter);
                                }});
                            }
                        }
                        break;

                    default:
                        // Other router search types report each configurable router one by one;
                        // the full list follows on FINISHED.
                        routerSearchHandler.onDeviceFound(message.getNetworkDevice());
                }
            } else if (message.getNetworkDevice() != null) {
                logger.debug("Generic UPNP Device found: " + message.getNetworkDevice().getFriendlyName());
                // In router searches, devices that are not configurable routers still reach the
                // handler as found devices.
                routerSearchHandler.onDeviceFound(message.getNetworkDevice());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(NetworkManagerStatusMessage message) {
        switch (message.progress()) {
            case FINISHED:
                // Unsubscribes first, so no further events reach this object until the next search
                // registers it again.
                unregisterFromEventBus();
                if (searchtype != SEARCHTYPE.OTHER_DEVICES && searchtype != SEARCHTYPE.DATA_COLLECTION) {

                    if (routerSearchHandler == null) {
                        logger.error("routerSearchHandler not registered");
                        return;
                    }
                    // The outcome is picked by priority: the supported routers, if any, then the
                    // first unsupported router, and otherwise a timeout. For example, one
                    // configurable and one unconfigurable router yield onSearchComplete with a
                    // single-entry list.
                    if (networkManager.countSupportedRouterFound() > 0) {
                        List<GenericRouter> list = new ArrayList<>();
                        list.addAll(networkManager.getSupportedRouters());
                        routerSearchHandler.onSearchComplete(list);
                        break;
                    }
                    if (networkManager.getFirstUnsupportedRouter() != null) {

                        // The stored unsupported-router entry is looked up by model name and
                        // description. A known model is reported as ANCIENT or FIRMWARE according
                        // to isAncient, and an unknown one as UNSUPPORTED.
                        UnsupportedRouter unsupportedRouter = UnsupportedRouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext()).findByModelNameAndModelDescription(networkManager.getFirstUnsupportedRouter().getDeviceName(), networkManager.getFirstUnsupportedRouter().getDeviceDescription());
                        if (unsupportedRouter != null) {

                            routerSearchHandler.onUnsupportedRouter(networkManager.getFirstUnsupportedRouter(), unsupportedRouter.isAncient() ? BaseRouterHandler.SEARCHERROR.ANCIENT : BaseRouterHandler.SEARCHERROR.FIRMWARE);
                            break;
                        }
                        routerSearchHandler.onUnsupportedRouter(networkManager.getFirstUnsupportedRouter(), BaseRouterHandler.SEARCHERROR.UNSUPPORTED);

                        break;
                    }
                    routerSearchHandler.onSearchTimeout();
                    break;
                }

                // Reached only for OTHER_DEVICES and DATA_COLLECTION, which end with a bare
                // completion callback.
                if (uPnPSearchHandler == null) {
                    logger.error("uPnPSearchHandler not registered");
                    return;
                }
                uPnPSearchHandler.onSearchComplete();
                break;

            case STARTED:

            default:
                break;
        }
    }


    public void searchUpnpDevices(IUPnPSearchHandler handler, SEARCHTYPE searchtype) {
        logger.info("start UPnP Search");
        this.searchtype = searchtype;
        uPnPSearchHandler = handler;

        // Subscribes before posting START, so no added-device event from this run is missed.
        registerOnEventBus();

        final NetworkManagerCmdMessage cmd = new NetworkManagerCmdMessage(NetworkManagerCmdMessage.COMMAND.START, searchtype);

        // If postEvent reports false, the handler is told at once that the search completed, so it
        // is not left waiting.
        if (!MainEventBus.INSTANCE.postEvent(cmd)) {
            if (handler != null)
                handler.onSearchComplete();
        }

    }

    public void searchRouter(IRouterSearchHandler handler, SEARCHTYPE searchtype) {
        searchRouter(handler, searchtype, null);
    }

    public void searchRouter(IRouterSearchHandler handler, SEARCHTYPE searchtype, String desiredID) {
        logger.info("start searchRouter");
        // The ID is saved even when the search type is not ID_MATCH; only the ID_MATCH branch
        // reads it.
        desiredRouterID = desiredID;
        routerSearchHandler = handler;
        // an ID match without an ID falls back to searching all routers
        this.searchtype = (searchtype == SEARCHTYPE.ID_MATCH && TextUtils.isEmpty(desiredID)) ? SEARCHTYPE.ALL_ROUTER : searchtype;

        // Subscribes before posting START, for the same reason as in searchUpnpDevices.
        registerOnEventBus();

        final NetworkManagerCmdMessage cmd = new NetworkManagerCmdMessage(NetworkManagerCmdMessage.COMMAND.START, searchtype);

        MainEventBus.INSTANCE.postEvent(cmd);

    }

}
