package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterModel;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils_;
import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;
import de.meldalio.android.dslhilfe.network.controller.PresentationController;
import de.meldalio.android.dslhilfe.network.controller.PresentationControllerDummy;
import de.meldalio.android.dslhilfe.network.controller.RenewController;
import de.meldalio.android.dslhilfe.network.controller.SetupController;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import org.apache.log4j.Logger;

/**
 * Base model for every router the app talks to. Subclasses override the hook methods below (delay,
 * retries, username, router type) and can add more feature exclusions after calling super().
 */
public class GenericRouter extends RouterModel {

    /**
     * Log4j instance
     */
    private final static Logger logger = Logger.getLogger(GenericRouter.class);

    /**
     * The type of the router. Has to be set in children-classes
     */
    public NetworkConstants.ROUTERTYPE mRouterType;

    public enum RESPONSE_STATE {
        VALID,
        UPNPFAULT,
        FAULT,
        UNKNOWN
    }

    /**
     * The port for secure communication
     */
    protected int securePort = 0;

    public SetupController setupController;

    public RenewController renewController;

    public PresentationController presentationController;

    /**
     * Device type and router type are set first. The router type stays UNSUPPORTED unless a
     * subclass assigns its own.
     */
    public GenericRouter(NetworkBaseDevice device) {
        super(device);

        mDeviceType = NetworkConstants.DEVICETYPE.ROUTER;
        mRouterType = NetworkConstants.ROUTERTYPE.UNSUPPORTED;

        /*
        Create an empty controller to ensure that always a controller is set.
         */
        presentationController = new PresentationControllerDummy();

        // get router data from DB
        RouterDAO_ routerDAO = RouterDAO_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext());

        // The lookup uses the device name and description pair. When no row matches, dbRouter,
        // friendly name, short ID and minimum firmware keep the values set by the superclass.
        Router router = routerDAO.findByModelNameAndModelDescription(getDeviceName(), getDeviceDescription());
        if(router != null) {
            dbRouter = router;

            mFriendlyName = dbRouter.getName();

            mShortID = dbRouter.getShortID();

            status.setMinFirmwareVersion(dbRouter.getMinfirmware());
        }

        // Every router starts with these features excluded. Excluding MY_ROUTER_IP_RENEW_ALWAYS
        // here means isOnline() requires a positive uptime unless that feature is reported as
        // supported.
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_LTE);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_MIN_FIRMWARE_REQUIRED);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_SMART_HOME);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.EA_MESH_WLAN_DEACTIVATION);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
    }

    /**
     * Gets the TR 64 secure port of the router
     * @return the port number
     */
    protected int getSecurePort() {
        return securePort;
    }

    /**
     * Sets the TR 64 secure port
     * @param securePort the port to set
     */
    protected void setSecurePort(int securePort) {
        this.securePort = securePort;
    }

    /**
     * Makes a request with no parameters
     * @throws RouterCommunicationException May be thrown on various reasons
     */
    protected <T> T makeParameterRequest(Class<? extends T> clazz, String url, String action, String body, boolean needsAuth) throws RouterCommunicationException{
        // Same as the full overload, with a null charset.
        return makeParameterRequest(clazz, url, action, body, null, needsAuth);
    }

    /**
     * Makes a request with one parameter
     * @param url The control URL of the service
     * @param action The SOAP action to call
     * @param body The SOAP request to post
     * @param charset The encoding of the reply; null takes the one the reply declares
     * @param needsAuth Toggle authentication of the request on or off
     * @return The result object
     * @throws RouterCommunicationException
     */
    @SuppressWarnings("WeakerAccess")
    protected <T> T makeParameterRequest(Class<? extends T> clazz, String url, String action, String body, String charset, boolean needsAuth) throws RouterCommunicationException{
        // The per-router delay runs before every request, with or without authentication. It
        // blocks the calling thread for that time.
        addCommDelay();
        try {
            T response;
            if(!needsAuth) {
                response = RouterCommunicationManager.INSTANCE.postParameterValues(clazz, url, action, body, charset);
            }
            else {
                // Credentials are read at call time, so a change to status.security applies to the
                // next request.
                response = RouterCommunicationManager.INSTANCE.postParameterValues(clazz, url, action, body, charset, status.security.getRouterUsername(), status.security.getRouterPassword());
            }
            return response;
        }
        // Just throw it if there is a problem
        catch (RouterCommunicationException e) {
            // Tracking is best effort. Any failure while building or sending the event is
            // swallowed, so the original exception is still rethrown unchanged. For example,
            // action "Get#Info" is tracked as "Get.Info".
            try {
                // We need to replace all '%routermodel%'
                String formattedTagEvent = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_TR64_V1_NETWORK_ERROR.toString().replace("%routermodel%", mDeviceName);
                // We also need to replace all '#' with a '.' because the use of '#' is problematic with the analytics
                String formattedAction = action.replace("#", ".");
                // Add the action to the event
                formattedTagEvent = formattedTagEvent.replace("%action%", formattedAction);

                // Add error code to tagging event. Use main tag
                TealiumHelper.trackEvent(TealiumHelper.addErrorCodeToEvent(formattedTagEvent, e));
            } catch (Exception e1) {
                // swallow as we can do nothing here
            }

            throw e;
        }
    }


    /**
     * Calculate the current online state, based on provisioning code and router online uptime
     * @return True, if the device is online, otherwise false
     */
    public boolean isOnline() {
        logger.debug("isOnline: " + status.networkModel.getConnectionStatus().toString() + ", " + info.getProvisioningCode() + ", " + status.networkModel.getRouterOnlineUptime());
        // All three conditions must hold: status CONNECTED, a provisioning code whose seventh
        // character is '3' or '4', and a positive uptime (or the override feature). A null or
        // empty code always means offline.
        boolean routerInternetAccess = status.networkModel.getConnectionStatus() == NetworkModel.ConnectionStatus.CONNECTED;
        if (TextUtils.isEmpty(info.getProvisioningCode())){
            return false;
        }
        // Index 6 is the seventh character of the code. Only '3' and '4' there count as
        // provisioned online.
        char firstflag = info.getProvisioningCode().charAt(6);
        boolean deviceProvisioningStateOnline =  firstflag == '3' || firstflag == '4';
        boolean supportsUptimeOverriding = featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
        // For example, with uptime 0 and MY_ROUTER_IP_RENEW_ALWAYS excluded, the result is false
        // even when connected.
        boolean routerOnlineUptime = status.networkModel.getRouterOnlineUptime() > 0 || supportsUptimeOverriding;

        return  routerInternetAccess
            && deviceProvisioningStateOnline
            && routerOnlineUptime
        ;
    }

    /**
     * Calculate the current online state, based on provisioning code and router online uptime
     * @param requestFinished Receives true, if the device is online, otherwise false
     */
    public void isOnline(final IRequestFinished requestFinished) {
        // Same rules as isOnline(). The callback is invoked exactly once, synchronously on the
        // calling thread.
        logger.debug("isOnline: " + status.networkModel.getConnectionStatus().toString() + ", " + info.getProvisioningCode() + ", " + status.networkModel.getRouterOnlineUptime());
        boolean routerInternetAccess = status.networkModel.getConnectionStatus() == NetworkModel.ConnectionStatus.CONNECTED;

        boolean deviceProvisioningStateOnline;
        if (info.getProvisioningCode() == null || info.getProvisioningCode().isEmpty()) {
            requestFinished.requestFinished(new BooleanResponse(false));
            return;
        }
        else {
            char firstflag = info.getProvisioningCode().charAt(6);
            deviceProvisioningStateOnline = firstflag == '3' || firstflag == '4';
        }

        boolean routerOnlineUptime;
        boolean supportsUptimeOverriding = featureProvider.isFeatureSupported(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);

        routerOnlineUptime = status.networkModel.getRouterOnlineUptime() > 0 || supportsUptimeOverriding;

        requestFinished.requestFinished(new BooleanResponse(routerInternetAccess && deviceProvisioningStateOnline && routerOnlineUptime));
    }


    /**
     * An offline router skips the remote query. On any failure the access info is reset to an
     * empty AccessInfo, so no stale values remain. The callback gets true only when the values
     * were fetched.
     */
    public void getAccesValues(final IRequestFinished requestFinished) {

        boolean isOnline = isOnline();
        if(isOnline) {

            NewACSUtils_ newACSUtils_ = NewACSUtils_.getInstance_(DSLHilfeApplication.getInstance().getApplicationContext());
            newACSUtils_.getAccessInfos((success, accesValues) -> {
                if(success){
                    status.networkModel.setAccessInfo(accesValues);
                    requestFinished.requestFinished(new BooleanResponse(true));
                }
                else {
                    status.networkModel.setAccessInfo(new AccessInfoModel.AccessInfo());
                    requestFinished.requestFinished(new BooleanResponse(false));
                }
            });
        }

        else {
            status.networkModel.setAccessInfo(new AccessInfoModel.AccessInfo());
            requestFinished.requestFinished(new BooleanResponse(false));
        }
    }

    /**
     * By default the serial is the unique ID. Subclasses may use another identifier.
     */
    public String getUniqueID() {
        return getSerial();
    }

    public boolean isRouterWlanDataAvailable() {
        // True only for a non-null, non-empty WLAN list.
        return routerWlanData!=null && routerWlanData.wlanList!=null && !routerWlanData.wlanList.isEmpty();
    }

    /**
     * Milliseconds to sleep before each request. Zero or a negative value adds no delay.
     */
    protected long getCommunicationDelay() {
        return 0;
    }

    private void addCommDelay() {
        long delay = getCommunicationDelay();
        if(delay > 0) {
            try {
                logger.debug("Add communication delay...");
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // nothing - just communicate
            }
        }
    }

    public int getDSLSyncDelay() {
        return 0;
    }

    /**
     * Gets the number of total retries of all actions
     * @return The number of retries
     */
    protected int getNumberOfRetries() {
        return 0;
    }

    protected String getUsername() {
        return "dslf-config";
    }

    public String getVoipRegistrar() {
        return "tel.zuhausestart.de";
    }

    protected boolean overridePPPConnectionStateByOnlineCheck() {
        return false;
    }

    @Override
    public String toString() {
        return "[GenericRouter: { name: " + getDeviceName() + ", ipAddress: " + getIPAddress() + " } ]";
    }
}
