/*
 * Abstract base for router connection-test screens. It checks a router password on a background
 * thread and, on success, writes the credentials into the router's status. It then reaches one of
 * four abstract outcome callbacks, which the subclass implements. It also starts DSL or fiber sync
 * subflows through injected handlers, which report back through onDSLSynced or onFiberSynced, and
 * it stops or cancels those handlers when the user presses back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

/**
 * Base class for ConnectionTestActivities to reuse common functionality
 */
@EActivity
public abstract class RouterConnectionBaseActivity extends HybridActivity1Button
{

    /**
     * Key of the boolean launch extra that is bound to fritzboxFlow below.
     */
    public static final String EXTRA_FRITZBOX_FLOW = "FRITZBOX_FLOW";
    @Bean
    protected UserPreferencesDAO userPrefs;

    @Bean
    protected DslSyncSubflowHandler dslSyncSubflowHandler;

    @Bean
    protected FiberSyncSubflowHandler fiberSyncSubflowHandler;

    public abstract Logger getLogger();

    @Extra(EXTRA_FRITZBOX_FLOW)
    public boolean fritzboxFlow;

    /**
     * Runs on a background thread, so onPasswordNotSet is called straight from that thread rather
     * than from the UI thread.
     */
    @Background
    public void testPassword(final String password, final String username, final boolean isRouter)
    {
        // TextUtils.isEmpty is true for both null and "", so in either case no validation request
        // is sent.
        if (TextUtils.isEmpty(password))
        {
            onPasswordNotSet();
            return;
        }

        routerProvider.getRouter().presentationController.validatePassword(response ->
        {
            // A missing response is treated the same as wrong credentials.
            if (response == null)
            {
                onPasswordInvalid();
                return;
            }

            // No error means the password was accepted, and it is stored on the router status
            // before the data fetch below runs.
            if (response.getSpeedportError() == null)
            {
                routerProvider.getRouter().status.security.setRouterPassword(password);
                // the default user name needs no explicit username
                if (!TextUtils.equals(username, "dslf-config")) {
                    // For example, "admin" is stored with usernameNeeded set to true, while
                    // "dslf-config" sets neither value, so any earlier values stay.
                    routerProvider.getRouter().status.security.setRouterUsername(username);
                    routerProvider.getRouter().status.security.setUsernameNeeded(true);
                }
                if (isRouter) {
                    // Router data is persisted only for a router check, keyed by the router's
                    // unique ID together with the SSID fetched now.
                    userPrefs.storeRouterData(routerProvider.getRouter(), routerProvider.getRouter().getUniqueID(), telekomWifiManager.fetchSSID());
                }
                // onPasswordValid fires only after the data fetch completes, and the fetched
                // object is ignored.
                routerProvider.getRouter().presentationController.fetchRouterDataAndEasySupport(object -> onPasswordValid());
            }
            else
            {
                getLogger().info("password wrong: " + response.getSpeedportError().name());
                // Timeout, GenericError, CouldNotGetSecurityPort, ConfigurationInProgress and
                // SSLError go to onPasswordError, and CredentialsError and DevicePasswordInvalid
                // go to onPasswordInvalid. Any other value triggers no callback at all.
                switch (response.getSpeedportError())
                {
                    case Timeout:
                    case GenericError:
                    case CouldNotGetSecurityPort:
                    case ConfigurationInProgress:
                        onPasswordError();
                        break;
                    case SSLError:
                        // An SSL failure is also logged at error level before the generic error
                        // path.
                        getLogger().error("SSL error");
                        onPasswordError();
                        break;
                    case CredentialsError:
                    case DevicePasswordInvalid:
                        onPasswordInvalid();
                        break;
                    default:
                        //do nothing
                }
            }
        }, username, password);
    }

    public abstract void onPasswordNotSet();

    public abstract void onPasswordInvalid();

    public abstract void onPasswordError();

    public abstract void onPasswordValid();

    @Override
    public void onBackPressed()
    {
        // The superclass handles the back navigation first, and then any running sync subflow is
        // stopped or marked canceled. The null checks cover handlers that were never injected.
        super.onBackPressed();
        if (dslSyncSubflowHandler != null)
        {
            dslSyncSubflowHandler.stop();
        }
        if (fiberSyncSubflowHandler != null)
        {
            fiberSyncSubflowHandler.setCanceled();
        }
    }

    @Background
    public void checkDslSync()
    {
        // Shows the sync progress on the overlay and passes onDSLSynced as the completion
        // callback.
        dslSyncSubflowHandler.start(this, getOverlay(), this::onDSLSynced);
    }

    @Background
    public void checkFiberSync()
    {
        // Same pattern as checkDslSync, but for the fiber subflow with onFiberSynced as the
        // completion callback.
        fiberSyncSubflowHandler.start(this, getOverlay(), this::onFiberSynced);
    }

    public abstract void onDSLSynced();

    public abstract void onFiberSynced();
}
